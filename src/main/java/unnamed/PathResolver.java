/*
 * Maps a content Uri to a file under one of the named directories in roots. The first path segment
 * names the root and the rest is the relative path. The result is canonicalised and must stay
 * inside that root, or an exception is thrown.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class PathResolver {
    public final HashMap roots = new HashMap();
    public final String authority;

    public PathResolver(String authority) {
        this.authority = authority;
    }

    /**
     * Both paths go through FileProvider.a before the comparison. A match needs equality or the
     * parent followed by a slash, so /data/ab is not inside /data/a.
     */
    public static boolean isChild(String path, String parentPath) {
        String a = FileProvider.a(path);
        String a2 = FileProvider.a(parentPath);
        if (a.equals(a2) || a.startsWith(a2 + "/")) {
            return true;
        }
        return false;
    }

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // 47 is the slash character; starting at index 1 skips the leading one. /images/a%20b.png
        // gives root images and relative path a b.png, while a path with no second slash makes
        // indexOf return -1 and substring throw.
        int indexOf = encodedPath.indexOf(47, 1);
        String rootName = Uri.decode(encodedPath.substring(1, indexOf));
        String relativePath = Uri.decode(encodedPath.substring(indexOf + 1));
        File root = (File) this.roots.get(rootName);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = new File(root, relativePath);
        try {
            // Canonicalising resolves .. segments, so a relative path of ../x ends up outside the
            // root and fails the check below with SecurityException.
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        if (isChild(file.getPath(), root.getPath())) {
            return file;
        }
        throw new SecurityException("Resolved path jumped beyond configured root");
    }
}
