package sdk.proxy.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 更新包的文件共享：把下载目录里的 APK 以 content://<authority>/<根名>/<相对路径> 交给安装器读取。
 * 可共享的目录写在 meta-data android.support.FILE_PROVIDER_PATHS 指向的 xml 里
 * （external-files-path / cache-path，属性 name 与 path）。
 */
public class UpdateFileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    /**
     * Maps each authority to its root-name-to-directory map. It is filled lazily by getRoots under
     * its own lock, and entries are never replaced or removed.
     */
    private static final Map<String, Map<String, File>> sRootsCache = new HashMap<>();

    private String authority;

    public static Uri getUriForFile(Context context, String authority, File file) {
        // The file and each root are both canonicalised, so symlinks and .. segments are compared
        // by their real location.
        String path = canonicalPath(file);
        for (Map.Entry<String, File> root : getRoots(context, authority).entrySet()) {
            String rootPath = canonicalPath(root.getValue());
            // The separator stops a root /a/b from matching a sibling such as /a/bc, and a file
            // equal to the root itself matches no root.
            if (path.startsWith(rootPath + File.separator)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(root.getKey())
                        .appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/"))
                        .build();
            }
        }
        // A file outside every configured root gets an exception, never a null URI.
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; roots are parsed the first time getRoots runs for an authority.
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // An authority attribute may list several authorities separated by semicolons; only the
        // first one is used for root lookups.
        authority = info.authority.split(";")[0];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        if (projection == null) {
            // Without a projection, both the display name and the size column are returned.
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        Object[] row = new Object[projection.length];
        // Requested columns other than these two stay null in the single row.
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(projection[i])) {
                // File.length() returns 0 for a missing file, so a size query on such a file does
                // not throw.
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = getFileForUri(uri).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            // The extension is lower-cased before the MIME lookup; e.g. update.APK is looked up as
            // apk.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        // A name with no extension or an unknown one falls back to a generic binary type.
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns a string mode such as "r" or "rw" into ParcelFileDescriptor flags and
        // throws on a mode it does not know.
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of affected rows: 1 if the file was removed, 0 otherwise.
        return getFileForUri(uri).delete() ? 1 : 0;
    }

    private File getFileForUri(Uri uri) {
        // The first path segment names the root. A URI without a path looks up the empty name and
        // always fails, because parseRoots never stores an empty name.
        String rootName = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        File root = getRoots(getContext(), authority).get(rootName);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        // Skips the leading slash, the root name and the slash after it; e.g. /updates/x.apk
        // leaves x.apk. getPath is already decoded, so %20 is a space again here.
        String relative = uri.getPath().substring(rootName.length() + 2);
        File file = new File(root, relative);
        String path = canonicalPath(file);
        // The canonical form resolves .. and symlinks, so a relative path such as ../../x that
        // lands outside the root is refused here.
        if (!path.startsWith(canonicalPath(root) + File.separator)) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        // The canonical path is returned, so callers act on the resolved file.
        return new File(path);
    }

    private static Map<String, File> getRoots(Context context, String authority) {
        // The lock makes the check-then-parse step run once per authority, even with concurrent
        // callers.
        synchronized (sRootsCache) {
            Map<String, File> roots = sRootsCache.get(authority);
            if (roots == null) {
                roots = parseRoots(context, authority);
                sRootsCache.put(authority, roots);
            }
            return roots;
        }
    }

    private static Map<String, File> parseRoots(Context context, String authority) {
        Map<String, File> roots = new LinkedHashMap<>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null) {
            // Without this meta-data the provider has no roots, so every lookup fails early.
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        // getInt returns 0 when the key is missing, and getXml then throws for that id.
        XmlResourceParser parser = context.getResources().getXml(info.metaData.getInt(META_DATA_FILE_PROVIDER_PATHS));
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                String path = parser.getAttributeValue(null, "path");
                File base = null;
                // Only these two tag names produce roots. Any other tag, including the enclosing
                // one, leaves base null and is skipped.
                if ("external-files-path".equals(parser.getName())) {
                    base = context.getExternalFilesDir(null);
                } else if ("cache-path".equals(parser.getName())) {
                    base = context.getCacheDir();
                }
                if (base != null && !TextUtils.isEmpty(name)) {
                    // An entry without a name is skipped, and one without a path maps to the base
                    // directory itself. A repeated name keeps the last entry.
                    roots.put(name, TextUtils.isEmpty(path) ? base : new File(base, path));
                }
            }
        } catch (Exception e) {
            // Any parse error is rethrown as IllegalArgumentException with the original error as
            // its cause.
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS, e);
        } finally {
            // The parser is closed in finally, after success and after failure alike.
            parser.close();
        }
        return roots;
    }

    private static String canonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            // If canonicalisation fails, the absolute path is used instead, which does not resolve
            // .. or symlinks.
            return file.getAbsolutePath();
        }
    }
}
