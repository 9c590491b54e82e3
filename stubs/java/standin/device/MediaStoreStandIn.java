package standin.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media"), which a JVM run lacks: the gallery
 * is the picture files in the public DCIM and Pictures folders, newest first, with their path,
 * id and size; a picture's id is its place in a list of paths kept in memory. The camera's output
 * file is registered through the "scan_file" call Android makes for a file:// capture target,
 * which answers its content URI; querying that URI gives the file's path. A test or the start
 * command supplies pictures by writing files into the gallery folders, and the camera's shot by
 * writing the output file (Android creates it empty before the capture).
 * Register with Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).
 */
public class MediaStoreStandIn extends ContentProvider {

    private final List<String> mPaths = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method) && arg != null) {
            out.putParcelable(Intent.EXTRA_STREAM, uriOf(arg));
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> files = pictures();
        if (isItem(uri)) {
            // one picture, e.g. the camera's output file, empty or not
            files = new ArrayList<File>();
            files.add(new File(path(uri)));
        }
        for (File file : files) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (MediaStore.Images.Media.DATA.equals(columns[i])) {
                    row[i] = file.getAbsolutePath();
                } else if (MediaStore.Images.Media._ID.equals(columns[i])) {
                    row[i] = ContentUris.parseId(uriOf(file.getAbsolutePath()));
                } else if (MediaStore.Images.Media.SIZE.equals(columns[i])) {
                    row[i] = file.length();
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (File file : pictures()) {
            String id = String.valueOf(ContentUris.parseId(uriOf(file.getAbsolutePath())));
            if (selectionArgs != null && selectionArgs.length > 0 && id.equals(selectionArgs[0]) && file.delete()) {
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!isItem(uri)) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    private boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") && Integer.parseInt(last) <= mPaths.size();
    }

    private synchronized String path(Uri uri) {
        return mPaths.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    private synchronized Uri uriOf(String path) {
        int index = mPaths.indexOf(path);
        if (index < 0) {
            mPaths.add(path);
            index = mPaths.size() - 1;
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, index + 1);
    }

    /** Non-empty picture files of the gallery folders, newest first. */
    private static List<File> pictures() {
        List<File> found = new ArrayList<File>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName().toLowerCase();
            if (files[i].isDirectory()) {
                collect(files[i], found);
            } else if (files[i].length() > 0 && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                found.add(files[i]);
            }
        }
    }
}
