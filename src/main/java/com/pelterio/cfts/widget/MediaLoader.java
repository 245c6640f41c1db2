/*
 * Image loader for the Album picker (AlbumConfig.setAlbumLoader(MediaLoader())): loads the
 * thumbnails and previews with Glide.
 */
package com.pelterio.cfts.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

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
