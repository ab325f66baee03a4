/*
 * Turns a path string into a local File. Plain paths are wrapped directly, while content: URIs are
 * copied byte by byte into a timestamped TEMP file in app-specific external storage. getImage also
 * downscales images and rewrites them as JPEG in place, using getMimeType on the original path to
 * decide. I/O failures are logged rather than thrown, and the caller gets null or whatever file
 * was already set.
 */
package cl.bribetor.aim_manager.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtility {

    public static File getImage(Context context, String filePath, String extension) {
        File file = null;
        try {
            if (filePath.startsWith("content:")) {
                Uri fileUri = Uri.parse(filePath);
                InputStream is = context.getContentResolver().openInputStream(fileUri);
                // The copy goes to Pictures/TEMP under the app's external files dir. The
                // millisecond timestamp in the name keeps calls made at different times apart,
                // giving a name like TEMP_<millis>.jpg.
                File imageFolder = new File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),"TEMP");
                imageFolder.mkdirs();
                String filename = "TEMP_"+System.currentTimeMillis()+"."+extension;
                File tempFile = new File(imageFolder,filename);
                OutputStream out = new FileOutputStream(tempFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    file = tempFile;
                } finally {
                    // Both streams are closed even when the copy fails. In that case file stays
                    // null, because it is only set after the loop finishes.
                    is.close();
                    out.close();
                }
            } else {
                file = new File(filePath);
            }
        } catch (IOException e) {
            Log.e("IOException", e.toString());
        }

        if(file != null) {
            String mimeType = getMimeType(context, filePath);

            // The decoded bitmap is written back over the same file as JPEG at quality 80, so a
            // plain path's original file is replaced as well. A null decode leaves the file
            // untouched.
            if (mimeType != null && mimeType.startsWith("image/")) {
                try {
                    Bitmap image = decodeImage(file.getPath(), 1024);
                    if (image != null) {
                        saveBitmapToFile(image, file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    private static Bitmap decodeImage(String filePath, int maxDimension) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Only the width is compared with maxDimension, and integer division gives the sample
        // size. Width 3000 with 1024 gives 2, while width 1500 gives 1, so no reduction. The
        // decoder rounds sample sizes down to a power of two.
        int scale = 1;
        if (options.outWidth > maxDimension) {
            scale = options.outWidth / maxDimension;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
    }

    public static File newGetFile(Context context, String path) {
        Log.d("newGetFile", "getFile: " + path);
        File file;
        // Content paths are handed to FileUtils.getFile with the parsed Uri. Any other string
        // becomes a File as is.
        if(path.contains("content:/")) {
            // content uri
            File storage = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            if (!storage.exists()) {
                storage.mkdirs();
            }
            Uri myUri = Uri.parse(path);
            FileUtils utils = new FileUtils();
            file = utils.getFile(context, myUri);
        } else {
            file = new File(path);
        }
        return file;
    }

    public static File getFile(Context context, String filePath, String extension) {
        File file = null;
        try {

            if (filePath.startsWith("content://")) {
                // Android 6.0 o superior
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("FileUtility::getFile", "No tienes permiso para acceder al proveedor de contenido de descargas.");
                        return null;
                    }
                    Uri fileUri = Uri.parse(filePath);
                    InputStream is = context.getContentResolver().openInputStream(fileUri);
                    // Unlike getImage, the copy goes to Documents/TEMP and the contents are not
                    // re-encoded.
                    File imageFolder = new File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS),"TEMP");
                    imageFolder.mkdirs();
                    String filename = "TEMP_"+System.currentTimeMillis()+"."+extension;
                    File tempFile = new File(imageFolder,filename);
                    OutputStream out = new FileOutputStream(tempFile);
                    try {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        file = tempFile;
                    } finally {
                        is.close();
                        out.close();
                    }
                }
            } else {
                file = new File(filePath);
            }
        } catch (IOException e) {
            Log.e("FileUtility::getFile", e.toString());
        }

        return file;
    }

    public static String getMimeType(Context context, String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        // A null extension falls back to application/pdf. A found extension is looked up in the
        // platform table, which returns null for unknown ones.
        if(extension != null && extension != "") {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return "application/pdf";
    }
}
