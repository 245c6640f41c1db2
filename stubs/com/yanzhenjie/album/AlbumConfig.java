// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: the configuration Album.initialize keeps.
package com.yanzhenjie.album;

import android.content.Context;

public class AlbumConfig {

    private final AlbumLoader mLoader;

    private AlbumConfig(Builder builder) {
        mLoader = builder.mLoader;
    }

    /**
     * This stub ignores context and keeps only the loader, while the library's builder also takes
     * a locale.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public AlbumLoader getAlbumLoader() {
        return mLoader;
    }

    public static final class Builder {

        private AlbumLoader mLoader;

        private Builder() {
        }

        public Builder setAlbumLoader(AlbumLoader loader) {
            mLoader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
