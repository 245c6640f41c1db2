package com.pelterio.cfts.http;

import java.io.File;

/**
 * Callback of a download (OkHttp.downFile(url, dir).down(callBack)); every call runs on the main
 * thread.
 */
public interface HttpFileCallBack {

    /** The size of the file in bytes, or -1 when the server does not say. */
    void start(int totalSize);

    /** Bytes written so far. */
    void progress(int size);

    /** The complete file. */
    void success(File file);

    /** Never null. */
    void error(String err);
}
