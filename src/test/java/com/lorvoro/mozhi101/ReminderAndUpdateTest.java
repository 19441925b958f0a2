/*
 * Drives MainActivity through Robolectric to check the inactivity reminder and the in-app update
 * check, using what the app leaves in the shadowed alarm manager, notification manager and
 * analytics event log. launch() builds and resumes the activity and then drains the main looper,
 * so assertions see the state after startup work has run. Within one test these records build up
 * across launches. The reminder tests follow one path: resume schedules an alarm, the alarm's
 * PendingIntent reaches AlarmReceiver, and AlarmReceiver posts a notification whose tap intent
 * reopens MainActivity. flags() sets what the next launch fetches, and the update tests pass
 * AppUpdateInfo answers straight to a TaskDispatcher.
 */
package com.lorvoro.mozhi101;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import session.ObjectHolder;

import app.draw.TaskDispatcher;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.services.AlarmReceiver;
import com.lorvoro.mozhi101.shared.MPAppSession;

import flags.FlagStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import com.google.android.play.core.appupdate.AppUpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class ReminderAndUpdateTest {
    /**
     * One day in milliseconds, 86,400,000. The long literal keeps day multiples such as 7 * DAY =
     * 604,800,000 in long arithmetic when they are added to elapsedRealtime().
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * JUnit makes a new instance for each test, so these fields refer to the application
     * Robolectric sets up for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records alarms that are set and does not fire them; a test fires one by sending
     * its PendingIntent itself.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume; idling the main looper next
        // runs tasks posted during startup, so their effects show in the assertions. A null intent
        // gives a plain launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        // Reads the analytics client's recorded events in logging order. Nothing here clears that
        // record, so names from every earlier launch in the same test are included.
        FirebaseAnalytics.getInstance(app).measurementClient.events.forEach(event -> names.add(event.name));
        return names;
    }

    /** What the flag backend serves at the next launch's fetch. */
    private void flags(String... keyValues) {
        // Clears the saved settings preferences and the served map first, so each call replaces
        // what an earlier call served instead of adding to it. Arguments alternate key and value:
        // flags("l_notif", "false") serves one entry, and an odd count makes keyValues[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        app.getSharedPreferences("frc_firebase_settings", 0).edit().clear().commit();
        FlagStore.getInstance().fetchHandler.backendValues.clear();
        for (int i = 0; i < keyValues.length; i += 2) {
            FlagStore.getInstance().fetchHandler.backendValues.put(keyValues[i], keyValues[i + 1]);
        }
    }

    @Test
    public void resumeSchedulesReminder() {
        // Read before launch. The expected trigger time holds only because Robolectric's clock
        // does not move while the activity starts and the looper is idled.
        long resumedAt = SystemClock.elapsedRealtime();
        launch(null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // With no flags served the delay is seven days, so the trigger is resumedAt + 604,800,000
        // ms.
        assertEquals(resumedAt + 7 * DAY, alarm.getTriggerAtMs());
        // AlarmManager cancels an earlier alarm set with an equal PendingIntent, so a later
        // schedule with the same request code and receiver replaces this alarm instead of adding a
        // second.
        assertEquals(1995, shadowOf(alarm.operation).getRequestCode());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(events().contains("l_notif_s"));
    }

    @Test
    public void alarmPostsReminderThatOpensMainActivity() throws Exception {
        launch(null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // This first delivery happens before POST_NOTIFICATIONS is granted, so the receiver must
        // post nothing.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, notifications.size());

        // After the grant, sending the same PendingIntent again must yield notification id 1989.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Notification notification = notifications.getNotification(1989);
        assertEquals("reminder-channel-id", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("reminder-channel-id"));
        assertEquals("Practice makes perfect.", notification.extras.getString(Notification.EXTRA_TITLE));
        // The alpha byte FF makes this ARGB colour fully opaque.
        assertEquals(0xFF56AEF5, notification.color);
        // FLAG_AUTO_CANCEL makes the notification go away when the user taps it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The saved intent of the content PendingIntent is what a tap on the notification would
        // start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Checking before the launch shows that m_notif_l comes only from opening through the
        // notification, not from the earlier plain launch.
        assertFalse(events().contains("m_notif_l"));
        launch(tap);
        assertTrue(events().contains("m_notif_l"));
    }

    @Test
    public void updateCheckWithoutPlayStoreStartsNoUpdate() {
        // Robolectric has no Play Store, so the app's own update check never gets an answer and
        // nothing is started.
        MainActivity activity = launch(null);
        assertFalse(MPAppSession.get(activity).updateChecker.updateStarted);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        // Matching on the text of the joined list catches any event whose name contains m_ia_up,
        // including longer names such as m_ia_up_imm_0.
        assertFalse(events().toString().contains("m_ia_up"));
    }

    /** The answers the update check's listener (TaskDispatcher) may get from the Play Store. */
    @Test
    public void updateInfoBranches() {
        // Builds a TaskDispatcher over the session's update holder and calls onSuccess directly,
        // as if the Play Store had answered. Availability 1 with a flow and availability 2 without
        // a flow start nothing, though between them they log m_ia_up_imm_0. Availability 2 with a
        // flow starts the intent sender under request code 1987 and sets updateStarted. A second
        // identical answer leaves the last request as the same object, so an update already
        // started is not launched twice.
        MainActivity activity = launch(null);
        ObjectHolder holder = MPAppSession.get(activity).updateChecker;
        TaskDispatcher check = new TaskDispatcher(0, holder, activity);
        PendingIntent flow = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        check.onSuccess(new AppUpdateInfo(1, flow));
        check.onSuccess(new AppUpdateInfo(2, null));
        assertTrue(events().contains("m_ia_up_imm_0"));
        assertFalse(holder.updateStarted || events().contains("m_ia_up"));
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        AppUpdateInfo info = new AppUpdateInfo(2, flow);
        check.onSuccess(info);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1987, request.requestCode);
        assertTrue(holder.updateStarted);
        check.onSuccess(info);
        assertSame(request, shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void reminderRulesFollowFlags() {
        // Posting a reminder through AlarmReceiver before any launch gives the later launches a
        // notification that they may keep or remove.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        new AlarmReceiver().onReceive(app, new Intent());
        // With both flags served as false, the launch schedules no alarm, keeps the posted
        // notification and logs neither l_notif_s nor l_notif_c.
        flags("l_notif", "false", "l_notif_cos", "false");
        launch(null);
        assertNull(alarms.getNextScheduledAlarm());
        assertNotNull(notifications.getNotification(1989));
        assertFalse(events().contains("l_notif_s") || events().contains("l_notif_c"));

        // l_notif_cos is no longer served as false, and the launch then removes notification 1989,
        // so this flag decides whether a launch clears the reminder.
        flags("l_notif", "false");
        launch(null);
        assertNull(alarms.getNextScheduledAlarm());
        assertNull(notifications.getNotification(1989));

        // A served l_notif_inac_days of 3 shortens the delay to resumedAt + 259,200,000 ms.
        flags("l_notif_inac_days", "3");
        long resumedAt = SystemClock.elapsedRealtime();
        launch(null);
        assertEquals(resumedAt + 3 * DAY, alarms.getNextScheduledAlarm().getTriggerAtMs());

        // A served value of 1 is not taken and the seven-day default applies, so the app accepts
        // only some day counts.
        flags("l_notif_inac_days", "1");
        resumedAt = SystemClock.elapsedRealtime();
        launch(null);
        assertEquals(resumedAt + 7 * DAY, alarms.getNextScheduledAlarm().getTriggerAtMs());
    }
}
