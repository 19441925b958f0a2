// Stand-in for the measurement config reader that queries a content provider for key/value rows.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public final class n3_2 {
    public static final String[] i = {"key", "value"};
    public final ContentResolver a;
    public final Uri b;

    public n3_2(ContentResolver a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
