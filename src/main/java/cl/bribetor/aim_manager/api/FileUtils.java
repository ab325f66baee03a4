package cl.bribetor.aim_manager.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies picked files (content URIs or plain paths) into the app's own folders, so that the
 * uploaders can read them later by path.
 */
public class FileUtils {

    /**
     * Copies a content URI into the Pictures folder under the app's internal files.
     */
    public File getFile(Context context, Uri uri) {
        File folder = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return copy(context, uri, folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Copies a picked document (a content URI string or a file path) into the "pdf" folder under
     * the app's internal files, keeping its display name.
     */
    public static File copyFileToPdfTemp(Context context, String path) {
        File folder = new File(context.getFilesDir(), "pdf");
        folder.mkdirs();
        Uri uri = path.startsWith("content:") ? Uri.parse(path) : Uri.fromFile(new File(path));
        return copy(context, uri, folder, "DOC_" + System.currentTimeMillis() + ".pdf");
    }

    private static File copy(Context context, Uri uri, File folder, String defaultName) {
        File file = new File(folder, displayName(context, uri, defaultName));
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("FileUtils", e.toString());
            file.delete();
            return null;
        }
        return file;
    }

    private static String displayName(Context context, Uri uri, String defaultName) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath()).getName();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            Log.e("FileUtils", e.toString());
        }
        return defaultName;
    }
}
