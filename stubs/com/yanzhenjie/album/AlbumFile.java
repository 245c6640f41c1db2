// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: one picked image, as a local file path.
package com.yanzhenjie.album;

public class AlbumFile {

    private String mPath;

    public AlbumFile() {
    }

    /** The image's file on this device (a private copy of what the user picked). */
    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
