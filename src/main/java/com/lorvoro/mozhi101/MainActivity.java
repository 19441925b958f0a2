/*
 * Runs the app's entry screen. On creation it starts the session through an AppStore and loads the
 * letter and analytics config. It then applies consent and logs a launch event, plus a second
 * event when the launch came from the reminder notification. After that it checks for updates,
 * empties the back stack and adds the main menu on a first start. On resume it reads preferences
 * to cancel the posted reminder or to schedule an alarm that later runs AlarmReceiver. The session
 * in presenter.data is cast to MPAppSession each time, and its analytics object also serves as the
 * tracker, the preferences and the config.
 */
package com.lorvoro.mozhi101;

import util.StringUtils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.compat.BaseFragmentActivity;
import config.AppConfig;
import app.mainmenu.MainMenuFragment;

import com.lorvoro.mozhi101.services.AlarmReceiver;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import util.ScreenMetrics;
import com.lorvoro.mozhi101.shared.AppStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import session.UpdateChecker;
import tracking.EventTracker;
import session.Preferences;
import util.CollectionUtils;

public class MainActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate and read again in onResume, so onCreate must have run before onResume.
     */
    public AppStore presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ScreenMetrics.update(this.getApplicationContext());

        // AlarmReceiver sets this extra to true on the intent behind the reminder, and any other
        // launch falls back to false.
        boolean sourceLocalNotif = this.getIntent().getBooleanExtra("src_loc_notif", false);

        presenter = new AppStore(this);
        ((MPAppSession) presenter.data).startSession();
        presenter.loadLetterConfig();
        ((MPAppSession) presenter.data).getAnalytics().loadConfig();
        EventTracker tracker = ((MPAppSession) presenter.data).getAnalytics();
        // The same analytics object is passed both as the tracker and as the preferences for the
        // consent step.
        Preferences preferences = ((MPAppSession) presenter.data).getAnalytics();
        ((AppConfig) tracker).applyConsent(preferences);

        // Gives "y" when the default locale lays out right to left and "n" otherwise, and this is
        // sent as the rtl parameter of the launch event.
        String isRtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) ? "y" : "n";
        EventTracker launchTracker = ((MPAppSession) presenter.data).getAnalytics();
        HashMap launchParams = CollectionUtils.mapOf("rtl", isRtl);
        AppConfig appConfig = (AppConfig) launchTracker;
        appConfig.logEvent("m_launch", launchParams);

        if (sourceLocalNotif) {
            appConfig.logEvent("m_notif_l");
        }

        UpdateChecker updateChecker = ((MPAppSession) presenter.data).getUpdateChecker();
        // The update check needs an Activity, so the cast fails if presenter.context is any other
        // kind of Context.
        Activity activity = (Activity) presenter.context;
        updateChecker.checkForUpdate(activity);

        // Pop every entry of the back stack, starting with the first one.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int firstEntryId = fragmentManager.getBackStackEntryAt(0).getId();
            // A negative id throws here instead of being passed to popBackStack.
            if (firstEntryId < 0) {
                throw new IllegalArgumentException(StringUtils.join("Bad id: ", firstEntryId));
            }
            fragmentManager.popBackStack(firstEntryId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // The main menu is added after the back stack is cleared, so it does not sit on top of old
        // entries. After recreation the fragment manager restores it instead.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_activity_layout, new MainMenuFragment())
                    .commit();
        }

    }

    @Override
    public final void onResume() {

        this.onResumeFragments();

        MPAppSession session = (MPAppSession) presenter.data;
        Context context = presenter.context;
        Preferences preferences = session.getAnalytics();
        EventTracker tracker = session.getAnalytics();

        // Uses id 1989, the same id AlarmReceiver posts the reminder under, so this removes that
        // reminder.
        if (preferences.shouldCancelNotification()) {
            tracker.logEvent("l_notif_c");
            ((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1989);
        }

        if (preferences.shouldScheduleNotification()) {
            tracker.logEvent("l_notif_s");
            Context applicationContext = context.getApplicationContext();
            // FLAG_CANCEL_CURRENT with request code 1995 cancels any earlier intent for this
            // receiver, so only the newest alarm can deliver.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(applicationContext, 1995,
                    new Intent(applicationContext, AlarmReceiver.class),
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            // The interval in days is turned into milliseconds from now in time since boot. For
            // example, 3 days gives 3 * 86,400,000 = 259,200,000 ms, and the long math keeps large
            // intervals from overflowing. WAKEUP lets the alarm fire while the device sleeps.
            long intervalDays = session.getAnalytics().getNotificationIntervalDays();
            ((AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE))
                    .set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + intervalDays * 24L * 60L * 60L * 1000L,
                            alarmIntent);
        }

    }

}
