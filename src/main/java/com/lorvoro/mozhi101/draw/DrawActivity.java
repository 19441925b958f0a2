/*
 * Hosts the drawing screen. It blocks screenshots under the same config check as the quiz screen.
 * On a first creation it hands the intent's category and letter to a new DrawFragment. It also
 * logs whether the permission request with code 1952 was granted.
 */
package com.lorvoro.mozhi101.draw;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import app.compat.BaseFragmentActivity;
import config.AppConfig;
import app.draw.DrawFragment;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

import tracking.EventTracker;

public class DrawActivity extends BaseFragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        sessionCheckEnabled = true;

        super.onCreate(savedInstanceState);

        if (((MPAppSession) this.getApplication()).getAnalytics().isDrawScreenshotDisabled()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_draw);

        // After recreation the fragment manager restores the fragment along with its arguments, so
        // no second copy is added.
        if (savedInstanceState == null) {

            DrawFragment drawFragment = new DrawFragment();

            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putString("category", this.getIntent().getStringExtra("category"));
            fragmentBundle.putString("letter", this.getIntent().getStringExtra("letter"));
            drawFragment.setArguments(fragmentBundle);

            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.draw_activity_layout, drawFragment)
                    .commit();

        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {

        EventTracker tracker = ((MPAppSession) this.getApplication()).getAnalytics();

        if (requestCode == 1952) {

            // Only the first result is checked, and an empty array, which Android returns when the
            // request is interrupted, counts as denied.
            boolean permissionGranted = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);

            tracker.logEvent((permissionGranted) ?
                    "l_notif_p_req_1" :
                    "l_notif_p_req_0");

        }

    }

}
