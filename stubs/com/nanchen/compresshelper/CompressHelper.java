// Stand-in for CompressHelper (com.github.nanchen2251:CompressHelper 1.0.x): scales a photo down to
// fit 720 x 960 (either orientation), turns it upright by its EXIF orientation, and writes it as a
// JPEG (quality 80) into <cacheDir>/compressed/.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {

    private static final String TAG = "CompressHelper";
    private static final int MAX_SHORT_SIDE = 720;
    private static final int MAX_LONG_SIDE = 960;
    private static final int QUALITY = 80;

    private static volatile CompressHelper sDefault;

    private final Context context;

    private CompressHelper(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static CompressHelper getDefault(Context context) {
        if (sDefault == null) {
            synchronized (CompressHelper.class) {
                if (sDefault == null) {
                    sDefault = new CompressHelper(context);
                }
            }
        }
        return sDefault;
    }

    /** The compressed copy, or the original file when it cannot be decoded or written. */
    public File compressToFile(File file) {
        try {
            Bitmap bitmap = decodeScaled(file);
            if (bitmap == null) {
                return file;
            }
            File dir = new File(context.getCacheDir(), "compressed");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return file;
            }
            File out = new File(dir, baseName(file) + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        } catch (IOException e) {
            Log.w(TAG, "Could not compress " + file, e);
            return file;
        }
    }

    private static Bitmap decodeScaled(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int rotation = rotationOf(file);
        // Work in the upright orientation the picture will have after rotating.
        boolean swap = rotation == 90 || rotation == 270;
        int width = swap ? bounds.outHeight : bounds.outWidth;
        int height = swap ? bounds.outWidth : bounds.outHeight;
        int maxWidth = width <= height ? MAX_SHORT_SIDE : MAX_LONG_SIDE;
        int maxHeight = width <= height ? MAX_LONG_SIDE : MAX_SHORT_SIDE;
        float scale = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));

        // Decode at the largest power-of-two reduction that stays at or above the target size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= width * scale
                && height / (options.inSampleSize * 2) >= height * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (sampled == null) {
            return null;
        }
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        // The scale acts on the decoded (not yet rotated) axes.
        float scaleX = (swap ? targetHeight : targetWidth) / (float) sampled.getWidth();
        float scaleY = (swap ? targetWidth : targetHeight) / (float) sampled.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (matrix.isIdentity()) {
            return sampled;
        }
        Bitmap result = Bitmap.createBitmap(sampled, 0, 0, sampled.getWidth(), sampled.getHeight(), matrix, true);
        if (result != sampled) {
            sampled.recycle();
        }
        return result;
    }

    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
