package com.bumptech.glide.manager;

import android.app.Fragment;

/**
 * The platform fragment an image-request tree node (AnalyticsHelper kind 21) is bound to.
 */
public class l_2 extends Fragment {
}
