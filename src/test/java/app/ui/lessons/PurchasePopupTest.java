package app.ui.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b0.i_2;

import billing.BillingErrorHandler;
import billing.SkuDetailsHandler;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.measurement.g1_2;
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

@RunWith(RobolectricTestRunner.class)
public class PurchasePopupTest {
    private LessonsMenuActivity lessons;
    private View lockedCell;

    @Test
    public void lockedLetterOpensPopupWithFailureThenOffer() throws Exception {
        PurchasePopup popup = open();
        // The client never connects: the query fails and only cancel is offered.
        assertTrue(popup.popupWindow.isShowing());
        assertEquals(lessons.getString(R.string.iap_play_store_failure), popup.messageText.getText().toString());
        assertEquals(View.GONE, popup.buttonContainer.getVisibility());
        assertEquals(View.VISIBLE, popup.cancelButton.getVisibility());
        assertTrue(events().containsAll(List.of("iap2_setup_0", "iap2_m_query_0", "iap2_m_playstore_0")));

        // Cancel, a tap on the dimmed background and back each close it.
        popup.cancelButton.performClick();
        assertFalse(popup.popupWindow.isShowing());
        lockedCell.performClick();
        popup.rootView.performClick();
        assertFalse(popup.popupWindow.isShowing());
        lockedCell.performClick();
        lessons.onBackPressed();
        assertFalse(popup.popupWindow.isShowing());
        assertFalse(lessons.isFinishing());

        // Sku details supplied by the test turn it into the bundle offer with its sample letters.
        lockedCell.performClick();
        offer("portuguese.alphanum", "Small Letters");
        assertEquals(lessons.getString(R.string.iap_purchase_message_3,
                "all small and capital letters, numbers, and quizzes", "$1.99"), popup.messageText.getText().toString());
        assertEquals(View.VISIBLE, popup.buttonContainer.getVisibility());
        assertEquals(View.GONE, popup.cancelButton.getVisibility());
        assertEquals(16, popup.bannerGrid.getAdapter().getCount());
        assertTrue(events().contains("iask_2"));
    }

    @Test
    public void singlePackOfferNamesThePack() throws Exception {
        PurchasePopup popup = open();
        offer("portuguese.numbers", "Numbers");
        assertEquals(lessons.getString(R.string.iap_purchase_message, "numbers", "Numbers", "$1.99"),
                popup.messageText.getText().toString());
        assertTrue(events().contains("iask_1"));
    }

    private PurchasePopup open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        lessons = Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = lessons.findViewById(R.id.lessons_recycler_view);
        lockedCell = grid.findViewHolderForAdapterPosition(6).itemView;
        lockedCell.performClick();
        return lessons.menuFragment.popup.popup;
    }

    /** What the billing client hands over when Play answers a sku details query. */
    private void offer(String sku, String category) throws Exception {
        ArrayList<SkuDetails> details = new ArrayList<>();
        details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"price\":\"$1.99\",\"type\":\"inapp\"}"));
        LessonsMenuFragment fragment = lessons.menuFragment;
        new SkuDetailsHandler(fragment.billing, sku, new BillingErrorHandler(fragment.popup, category))
                .onSkuDetailsResponse(i_2.j, details);
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (g1_2.Event event : FirebaseAnalytics.getInstance(lessons).a.events) {
            names.add(event.name);
        }
        return names;
    }
}
