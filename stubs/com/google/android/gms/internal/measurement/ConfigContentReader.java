// Stand-in for the measurement config reader that queries a content provider for key/value rows.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public final class ConfigContentReader {
    public static final String[] PROJECTION = {"key", "value"};
    public final ContentResolver contentResolver;
    public final Uri uri;

    public ConfigContentReader(ContentResolver a, Uri b) {
        this.contentResolver = a;
        this.uri = b;
    }
}
