// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: takes a photo with the system's camera.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.yanzhenjie.album.Action;

import java.io.IOException;

public final class ImageCameraWrapper {

    private final Context mContext;
    private Action<String> mResult;
    private Action<String> mCancel;

    public ImageCameraWrapper(Context context) {
        mContext = context;
    }

    public ImageCameraWrapper onResult(Action<String> result) {
        mResult = result;
        return this;
    }

    public ImageCameraWrapper onCancel(Action<String> cancel) {
        mCancel = cancel;
        return this;
    }

    /** Opens the camera; the photo's file path goes to onResult, no photo to onCancel. */
    public void start() {
        RequestFragment.start(mContext, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new RequestFragment.Callback() {
            @Override
            public void onResult(Context context, Intent data) {
                // Only the small preview bitmap in the result's extras is read here, while Album's
                // own camera has the full-size picture written to a file it chose.
                Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                try {
                    if (!(photo instanceof Bitmap)) {
                        throw new IOException("no photo taken");
                    }
                    String path = RequestFragment.saveToCache(context, (Bitmap) photo);
                    if (mResult != null) {
                        mResult.onAction(path);
                    }
                } catch (IOException e) {
                    onCancel(e.getMessage());
                }
            }

            @Override
            public void onCancel(String reason) {
                if (mCancel != null) {
                    mCancel.onAction(reason);
                }
            }
        });
    }
}
