// Stand-in for Play Core's dialog wrapper activity. Without the Play Store the confirmation cannot
// be shown, so it reports "cancelled" (2) to the result receiver and finishes.
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            receiver.send(2, new Bundle());
        }
        finish();
    }
}
