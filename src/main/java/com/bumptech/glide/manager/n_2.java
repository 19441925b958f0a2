package com.bumptech.glide.manager;

/**
 * A node of the image-request tree; AnalyticsHelper kinds 21 and 22 are nodes bound to a fragment.
 */
public interface n_2 {
}
