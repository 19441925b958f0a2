/*
 * Shows the settings screen by putting a SettingsFragment into the activity's layout on first
 * creation.
 */
package com.lorvoro.mozhi101.settings;

import android.os.Bundle;

import app.compat.BaseFragmentActivity;
import app.settings.SettingsFragment;

import com.lorvoro.portuguese101.R;

public class SettingsActivity extends BaseFragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the base class's onCreate sees it.
        sessionCheckEnabled = true;

        super.onCreate(savedInstanceState);

        // The layout holds the settings_activity_layout container that the fragment is added to,
        // so it must be set before the transaction runs.
        setContentView(R.layout.activity_settings);

        // Only on first creation. After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {

            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.settings_activity_layout, new SettingsFragment())
                    .commit();

        }

    }

}
