// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: the choice of how many images to pick.
package com.yanzhenjie.album.api.choice;

import android.content.Context;

import com.yanzhenjie.album.api.ImageSingleWrapper;

public final class ImageChoice {

    private final Context mContext;

    public ImageChoice(Context context) {
        mContext = context;
    }

    public ImageSingleWrapper singleChoice() {
        return new ImageSingleWrapper(mContext);
    }
}
