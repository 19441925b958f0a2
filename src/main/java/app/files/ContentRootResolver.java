/*
 * Maps a content Uri whose path has the form /root/rest to a canonical File below the File
 * registered for that root. It rejects unknown roots and any path that resolves outside its root.
 */
package app.files;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Resolves content URIs to files below their configured roots.
 */
public final class ContentRootResolver {

	/**
	 * Keys are the decoded first path segment; a segment with no entry makes getFileForUri throw
	 * IllegalArgumentException.
	 */
	public final HashMap rootPaths = new HashMap();

	public final String authority;

	public ContentRootResolver(String authority) {

		this.authority = authority;
	}

	public final File getFileForUri(Uri uri) {

		String encoded = uri.getEncodedPath();
		// For "/images/a%20b.png" index is 7, giving root "images" and path "a b.png"; a path with
		// no second slash makes substring throw.
		int index = encoded.indexOf('/', 1);
		String encodedRoot = encoded.substring(1, index);
		String encodedPath = encoded.substring(index + 1);
		String root = Uri.decode(encodedRoot);
		String path = Uri.decode(encodedPath);
		File rootPath = (File) this.rootPaths.get(root);
		if (rootPath == null) {
			throw new IllegalArgumentException("Unable to find configured root for " + uri);
		} else {
			File file = new File(rootPath, path);

			try {
				// Canonicalising resolves ".." and symlinks, so the check below sees the real
				// location.
				file = file.getCanonicalFile();
			} catch (IOException e) {
				throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
			}

			String rootDir = rootPath.getPath();
			String filePath = file.getPath();
			// The file must be the root itself or lie below it, not merely share its name prefix
			if (!filePath.equals(rootDir)
					&& !filePath.startsWith(rootDir.endsWith("/") ? rootDir : rootDir + "/")) {
				throw new SecurityException("Resolved path jumped beyond configured root");
			} else {
				return file;
			}
		}
	}
}
