// Stand-in for RxUI (com.github.vondear.RxTool:RxUI v2.6.x): ThreeBounce, a loading drawable of three
// dots that grow and shrink one after another, in the colour given to setColor.
package com.vondear.rxui.view.progressing.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class ThreeBounce extends Drawable implements Animatable {

    /** One full grow-and-shrink cycle of a dot. */
    private static final long CYCLE_MS = 1400;
    /** Each dot starts this share of a cycle after the one to its left. */
    private static final float DOT_DELAY = 0.16f;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFFFFFFFF;
    private int alpha = 255;
    private boolean running;
    private long startTime;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidateSelf();
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
            }
        }
    };

    public ThreeBounce() {
        paint.setStyle(Paint.Style.FILL);
        applyColor();
    }

    public void setColor(int color) {
        this.color = color;
        applyColor();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float cellWidth = bounds.width() / 3f;
        float maxRadius = Math.min(cellWidth, bounds.height()) / 2f * 0.8f;
        float centerY = bounds.exactCenterY();
        float phase = running
                ? ((SystemClock.uptimeMillis() - startTime) % CYCLE_MS) / (float) CYCLE_MS
                : 0f;
        for (int i = 0; i < 3; i++) {
            float dotPhase = phase - i * DOT_DELAY;
            if (dotPhase < 0) {
                dotPhase += 1f;
            }
            float scale = scaleAt(dotPhase);
            float centerX = bounds.left + cellWidth * (i + 0.5f);
            canvas.drawCircle(centerX, centerY, maxRadius * scale, paint);
        }
    }

    /** Dot size over one cycle: grows to full size and back in the first 80%, then rests at 0. */
    private static float scaleAt(float phase) {
        if (phase >= 0.8f) {
            return 0f;
        }
        return (float) Math.sin(Math.PI * phase / 0.8f);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        applyColor();
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(nextFrame, startTime + FRAME_MS);
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        unscheduleSelf(nextFrame);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart) {
            stop();
            start();
        }
        return changed;
    }

    /** Paint colour is the set colour with its own alpha scaled by the drawable's alpha. */
    private void applyColor() {
        int colorAlpha = color >>> 24;
        int combined = colorAlpha * alpha / 255;
        paint.setColor((color & 0x00FFFFFF) | (combined << 24));
    }
}
