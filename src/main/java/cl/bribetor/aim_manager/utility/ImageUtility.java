/*
 * Image helpers for sampling bitmaps, creating photo files and capture or pick intents, and
 * deleting picture files from the pictures folder under the app's internal files directory. The
 * sample-size methods double a power of two while the halved source stays larger than the target.
 * File deletion checks Realm first: a picture file is removed only when at most one ChecklistStep,
 * IncidentState, Infrastructure or Event still refers to its path, and draft cleanup removes files
 * that no Picture path ends with. Each Realm-reading method opens and closes its own default
 * instance.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.content.FileProvider;

import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.tasks.Event;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtility {
    /**
     * Returns the largest power of two that keeps both halved dimensions above the requested size.
     * For example, 4000x3000 with a 1000x750 target gives halves 2000 and 1500; at 1, 2000>1000
     * and 1500>750, so it doubles to 2; at 2, 750>750 fails, so the result is 2. The result is 1
     * when the image already fits, and the bounds must already be decoded into options.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Width-only version: 4000 wide with a 500 target gives half 2000; 2000>500 doubles to 2,
     * 1000>500 doubles to 4, 500>500 stops, so the result is 4.
     */
    public static int calculateInSampleWidth(BitmapFactory.Options options, int reqWidth) {
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth) {
            final int halfWidth = width / 2;

            while ((halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Height-only version with the same halving and doubling as the width method.
     */
    public static int calculateInSampleHeight(BitmapFactory.Options options, int reqHeight) {
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (height > reqHeight) {
            final int halfHeight = height / 2;

            while ((halfHeight / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Creates an empty, uniquely named .jpg whose prefix carries the current timestamp, creating
     * the pictures folder first if needed. Returns null when the file cannot be created, because
     * the finally block returns whatever f holds.
     */
    public static File getFile(Context context) {
        File f = null;

        try {
            String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            File path = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);

            if (!path.exists())
                path.mkdirs();

            f = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",        /* suffix */
                    path      /* directory */
            );
        } catch (IOException e) {
            Log.e("dispatchTake", e.toString());
        } finally {
            return f;
        }
    }

    /**
     * Returns null when no app handles image capture, when no file was given, or when
     * getUriForFile throws. The authority has to match a FileProvider configured for this folder,
     * and the camera writes its output to that content URI.
     */
    public static Intent getCameraIntent(Context context, File file) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            if (camera.resolveActivity(context.getPackageManager()) != null && file != null) {
                Uri photoURI = FileProvider.getUriForFile(context, "cl.bribetor.aim_manager.fileprovider", file);
                camera.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024);
                camera.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                camera = null;
            }
        } catch (Exception e) {
            Log.e("ImageUtility#getCameraIntent", e.toString());
            camera = null;
        } finally {
            return camera;
        }
    }

    /**
     * From KitKat on, the document picker is used so the returned URI permission can be persisted;
     * older versions fall back to a content chooser. Returns null when no app can handle the
     * intent or the file is null.
     */
    public static Intent getGalleryIntent(Context context, File file) {
        Intent gallery;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            gallery = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            gallery.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            gallery = new Intent(Intent.ACTION_GET_CONTENT);
        }

        gallery.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);

        if (gallery.resolveActivity(context.getPackageManager()) != null && file != null) {
            gallery.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            return gallery;
        } else {
            return null;
        }
    }

    /**
     * Debug listing of each file's size and path; listFiles gives null when the folder does not
     * exist, which skips the loop.
     */
    public static void printFiles(Context context) {
        File path = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        Log.d("DeleteImages", "listing... " + path);
        if (path.listFiles() != null) {
            for (File file : path.listFiles()) {
                Log.d("DeleteImages", Formatter.formatFileSize(context, file.length()) + "  " + file.getPath());
            }
        }
    }

    /**
     * Failures during the lookup or deletion are only logged, and the Realm is closed in every
     * case.
     */
    public static void removePictureImage(Context context, Picture picture) {
        Realm realm = Realm.getDefaultInstance();

        try {
            String path = picture.getPath();

            if (path != null) {
                Long parents = realm.where(ChecklistStep.class).equalTo("pictures.path", path).count()
                + realm.where(IncidentState.class).equalTo("pictures.path", path).count()
                + realm.where(Infrastructure.class).equalTo("pictures.path", path).count()
                + realm.where(Event.class).equalTo("pictures.path", path).count();

                // A count of 0 or 1 means no other record, apart from the one being removed, still
                // refers to this path, so the file can go.
                if (parents <= 1) {
                    Log.d("DeleteImages", "deleting... " + path);

                    File file = new File(path);

                    if (file.exists()) {
                        Log.d("DeleteImages", "exists! " + context.deleteFile(file.getName()) + " " + file.delete());
                    } else {
                        // When the stored path no longer exists, files in the pictures folder are
                        // removed if they are empty or their names contain the stored file name.
                        File external = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);

                        if (external.listFiles() != null) {
                            for (File f : external.listFiles()) {
                                if (f.length() == 0 || f.getName().equals(file.getName()) || f.getName().contains(file.getName()))
                                    Log.d("DeleteImages", "foreach: " + f.delete());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DeleteImages", e.toString());
        }

        realm.close();
    }

    /**
     * Deletes each file in the pictures folder that no Picture path ends with, for example a photo
     * file created for a capture that was never saved as a Picture.
     */
    public static void removeDraftPictures(Context context) {
        Realm realm = Realm.getDefaultInstance();

        File external = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);

        if (external.listFiles() != null) {
            for (File f : external.listFiles()) {
                long parents = realm.where(Picture.class).endsWith("path", f.getName()).count();

                Log.d("DeleteImages", "parents: " + parents + " path: " + f.getPath());

                if (parents == 0)
                    Log.d("DeleteImages", "foreach: " + f.delete());
            }
        }

        realm.close();
    }
}
