/*
 * Static platform helpers with no shared state. They convert and merge the people lists used by
 * notifications, detect instant-app mode across API levels, and recognise media store uris.
 */
package util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Static helpers: notification people lists, the instant-app check and media store uris.
 */
public final class PlatformUtils {

    /** Legacy uris of the given people, or null for a null list. */
    public static List<String> legacyUris(List<Person> persons) {
        if (persons == null) {
            return null;
        }
        // Keeps the input order, one uri per person.
        ArrayList<String> uris = new ArrayList<>(persons.size());
        for (Person person : persons) {
            uris.add(person.resolveToLegacyUri());
        }
        return uris;
    }

    /** Union of both lists without repeats; a null list yields the other one. */
    public static List<String> union(List<String> first, List<String> second) {
        // If either list is null, the other list itself is returned, not a copy; if both are null,
        // the result is null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // The LinkedHashSet keeps first's order and then adds only the new entries from second:
        // [a, b] and [b, c] give [a, b, c].
        LinkedHashSet<String> people = new LinkedHashSet<>(first);
        people.addAll(second);
        return new ArrayList<>(people);
    }

    /** Whether this app runs as an instant app. */
    public static boolean isInstantApp(Context context) {
        // From API 26 the package manager answers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().isInstantApp();
        }
        try {
            // Before API 26 the only sign is whether this app's class loader can load the
            // instant-apps runtime class.
            context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Whether uri is a content uri of the media store. */
    public static boolean isMediaStoreUri(Uri uri) {
        // Needs a non-null uri with the content scheme and exactly the authority "media"; a file
        // uri or a uri from another provider gives false.
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }
}
