/*
 * Checks that ContentRootResolver maps a content URI's first path segment to a registered root
 * directory and the rest of the path to a file beneath that root. Escapes are decoded and dot
 * segments resolved before the result is compared with the root. A path that climbs out of its
 * root raises SecurityException, and an unknown root name raises IllegalArgumentException.
 */
package app.files;

import static org.junit.Assert.*;

import android.net.Uri;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentRootResolverTest {

    @Test
    public void pathsResolveOnlyBelowTheirRoot() throws Exception {
        // The root is canonical, so the expected files compare equal to the resolved paths, for
        // example x/../b.png coming back as root/b.png.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images").getCanonicalFile();
        ContentRootResolver resolver = new ContentRootResolver("app.files");
        resolver.rootPaths.put("images", root);
        // "img" is a sibling root whose name is a prefix of "img2", so img/../img2 is rejected
        // only if the check compares whole path segments.
        resolver.rootPaths.put("img", new File(root.getParentFile(), "img"));
        assertEquals(new File(root, "a b.png"), resolver.getFileForUri(Uri.parse("content://app.files/images/a%20b.png")));
        assertEquals(root, resolver.getFileForUri(Uri.parse("content://app.files/images/")));
        assertEquals(new File(root, "b.png"), resolver.getFileForUri(Uri.parse("content://app.files/images/x/../b.png")));
        for (String escape : new String[] {"images/../secret", "img/../img2/a.png"}) {
            assertThrows(SecurityException.class, () -> resolver.getFileForUri(Uri.parse("content://app.files/" + escape)));
        }
        assertThrows(IllegalArgumentException.class, () -> resolver.getFileForUri(Uri.parse("content://app.files/other/a.png")));
    }
}
