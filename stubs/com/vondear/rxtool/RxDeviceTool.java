// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxDeviceTool, here opening the
// phone dialer.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class RxDeviceTool {

    private RxDeviceTool() {
    }

    /** Opens the dialer with the number filled in; the user still has to press call. */
    public static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
