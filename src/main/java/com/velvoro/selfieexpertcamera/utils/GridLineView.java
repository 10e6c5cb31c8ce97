/*
 * A transparent overlay view that draws the interior lines of a grid across its full size. Each
 * setter stores its value and calls invalidate, so the grid is redrawn with it. Rows and columns
 * default to 1, which draws no lines.
 */
package com.velvoro.selfieexpertcamera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an evenly spaced grid of lines over the camera preview.
 */
public class GridLineView extends View {
    private final Paint paint = new Paint();
    private int columns = 1;
    private int rows = 1;

    public GridLineView(Context context) {
        super(context);
    }

    public GridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setNumberOfColumns(int columns) {
        this.columns = columns;
        invalidate();
    }

    public void setNumberOfRows(int rows) {
        this.rows = rows;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // columns - 1 vertical lines and rows - 1 horizontal lines split the view evenly.
        for (int i = 1; i < columns; i++) {
            // With width 900 and 3 columns, lines fall at x = 300 and x = 600. The float cast
            // keeps the fraction when the size does not divide evenly.
            float x = (float) width * i / columns;
            canvas.drawLine(x, 0, x, height, paint);
        }
        for (int i = 1; i < rows; i++) {
            float y = (float) height * i / rows;
            canvas.drawLine(0, y, width, y, paint);
        }
    }
}
