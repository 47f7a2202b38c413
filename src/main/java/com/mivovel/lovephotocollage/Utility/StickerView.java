/*
 * Draws a bitmap fitted to a given box, inset by a border strip that is painted blue while the
 * view is selected, and sizes itself to the box plus the strip. A drag moves the view through its
 * translation, not its layout position. The drag is measured in raw screen coordinates taken at
 * the down event, so the view's own movement does not feed back into it. Selection is the View's
 * selected state; deselect clears it when another sticker takes over.
 */
package com.mivovel.lovephotocollage.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A picture laid over the collage. It is selected when made or touched, and shows a border while
 * selected; a finger drags it, and a tap without a drag reaches its OnClickListener.
 */
public class StickerView extends View {

    /**
     * Width in pixels of the strip on each side. The bitmap starts BORDER in, and the measured
     * size adds BORDER past its far edge.
     */
    private static final int BORDER = 4;
    private final Bitmap bitmap;
    /**
     * Where the bitmap is drawn: the largest size inside width x height that keeps its shape.
     */
    private final RectF bitmapBounds;
    private final Paint borderPaint = new Paint();
    private final int touchSlop;
    private float downRawX, downRawY, downTranslationX, downTranslationY;
    private boolean dragged;

    public StickerView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.bitmap = bitmap;
        // For example, a 200 x 100 bitmap in a 150 x 150 box gives min(0.75, 1.5) = 0.75. It is
        // drawn from (4, 4) to (154, 79), so the view measures 158 x 83.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        bitmapBounds = new RectF(BORDER, BORDER, BORDER + bitmap.getWidth() * scale, BORDER + bitmap.getHeight() * scale);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(BORDER);
        borderPaint.setColor(Color.BLUE);
        // Finger motion within the system touch slop counts as a tap, not a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setSelected(true);
    }

    public void deselect() {
        setSelected(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: the size comes from the bitmap, whatever space the
        // layout offers.
        setMeasuredDimension(Math.round(bitmapBounds.right) + BORDER, Math.round(bitmapBounds.bottom) + BORDER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, bitmapBounds, null);
        if (isSelected()) {
            // A stroke is centred on its path, so insetting by half its width makes it cover
            // exactly the outer BORDER pixels around the bitmap.
            canvas.drawRect(BORDER / 2f, BORDER / 2f, getWidth() - BORDER / 2f, getHeight() - BORDER / 2f, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw screen coordinates, because view-local ones would shift as the
                // translation changes during the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                dragged = false;
                setSelected(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                // Once past the slop, the gesture stays a drag even if the finger returns near its
                // start.
                dragged |= Math.hypot(dx, dy) > touchSlop;
                if (dragged) {
                    // The translation is the value at down plus the total finger motion, so error
                    // does not build up over many moves.
                    setTranslationX(downTranslationX + dx);
                    setTranslationY(downTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // The editors' listener deselects every sticker, this one too: select it again.
                    performClick();
                    setSelected(true);
                }
                break;
        }
        // Consumes every event, CANCEL included even though the switch ignores it, so touches on
        // the sticker never reach views beneath it.
        return true;
    }
}
