// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: a headless fragment added to the calling
// FragmentActivity that starts the system's picker or camera for a result and hands it back.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Album itself has no such fragment: it opens its own screens from any Context.
 */
public final class RequestFragment extends Fragment {

    interface Callback {
        /** RESULT_OK with the result's data. */
        void onResult(Context context, Intent data);

        void onCancel(String reason);
    }

    private static final String TAG = "Album.RequestFragment";
    private static final int REQUEST_CODE = 0x41B;

    private Intent request;
    private Callback callback;

    public RequestFragment() {
    }

    static void start(Context context, Intent request, Callback callback) {
        Context current = context;
        while (!(current instanceof FragmentActivity) && current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
        }
        // This stub throws when no FragmentActivity is found under context, where Album would
        // start its own screen instead.
        if (!(current instanceof FragmentActivity)) {
            throw new IllegalArgumentException("Album needs a FragmentActivity to return its result to");
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = request;
        fragment.callback = callback;
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-created by the system after the request it belonged to: nobody to answer.
            removeSelf();
            return;
        }
        try {
            startActivityForResult(request, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Callback answer = callback;
            callback = null;
            removeSelf();
            answer.onCancel("no app for " + request.getAction());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback answer = callback;
        callback = null;
        Context context = requireContext();
        removeSelf();
        if (resultCode == Activity.RESULT_OK) {
            answer.onResult(context, data);
        } else {
            answer.onCancel("canceled");
        }
    }

    private void removeSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** A private copy of the image at uri, in <cacheDir>/album/; answers its path. */
    static String copyToCache(Context context, Uri uri) throws IOException {
        // Album hands back the path of the picked image as it lies on the device, while this stub
        // returns a new copy under the cache directory for each pick.
        File file = newFile(context);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = source.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    /** The photo as a JPEG in <cacheDir>/album/; answers its path. */
    static String saveToCache(Context context, Bitmap photo) throws IOException {
        File file = newFile(context);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot save the photo");
            }
        }
        return file.getAbsolutePath();
    }

    private static File newFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "album");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile("IMG_", ".jpg", dir);
    }
}
