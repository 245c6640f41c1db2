package com.pelterio.cfts.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Image loader of the Album picker (AlbumConfig.setAlbumLoader): loads through Glide.
 */
public class MediaLoader implements AlbumLoader {

    /** An image, or a video's frame, from the file's path. */
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    /** url is a local path or a remote address. */
    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
