/*
 * Creates the shared objects once per process in onCreate, and screens reach them through get and
 * the getters. Creation order follows the constructors' needs: store comes before the sound
 * player, and analytics before the session flags, update checker and config parser. Billing is
 * made only on first request. The static state and counter track sessions for the whole process:
 * startSession marks one begun and clears the session flags, and initialize starts one only when
 * none has started yet.
 */
package com.lorvoro.mozhi101.shared;

import android.app.Application;
import android.content.Context;

import app.analytics.AnalyticsHelper;
import app.media.LetterConfigParser;
import app.media.SoundPlayer;

import billing.BillingManager;

import session.ObjectHolder;
import session.SessionFlags;

/**
 * The application: holds one of each thing the screens share: the preferences store (getStore),
 * analytics, which also reads the remote flags (getAnalytics), the session record
 * (getSessionFlags), the letter config (getLetterConfig) and billing (getBilling).
 */
public class MPAppSession extends Application {
    /** 0 until a session has started in this process, then 1. */
    public static int state;

    /** Sessions started in this process. */
    public static int counter;

    /** Size of the sound player's pool of media players. */
    public static final int mediaPlayerCount = 10;

    /**
     * The preferences store, built on the application itself.
     */
    public AppStore store;
    public AnalyticsHelper analytics;
    public SessionFlags sessionFlags;
    public SoundPlayer soundPlayer;
    public ObjectHolder updateChecker;
    /**
     * An AppStore whose data is the LetterConfigParser, which is the form getCategories and
     * getHaptics need.
     */
    public AppStore letterConfig;
    public BillingManager billing;

    public static MPAppSession get(Context context) {
        // The cast works only when the application object is this class.
        return (MPAppSession) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The store comes first because SoundPlayer takes it.
        store = new AppStore(this);
        // Analytics comes before the three objects that are handed it.
        analytics = new AnalyticsHelper(this);
        sessionFlags = new SessionFlags(analytics);
        soundPlayer = new SoundPlayer(this, store);
        updateChecker = new ObjectHolder(3, analytics);
        letterConfig = new AppStore(this, new LetterConfigParser(analytics));
    }

    /** A new session, started when the app is opened on its main menu. */
    public void startSession() {
        // state never returns to 0, so initialize starts at most one session per process.
        state = 1;
        counter++;
        // Each session starts with no flags set.
        sessionFlags.flags.clear();
    }

    /** Starts the session and loads the letter config when a screen other than the main menu opens first. */
    public void initialize() {
        // A screen opened after a session has started skips this, and the config loaded then is
        // kept.
        if (state == 0) {
            startSession();
            // Loads through a fresh store on the application context.
            new AppStore(this).loadLetterConfig();
        }
    }

    public void refresh() {
        sessionFlags.refresh();
    }

    public AppStore getStore() {
        return store;
    }

    public AnalyticsHelper getAnalytics() {
        return analytics;
    }

    public SessionFlags getSessionFlags() {
        return sessionFlags;
    }

    /** Haptic feedback goes through the letter config's parser, which reads the a_hap_en flag. */
    public LetterConfigParser getHaptics() {
        return (LetterConfigParser) letterConfig.data;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public ObjectHolder getUpdateChecker() {
        return updateChecker;
    }

    public AppStore getLetterConfig() {
        return letterConfig;
    }

    /** Made on first use: it connects to the billing service. */
    public BillingManager getBilling() {
        // Created on the first call; later calls return the same manager.
        if (billing == null) {
            billing = new BillingManager(this, analytics);
        }
        return billing;
    }
}
