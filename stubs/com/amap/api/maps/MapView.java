/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line), which needs its native renderer and
 * map tiles from AMap's servers; neither can be had here. A plain stand-in: the view draws a light
 * placeholder with the word "地图", and its AMap keeps markers, lines and the camera without drawing them.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MapView extends View {
    private static final int BACKGROUND_COLOR = Color.rgb(0xEE, 0xF0, 0xF3);
    private static final int TEXT_COLOR = Color.rgb(0x99, 0x99, 0x99);
    private static final String PLACEHOLDER_TEXT = "地图";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    /** The map shown in this view; the same object on every call. */
    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    // The lifecycle calls the activity forwards; there is no renderer to start, stop or save.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND_COLOR);
        // Centre the text vertically on its ascent and descent.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(PLACEHOLDER_TEXT, getWidth() / 2f, y, textPaint);
    }
}
