/*
 * One class covers the app's shared-preferences access, the single letter config JSON, category
 * building from that config, and billing log lines. Which constructor was used decides which
 * methods work: preference and loading methods need a non-null context, and getCategories needs
 * data to be a LetterConfigParser. The config lives in a static field, so one load serves every
 * instance for the rest of the process. findCategoryName does not load the config itself, so it
 * relies on loadLetterConfig or getCategories having run first.
 */
package com.lorvoro.mozhi101.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.media.LetterConfigParser;

import com.google.android.gms.internal.play_billing.t1_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.ArrayList;

import model.Category;
import model.Difficulty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class in several roles, told apart by what context and data hold. As the preferences store,
 * context is the application context (getDifficulty, getBrushColor, getFinishedLetterCount,
 * putString). As MainActivity's presenter, context is the activity and data the application;
 * loadLetterConfig() loads the letter config. As the letter config holder, data is the
 * LetterConfigParser and the config itself is letterConfig. As the quiz content, data is the list
 * of letters.
 */
public final class AppStore {
    /** Name of the app's preferences file. */
    public static final String PREFERENCES_NAME = "mozhi_store";

    /**
     * ButtonClick writes this key directly in the same preferences file, and getBrushColor reads
     * it back.
     */
    public static final String BRUSH_COLOR_KEY = "store_key_brush_color";

    /** The letter config (assets/letter_config.json), loaded by loadLetterConfig(). */
    public static JSONObject letterConfig;

    /**
     * Null for the list constructor, so an instance built that way cannot reach preferences or
     * assets.
     */
    public final Context context;

    /**
     * The application context, the quiz letter list, or a LetterConfigParser, depending on the
     * constructor.
     */
    public final Object data;

    public AppStore(Context context) {
        this.context = context;
        // The single-context constructor stores the application context, not the given context, in
        // data.
        this.data = context.getApplicationContext();
    }

    /** The quiz's letters, in data. */
    public AppStore(List letters) {
        this.context = null;
        this.data = letters;
    }

    public AppStore(Context context, Object data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Fetches the named private preferences file on each call, so every getter and putter works on
     * the same file.
     */
    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The brush colour, blue until one is chosen. */
    public final int getBrushColor() {
        // 0xFF1E88E5 is also the first entry of ButtonClick.BRUSH_COLORS, so the first cycle step
        // moves to the second colour.
        return preferences().getInt(BRUSH_COLOR_KEY, 0xFF1E88E5);
    }

    /** The stored difficulty, Easy until one is chosen. */
    public final Difficulty getDifficulty() {
        // The stored string must be a Difficulty constant name; valueOf throws
        // IllegalArgumentException for any other text.
        return Difficulty.valueOf(preferences().getString("store_key_difficulty", Difficulty.EASY.name()));
    }

    /** How many letters have been traced to the end. */
    public final int getFinishedLetterCount() {
        return preferences().getInt("store_key_letter_fin_count", 0);
    }

    public final void putString(String key, String value) {
        // commit writes synchronously, so a read right after this returns the new value.
        preferences().edit().putString(key, value).commit();
    }

    /** Loads the letter config once; every letter screen reads it from n. */
    public final void loadLetterConfig() {
        // letterConfig is static, so after a successful load every later call returns at once,
        // from any instance.
        if (letterConfig != null) {
            return;
        }
        // try-with-resources closes the asset stream in every case.
        try (InputStream input = context.getAssets().open("letter_config.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            // The bytes are decoded as UTF-8 and parsed as one JSON object.
            letterConfig = new JSONObject(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // On a read or parse error letterConfig stays null, so the next call tries again.
            e.printStackTrace();
        }
    }

    /** As the letter config holder: the lesson categories of the config, loaded first if needed. */
    public final ArrayList getCategories(Context context) {
        // Loads through a fresh store on the given context when no config is held yet.
        if (letterConfig == null) {
            new AppStore(context).loadLetterConfig();
        }
        ArrayList categories = new ArrayList();
        try {
            JSONArray entries = letterConfig.getJSONArray("categories");
            for (int i = 0; i < entries.length(); i++) {
                // Every category object is handed the parser held in data; an instance with other
                // data throws ClassCastException here.
                categories.add(new Category(entries.getJSONObject(i), (LetterConfigParser) data));
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, returning the categories built before it.
            e.printStackTrace();
        }
        return categories;
    }

    /** As the letter config holder: the config's name for a category, null when it has none. */
    public static String findCategoryName(String category) {
        // Returns its own argument when a category entry has that name, and null when none does.
        try {
            JSONArray entries = letterConfig.getJSONArray("categories");
            for (int i = 0; i < entries.length(); i++) {
                String name = entries.getJSONObject(i).getString("name");
                if (name.equals(category)) {
                    return name;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** As the billing client's logger (k the context): a billing call that failed. */
    public final void logFailedCall(t1_2 entry) {
        // Logged at verbose level with the call's api, reason and the result's b value.
        Log.v("BillingLogger", "API " + entry.api + " failed, reason " + entry.reason + ", response " + entry.result.b);
    }

    /** As the billing client's logger: a billing call that went through. */
    public final void logSucceededCall(t1_2 entry) {
        Log.v("BillingLogger", "API " + entry.api + " succeeded");
    }
}
