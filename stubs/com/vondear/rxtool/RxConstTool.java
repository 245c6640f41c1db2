// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxConstTool, here only the
// TimeUnit enum that RxTimeTool.getIntervalTime takes.
package com.vondear.rxtool;

public final class RxConstTool {

    private RxConstTool() {
    }

    public enum TimeUnit {
        MSEC(1L),
        SEC(1000L),
        MIN(60L * 1000L),
        HOUR(60L * 60L * 1000L),
        DAY(24L * 60L * 60L * 1000L);

        private final long millis;

        TimeUnit(long millis) {
            this.millis = millis;
        }

        /** Length of one unit in milliseconds. */
        public long getMillis() {
            return millis;
        }
    }
}
