/*
 * Drives MainActivity under Robolectric to check the difficulty picker, the play button and the
 * info menu. launch builds and resumes the activity and drains the main looper. highlighted reads
 * which difficulty layouts carry the light shadow, chooseInfoItem opens the info dialog and clicks
 * an item by title, and events flattens the logged analytics events into strings. The chosen
 * difficulty persists in shared preferences across launches and is reported with the play event.
 */
package app.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup before the test reads the views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static List<String> events(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (MeasurementClient.Event event : FirebaseAnalytics.getInstance(activity).measurementClient.events) {
            // Each entry is the event name, followed by the Bundle's text when it has params, so
            // "play" with difficulty normal becomes playBundle[{difficulty=normal}].
            names.add(event.name + (event.params == null || event.params.isEmpty() ? "" : event.params.toString()));
        }
        return names;
    }

    /** The initials of the options whose layout carries the highlight shadow. */
    private static String highlighted(MainActivity activity) {
        String shown = "";
        int[] layouts = {R.id.easy_layout, R.id.normal_layout, R.id.freestyle_layout};
        for (int i = 0; i < 3; i++) {
            View layout = activity.findViewById(layouts[i]);
            // Appends E, N or F for the easy, normal or freestyle layout at this index when its
            // background was created from shadow_light; with only normal highlighted the result is
            // "N".
            shown += layout.getBackground() != null
                    && shadowOf(layout.getBackground()).getCreatedFromResId() == R.drawable.shadow_light ? "ENF".charAt(i) : "";
        }
        return shown;
    }

    /** Taps the info button and then the context menu item with that title. */
    private static void chooseInfoItem(MainActivity activity, String title) {
        activity.findViewById(R.id.infoView).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // The loop does not stop at a match, so every item with that title is clicked.
            if (((MenuItem) items.getItem(i)).getTitle().toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        // Runs what the item click posted before the caller inspects the started activities.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void difficultyTapIsStoredAndKept() {
        MainActivity activity = launch();
        // Easy is highlighted on a fresh install; tapping the normal option stores NORMAL under
        // store_key_difficulty and moves the highlight.
        assertEquals("E", highlighted(activity));
        activity.findViewById(R.id.normal_option).performClick();
        assertEquals("NORMAL", activity.getSharedPreferences("mozhi_store", 0).getString("store_key_difficulty", null));
        assertEquals("N", highlighted(activity));

        // A second launch reads the stored difficulty back, so Normal stays highlighted, and play
        // starts the lessons menu while reporting difficulty=normal.
        MainActivity relaunched = launch();
        assertEquals("N", highlighted(relaunched));
        relaunched.findViewById(R.id.play_layout).performClick();
        assertEquals(LessonsMenuActivity.class.getName(),
                shadowOf(relaunched).getNextStartedActivity().getComponent().getClassName());
        assertTrue(events(relaunched).contains("playBundle[{difficulty=normal}]"));
    }

    @Test
    public void infoMenuOpensWebsiteAndInvite() {
        MainActivity activity = launch();
        chooseInfoItem(activity, "Website");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://studio.example/portuguese", view.getDataString());

        chooseInfoItem(activity, "Invite a friend");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite a friend", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Nothing else is logged: a link that opened is not reported as unopenable.
        List<String> events = events(activity);
        // Events logged during launch come first, so the list is cut at the first info event;
        // after it come only the two taps on the menu and the items chosen.
        assertEquals("[info, website, info, invite]", events.subList(events.indexOf("info"), events.size()).toString());
    }

    @Test
    public void linkNoActivityCanOpenIsLogged() {
        MainActivity activity = launch();
        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // the Facebook link starts nothing and m_url_anf_ex is logged.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        chooseInfoItem(activity, "Facebook");
        assertNull(shadowOf(activity).getNextStartedActivity());
        List<String> events = events(activity);
        assertEquals("[info, facebook, m_url_anf_ex]", events.subList(events.indexOf("info"), events.size()).toString());
    }
}
