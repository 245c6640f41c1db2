// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: picks one image with the system's picker.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.IOException;
import java.util.ArrayList;

public final class ImageSingleWrapper {

    private final Context mContext;
    private Action<ArrayList<AlbumFile>> mResult;
    private Action<String> mCancel;

    public ImageSingleWrapper(Context context) {
        mContext = context;
    }

    /** Whether Album's grid offers a camera cell; the system's picker has its own layout, so this is kept only. */
    public ImageSingleWrapper camera(boolean hasCamera) {
        return this;
    }

    /** Columns of Album's grid; the system's picker has its own layout, so this is kept only. */
    public ImageSingleWrapper columnCount(int count) {
        return this;
    }

    public ImageSingleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        mResult = result;
        return this;
    }

    public ImageSingleWrapper onCancel(Action<String> cancel) {
        mCancel = cancel;
        return this;
    }

    /** Opens the picker; the chosen image goes to onResult as one AlbumFile, no choice to onCancel. */
    public void start() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        RequestFragment.start(mContext, pick, new RequestFragment.Callback() {
            @Override
            public void onResult(Context context, Intent data) {
                Uri uri = data == null ? null : data.getData();
                try {
                    if (uri == null) {
                        throw new IOException("no image chosen");
                    }
                    AlbumFile file = new AlbumFile();
                    file.setPath(RequestFragment.copyToCache(context, uri));
                    ArrayList<AlbumFile> files = new ArrayList<>();
                    files.add(file);
                    if (mResult != null) {
                        mResult.onAction(files);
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
