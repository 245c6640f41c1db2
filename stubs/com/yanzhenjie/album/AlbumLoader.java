// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: how the app draws images in Album's
// screens. The system's picker used here draws its own thumbnails, so the loader is kept, not called.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {

    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
