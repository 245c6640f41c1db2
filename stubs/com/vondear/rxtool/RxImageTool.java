// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxImageTool, decoding image
// files into Bitmaps.
package com.vondear.rxtool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class RxImageTool {

    private RxImageTool() {
    }

    /** Decodes the file; null when the file is null or is not a readable image. */
    public static Bitmap getBitmap(File file) {
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
