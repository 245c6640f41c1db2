// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: the choice of what the camera takes.
package com.yanzhenjie.album.api.camera;

import android.content.Context;

import com.yanzhenjie.album.api.ImageCameraWrapper;

public final class AlbumCamera {

    private final Context mContext;

    public AlbumCamera(Context context) {
        mContext = context;
    }

    public ImageCameraWrapper image() {
        return new ImageCameraWrapper(mContext);
    }
}
