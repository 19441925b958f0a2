package com.lorvoro.mozhi101.shared;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.e_2;

import app.analytics.AnalyticsHelper;
import app.media.LetterConfigParser;
import app.media.SoundPlayer;

import billing.BillingManager;

import com.google.android.gms.internal.measurement.p3_2;

import session.SessionFlags;

/**
 * The application: holds one of each thing the screens share. The preferences store answers to
 * getStore and the other store names; analytics, which also reads the remote flags, answers to
 * getAnalytics, getConfig, getPreferences and getButtonClick; the session record answers to
 * getSessionFlags, getTracker, getScreenListener and getState.
 */
public class MPAppSession extends Application {
    /** 0 until a session has started in this process, then 1. */
    public static int state;

    /** Sessions started in this process. */
    public static int counter;

    /** Size of the sound player's pool of media players. */
    public static final int mediaPlayerCount = 10;

    public p3_2 store;
    public AnalyticsHelper analytics;
    public SessionFlags sessionFlags;
    public SoundPlayer soundPlayer;
    public e_2 activityHolder;
    public p3_2 letterConfig;
    public BillingManager billing;

    public static MPAppSession getInstance(Context context) {
        return (MPAppSession) context.getApplicationContext();
    }

    public static MPAppSession from(Context context) {
        return getInstance(context);
    }

    public static MPAppSession get(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        store = new p3_2(this);
        analytics = new AnalyticsHelper(this);
        sessionFlags = new SessionFlags(analytics);
        soundPlayer = new SoundPlayer(this, store);
        activityHolder = new e_2(3, analytics);
        letterConfig = new p3_2(this, new LetterConfigParser(analytics));
    }

    /** A new session, started when the app is opened on its main menu. */
    public void startSession() {
        state = 1;
        counter++;
        sessionFlags.flags.clear();
    }

    /** Starts the session and loads the letter config when a screen other than the main menu opens first. */
    public void initialize() {
        if (state == 0) {
            startSession();
            new p3_2(this).l();
        }
    }

    public void refresh() {
        sessionFlags.refresh();
    }

    public p3_2 getStore() {
        return store;
    }

    public p3_2 getSettings() {
        return store;
    }

    public p3_2 getSettingsStore() {
        return store;
    }

    public p3_2 getPurchaseStore() {
        return store;
    }

    public p3_2 getProgress() {
        return store;
    }

    public AnalyticsHelper getAnalytics() {
        return analytics;
    }

    public AnalyticsHelper getAnalyticsHelper() {
        return analytics;
    }

    public AnalyticsHelper getConfig() {
        return analytics;
    }

    public AnalyticsHelper getPreferences() {
        return analytics;
    }

    public AnalyticsHelper getButtonClick() {
        return analytics;
    }

    public SessionFlags getSessionFlags() {
        return sessionFlags;
    }

    public SessionFlags getTracker() {
        return sessionFlags;
    }

    public SessionFlags getScreenListener() {
        return sessionFlags;
    }

    public SessionFlags getState() {
        return sessionFlags;
    }

    /** Haptic feedback goes through the letter config's parser, which reads the a_hap_en flag. */
    public LetterConfigParser getHaptics() {
        return (LetterConfigParser) letterConfig.l;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public e_2 getActivityHolder() {
        return activityHolder;
    }

    public p3_2 getLetterConfig() {
        return letterConfig;
    }

    public p3_2 getDataSource() {
        return letterConfig;
    }

    public p3_2 getContent() {
        return letterConfig;
    }

    /** Made on first use: it connects to the billing service. */
    public BillingManager getBilling() {
        if (billing == null) {
            billing = new BillingManager(this, analytics);
        }
        return billing;
    }

    public BillingManager getBillingManager() {
        return getBilling();
    }

    public BillingManager getInventory() {
        return getBilling();
    }
}
