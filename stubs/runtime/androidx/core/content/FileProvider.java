package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx.core's FileProvider (no registry here serves AndroidX AARs as jars): a
 * ContentProvider, declared in the manifest with the meta-data android.support.FILE_PROVIDER_PATHS
 * naming its paths resource, whose files-path / cache-path / external-files-path elements (name,
 * path) are the folders it shares. getUriForFile(context, authority, file) gives
 * content://authority/name/relative-path for a file inside one of them (IllegalArgumentException
 * otherwise); the provider opens such a URI read-only and answers its display name and size.
 */
public class FileProvider extends ContentProvider {
    private static final String META = "android.support.FILE_PROVIDER_PATHS";
    private Map<String, File> roots;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Unlike the androidx FileProvider, which throws SecurityException when the provider is
     * exported or lacks grantUriPermissions, this stub checks neither.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        roots = roots(context, info);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null)
            throw new IllegalArgumentException("no provider for " + authority);
        String path = canonical(file).getPath();
        // Takes the first configured folder that contains the file, in declaration order, where
        // androidx picks the matching root with the longest path.
        for (Map.Entry<String, File> e : roots(context, info).entrySet()) {
            String root = e.getValue().getPath();
            if (path.startsWith(root + File.separator))
                return new Uri.Builder().scheme("content").authority(authority).encodedPath(
                        "/" + Uri.encode(e.getKey()) + "/" + Uri.encode(path.substring(root.length() + 1), "/")).build();
        }
        throw new IllegalArgumentException("not in a shared folder of " + authority + ": " + path);
    }

    private static Map<String, File> roots(Context context, ProviderInfo info) {
        Map<String, File> m = new LinkedHashMap<>();
        try (android.content.res.XmlResourceParser x = context.getResources().getXml(info.metaData.getInt(META))) {
            for (int t = x.getEventType(); t != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; t = x.next()) {
                if (t != org.xmlpull.v1.XmlPullParser.START_TAG)
                    continue;
                // Only these three elements are read; others that androidx accepts, such as
                // root-path, external-path or external-cache-path, are skipped here.
                File base = "files-path".equals(x.getName()) ? context.getFilesDir()
                        : "cache-path".equals(x.getName()) ? context.getCacheDir()
                        : "external-files-path".equals(x.getName()) ? context.getExternalFilesDir(null) : null;
                if (base != null)
                    m.put(x.getAttributeValue(null, "name"), canonical(new File(base, x.getAttributeValue(null, "path"))));
            }
        } catch (org.xmlpull.v1.XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("bad " + META + " of " + info.authority, e);
        }
        return m;
    }

    private static File canonical(File f) {
        try {
            return f.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        java.util.List<String> seg = uri.getPathSegments();
        File root = seg.isEmpty() ? null : roots.get(seg.get(0));
        if (root == null)
            throw new FileNotFoundException(uri.toString());
        File f = canonical(new File(root, uri.getPath().substring(seg.get(0).length() + 2)));
        if (!f.getPath().startsWith(root.getPath() + File.separator))
            throw new FileNotFoundException(uri.toString());
        return f;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opens read-only whatever the mode, unlike androidx, which opens the file with the
        // requested mode.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File f;
        try {
            f = fileOf(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        c.addRow(new Object[] {f.getName(), f.length()});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String ext = name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
        String t = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return t != null ? t : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("files are shared read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws, where androidx deletes the file and returns 1 or 0.
        throw new UnsupportedOperationException("files are shared read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("files are shared read-only");
    }
}
