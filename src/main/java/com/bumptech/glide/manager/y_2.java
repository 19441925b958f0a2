package com.bumptech.glide.manager;

import androidx.fragment.app.Fragment;

/**
 * The AndroidX fragment an image-request tree node (AnalyticsHelper kind 22) is bound to.
 */
public class y_2 extends Fragment {
}
