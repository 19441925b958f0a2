/*
 * Posts the practice reminder when the alarm scheduled by MainActivity fires. On Android 13 and
 * later it stops at once if notification permission is missing. On Android 8 and later it creates
 * the reminder channel with its own sound. Next it fills a platform Notification.Builder field by
 * field, using values from a scratch Notification object and from local lists. Version checks
 * decide which builder calls run. The result is posted under id 1989, and tapping it reopens
 * MainActivity marked as started from this reminder.
 */
package com.lorvoro.mozhi101.services;

import util.Casts;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.portuguese101.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.PlatformUtils;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // Without POST_NOTIFICATIONS, nothing is posted and no channel is created.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create Notification Channel.
            NotificationChannel reminderChannel = new NotificationChannel("reminder-channel-id", "Reminders",
                    NotificationManager.IMPORTANCE_DEFAULT);

            // On Android 8 and later the channel's sound, not the builder's, decides what plays,
            // so this URI is the sound the user hears there.
            Uri successSoundUri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" +
                            context.getPackageName() +
                            "/raw/v2_success");

            reminderChannel.setSound(successSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

            NotificationManager notificationManager =
                    (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            // This runs on every alarm. An existing channel with this id keeps its user-changed
            // settings, and only its name and description can change.
            notificationManager.createNotificationChannel(reminderChannel);

        }

        // Build Notification.
        String notificationTitle = "Practice makes perfect.";

        String notificationContent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationContent = "Let's start! \u270D\uD83C\uDFFE";
        }
        else {
            notificationContent = "Let's start! \u270D\uFE0F";
        }

        // Posting again under the same id replaces any earlier reminder, and MainActivity's
        // onResume cancels by this id.
        int notificationId = 1989;

        // Initialize Pending Intent.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK makes
        // MainActivity the only activity in the task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // MainActivity reads this extra to log the event for an open from the notification.
        notificationIntent.putExtra("src_loc_notif", true);

        int reqCode = 1985;

        // Recent Android versions require an explicit mutability flag on a PendingIntent, and this
        // intent is never changed after creation.
        PendingIntent builderIntentPending = PendingIntent.getActivity(
                context,
                reqCode,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        // This URI, not the channel's sound, is the one set on the builder. From Android 8 the
        // builder's sound is cleared below, so this one plays only on older versions.
        Uri successSoundUri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" +
                        context.getPackageName() +
                        "/2131492868");

        ArrayList actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();

        Notification notification = new Notification();
        // The notification object only holds values that are copied into the builder below, and it
        // is never posted itself.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;

        ArrayList people = new ArrayList<>();
        List allPeople = people;

        notification.icon = R.drawable.ic_stat_name;
        int notificationColor = Color.parseColor("#56AEF5");

        // Title and text are capped at 5120 characters.
        CharSequence contentTitle = notificationTitle;
        if (notificationTitle.length() > 5120) {
            contentTitle = notificationTitle.subSequence(0, 5120);
        }

        CharSequence contentText = notificationContent;
        if (notificationContent.length() > 5120) {
            contentText = notificationContent.subSequence(0, 5120);
        }

        notification.sound = successSoundUri;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        // Tapping the notification removes it. The flag reaches the builder through setAutoCancel
        // below.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        new ArrayList<>();

        Bundle compatExtras = new Bundle();

        // From Android 8 the builder is bound to the reminder channel, and older versions have no
        // channels.
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, "reminder-channel-id");
        }
        else {
            builder = new Notification.Builder(context);
        }

        // Most fields copied here are still the defaults of a fresh Notification: null views,
        // ticker, vibration and delete intent, and zero lights and defaults. Only the time, icon,
        // title, text, tap intent and auto-cancel carry real values.
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(builderIntentPending)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null)
                .setNumber(0)
                .setProgress(0, 0, false);

        // PRIORITY_DEFAULT matters only before Android 8, and from then on the channel's
        // importance decides.
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);

        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext()) {
            Casts.castToUnbuiltType(actionIterator.next());
            throw null;
        }

        builder.setShowWhen(true);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        // VISIBILITY_PRIVATE lets the notification show on a secure lock screen with its content
        // hidden.
        builder.setCategory(null)
                .setColor(notificationColor)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setPublicVersion(null)
                .setSound(notification.sound, notification.audioAttributes);

        // Below Android 9 the persons list is merged through PlatformUtils into the list of
        // strings passed to addPerson.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            allPeople = PlatformUtils.union(PlatformUtils.legacyUris(persons), people);
        }

        if (allPeople != null && !allPeople.isEmpty()) {
            for (String person : (List<String>) allPeople) {
                builder.addPerson(person);
            }
        }

        Bundle builderExtras;

        if (invisibleActions.size() > 0) {

            builderExtras = new Bundle();

            Bundle carExtensions = builderExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }

            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionsBundle = new Bundle();

            if (invisibleActions.size() > 0) {
                Integer.toString(0);
                Casts.castToUnbuiltType(invisibleActions.get(0));
                new Bundle();
                throw null;
            }

            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
            builderExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            compatExtras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);

        }
        else {
            builderExtras = null;
        }

        // From Android 7 the builder gets the extras directly, and they are null when there are no
        // invisible actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(builderExtras).setRemoteInputHistory((CharSequence[]) null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Zero for badge icon type, timeout and group alert behavior leaves those features at
            // their defaults.
            builder.setBadgeIconType(0).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0)
                    .setGroupAlertBehavior(0);

            // The channel supplies sound, lights and vibration.
            if (!TextUtils.isEmpty("reminder-channel-id")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                Casts.castToUnbuiltType(personIterator.next());
                throw null;
            }
        }

        // From Android 10 the system may add its own contextual actions, such as smart replies, to
        // the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }

        androidx.core.os.BuildCompat.isAtLeastS();

        // The compat extras are attached only below Android 7, because from Android 7 the
        // setExtras call above has already run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setExtras(compatExtras);
        }

        Notification builtNotification = builder.build();

        // NotificationManagerCompat posts through the side channel when the notification asks for
        // it, and directly otherwise.
        notificationManagerCompat.notify(null, notificationId, builtNotification);

    }

}
