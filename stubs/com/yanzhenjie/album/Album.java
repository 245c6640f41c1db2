// Stand-in for Album (com.yanzhenjie:album 2.1.x). The served Album is built on the pre-AndroidX support
// library (its screens, option builders and resources need it), which can't be built here, so this
// replaces it with the members the app calls. Picking an image asks the system's image picker
// (ACTION_GET_CONTENT, image/*) and hands the app a private copy of the chosen image as an AlbumFile;
// taking a photo asks the system's camera (ACTION_IMAGE_CAPTURE) and hands the app the path of the photo
// it returns (the preview-size picture in the result's "data", saved as a JPEG). The results come back
// through a headless fragment of the calling FragmentActivity (see api.RequestFragment).
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.camera.AlbumCamera;
import com.yanzhenjie.album.api.choice.ImageChoice;

public final class Album {

    private static AlbumConfig sAlbumConfig;

    private Album() {
    }

    public static void initialize(AlbumConfig albumConfig) {
        sAlbumConfig = albumConfig;
    }

    /** The configuration given to initialize, or null. */
    public static AlbumConfig getAlbumConfig() {
        return sAlbumConfig;
    }

    /** Picks images; context is the FragmentActivity the result returns to. */
    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    /** Takes a photo; context is the FragmentActivity the result returns to. */
    public static AlbumCamera camera(Context context) {
        return new AlbumCamera(context);
    }
}
