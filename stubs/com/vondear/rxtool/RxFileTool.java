// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxFileTool, file-system paths.
package com.vondear.rxtool;

import android.os.Environment;

import java.io.File;

public final class RxFileTool {

    private RxFileTool() {
    }

    /** Root of the shared external storage, ending in a separator so a file name can follow. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
