// Stand-in for AndroidAutoSize (me.jessyan:autosize 1.2.x): listener called around the adaptation of
// each activity.
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
