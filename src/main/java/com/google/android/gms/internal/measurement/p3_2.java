package com.google.android.gms.internal.measurement;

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
 * One class in several roles, told apart by what k and l hold. As the preferences store, k is the
 * application context (difficulty B, brush colour A, finished letters z, J to save a string). As
 * MainActivity's presenter, k is the activity and l the application; l() loads the letter config.
 * As the letter config holder, l is the LetterConfigParser and the config itself is n. As the
 * quiz content, l is the list of letters.
 */
public final class p3_2 {
    /** Name of the app's preferences file. */
    public static final String p = "mozhi_store";

    public static final String BRUSH_COLOR_KEY = "store_key_brush_color";

    /** The letter config (assets/letter_config.json), loaded by l(). */
    public static JSONObject n;

    public final Object k;

    public final Object l;

    public p3_2(Context context) {
        this.k = context;
        this.l = context.getApplicationContext();
    }

    /** The quiz's letters, in l. */
    public p3_2(List letters) {
        this.k = null;
        this.l = letters;
    }

    public p3_2(Object k, Object l) {
        this.k = k;
        this.l = l;
    }

    private SharedPreferences preferences() {
        return ((Context) k).getSharedPreferences(p, Context.MODE_PRIVATE);
    }

    /** The brush colour, blue until one is chosen. */
    public final int A() {
        return preferences().getInt(BRUSH_COLOR_KEY, 0xFF1E88E5);
    }

    /** The stored difficulty, Easy until one is chosen. */
    public final Difficulty B() {
        return Difficulty.valueOf(preferences().getString("store_key_difficulty", Difficulty.EASY.name()));
    }

    /** How many letters have been traced to the end. */
    public final int z() {
        return preferences().getInt("store_key_letter_fin_count", 0);
    }

    public final void J(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    /** Loads the letter config once; every letter screen reads it from n. */
    public final void l() {
        if (n != null) {
            return;
        }
        try (InputStream input = ((Context) k).getAssets().open("letter_config.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            n = new JSONObject(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** As the letter config holder: the lesson categories of the config, loaded first if needed. */
    public final ArrayList u(Context context) {
        if (n == null) {
            new p3_2(context).l();
        }
        ArrayList categories = new ArrayList();
        try {
            JSONArray entries = n.getJSONArray("categories");
            for (int i = 0; i < entries.length(); i++) {
                categories.add(new Category(entries.getJSONObject(i), (LetterConfigParser) l));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /** As the letter config holder: the config's name for a category, null when it has none. */
    public static String m(String category) {
        try {
            JSONArray entries = n.getJSONArray("categories");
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
    public final void L(t1_2 entry) {
        Log.v("BillingLogger", "API " + entry.api + " failed, reason " + entry.reason + ", response " + entry.result.b);
    }

    /** As the billing client's logger: a billing call that went through. */
    public final void M(t1_2 entry) {
        Log.v("BillingLogger", "API " + entry.api + " succeeded");
    }
}
