// Stand-in for Album (com.yanzhenjie:album 2.1.x), see Album.java: the callback type of a pick or a shot.
package com.yanzhenjie.album;

public interface Action<T> {

    void onAction(T result);
}
