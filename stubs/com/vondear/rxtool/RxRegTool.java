// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxRegTool, regular-expression
// checks on user input.
package com.vondear.rxtool;

import java.util.regex.Pattern;

public final class RxRegTool {

    /** Mainland China mobile number: 11 digits, starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private RxRegTool() {
    }

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
