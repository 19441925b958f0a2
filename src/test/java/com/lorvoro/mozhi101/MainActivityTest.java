/*
 * Launches MainActivity under Robolectric and checks the main menu it shows, the analytics logged
 * at launch, and how the locale or a remote flag changes the screen. launch() builds the activity
 * with an optional intent and idles the main looper, so posted work and logged events are
 * complete. event() finds the params of the last event with a given name in the shared analytics
 * instance.
 */
package com.lorvoro.mozhi101;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.mainmenu.MainMenuFragment;
import app.media.ViewHelper;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.portuguese101.R;

import common.RoundedBitmapDrawable;

import flags.FlagStore;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the work posted during setup, including event logging, before the test reads
        // anything.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The params of the last event of that name, or null when none was logged. */
    private static Bundle event(MainActivity activity, String name) {
        Bundle params = null;
        for (MeasurementClient.Event event : FirebaseAnalytics.getInstance(activity).measurementClient.events) {
            if (event.name.equals(name)) {
                // A logged event with null params yields an empty Bundle, so it can be told apart
                // from an event never logged, which stays null.
                params = event.params == null ? new Bundle() : event.params;
            }
        }
        return params;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnMainMenu() {
        MainActivity activity = launch(null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_layout)
                instanceof MainMenuFragment);
        // The labels are joined with spaces, so one comparison covers every menu text.
        assertEquals("Easy Normal Freestyle Play Settings Info", text(activity, R.id.easy_option) + " "
                + text(activity, R.id.normal_option) + " " + text(activity, R.id.freestyle_option) + " "
                + text(activity, R.id.play_button_text) + " " + text(activity, R.id.settingsView) + " "
                + text(activity, R.id.infoView));
        assertTrue(activity.findViewById(R.id.play_button_bg_layout).getBackground() instanceof RoundedBitmapDrawable);
        assertSame(ViewHelper.getTypeface(activity, "fonts/SpectralSC-Bold.ttf"),
                ((TextView) activity.findViewById(R.id.play_button_text)).getTypeface());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoView).getVisibility());
        // In the default left-to-right locale, m_launch logs rtl as "n".
        assertEquals("n", event(activity, "m_launch").getString("rtl"));
        assertNull(event(activity, "m_notif_l"));

        // Only a launch whose intent carries src_loc_notif set to true logs m_notif_l.
        activity = launch(new Intent().putExtra("src_loc_notif", true));
        assertNotNull(event(activity, "m_notif_l"));
    }

    @Test
    public void recreatedActivityKeepsOneMainMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        // Exactly one fragment remains after recreation, so restoring state does not stack a
        // second main menu on the first.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void launchFollowsLocaleAndInfoFlag() {
        Locale locale = Locale.getDefault();
        // The flag is queued as the string "true" before launch, so the fetch during that launch
        // picks it up.
        FlagStore.getInstance().fetchHandler.backendValues.put("info_disabled", "true");
        try {
            // Arabic is a right-to-left language, so this launch logs rtl as "y".
            Locale.setDefault(new Locale("ar"));
            MainActivity activity = launch(null);
            assertEquals("y", event(activity, "m_launch").getString("rtl"));
            // Hidden, but still holding its place in the layout.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.infoView).getVisibility());
            // INVISIBLE keeps the view's measured width, so the rest of the layout does not shift.
            assertFalse(activity.findViewById(R.id.infoView).getWidth() == 0);
        } finally {
            // Restoring the default locale stops later tests in the same JVM from running in
            // Arabic.
            Locale.setDefault(locale);
        }
    }
}
