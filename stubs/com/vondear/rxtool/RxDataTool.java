// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxDataTool, small checks and
// formatting of data values.
package com.vondear.rxtool;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Map;

public final class RxDataTool {

    private RxDataTool() {
    }

    /** True for null, an empty CharSequence, an empty collection or map, and an empty array. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /** The last four characters of a card number (the whole text when it is shorter; "" for null). */
    public static String formatCardEnd4(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        String trimmed = cardNo.trim();
        return trimmed.length() <= 4 ? trimmed : trimmed.substring(trimmed.length() - 4);
    }

    /**
     * A ratio as a percentage number without the "%" sign, at most two decimals and no trailing
     * zeros: 0.5 gives "50", 0.12345 gives "12.35". NaN and infinity give "0".
     */
    public static String getPercentValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal percent = BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(100))
                .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (percent.signum() == 0) {
            return "0";
        }
        return percent.toPlainString();
    }
}
