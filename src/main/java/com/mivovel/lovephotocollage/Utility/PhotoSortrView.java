/*
 * Stores the photo's placement as an offset of its centre from the view's centre plus a scale.
 * onDraw translates and scales the canvas, then draws the bitmap centred on the origin.
 * onTouchEvent reduces each event to the centroid of the fingers still down and their mean
 * distance from it, and applies the change since the previous event to the offset and the scale.
 * Until loadImages runs, both methods skip the null photo.
 */
package com.mivovel.lovephotocollage.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one photo that one finger drags and two fingers zoom. loadImages fits the photo inside
 * the size it is given and centres it in the view; handleCenterKey puts it back there.
 */
public class PhotoSortrView extends View {

    private Bitmap photo;
    /**
     * The scale that fits the photo inside the size given to loadImages.
     */
    private float fitScale;
    /**
     * The photo's centre as an offset from the view's centre, and its scale.
     */
    private float offsetX, offsetY, scale;
    /**
     * The fingers' centre and their mean distance from it (0 for one finger) at the last event.
     */
    private float lastX, lastY, lastSpan;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImages(Context context, Bitmap bitmap, int maxWidth, int maxHeight) {
        photo = bitmap;
        // Takes the smaller ratio so both sides fit. For example, a 100 x 20 photo given 300 x 300
        // gets min(3, 15) = 3, which shows it at 300 x 60.
        fitScale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Resets the offset and scale, so a new photo never inherits the previous photo's drag or
        // zoom.
        handleCenterKey();
    }

    public void unloadImages() {
        photo = null;
        invalidate();
    }

    public void handleCenterKey() {
        offsetX = 0;
        offsetY = 0;
        scale = fitScale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo == null) {
            return;
        }
        canvas.save();
        // Translating before scaling keeps the offset in screen pixels, so the zoom does not
        // multiply it.
        canvas.translate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
        canvas.scale(scale, scale);
        // Drawing at minus half the size puts the bitmap's centre on the origin, so the photo
        // scales about its own centre.
        canvas.drawBitmap(photo, -photo.getWidth() / 2f, -photo.getHeight() / 2f, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) {
            // Returning false lets touches pass to views beneath until a photo is loaded.
            return false;
        }
        int action = event.getActionMasked();
        // A lifting finger no longer counts, so the photo does not jump when it goes.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0, y = 0, span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // Centroid of the fingers that remain. Moving all of them together shifts it, and that
        // shift drags the photo.
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            // With one finger the span stays 0, which marks that there is nothing to pinch.
            if (i != lifted && count > 1) {
                span += Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
            }
        }
        // Only MOVE changes the photo. DOWN, POINTER_DOWN and UP just record a new baseline below,
        // so adding or lifting a finger moves the centroid without moving the photo.
        if (action == MotionEvent.ACTION_MOVE) {
            offsetX += x - lastX;
            offsetY += y - lastY;
            // Both spans must be non-zero. POINTER_DOWN has already stored a real span, so the
            // first two-finger move scales correctly. For example, fingers 20 px apart give a span
            // of 10; spreading them to 40 px gives 20, and the scale doubles.
            if (span > 0 && lastSpan > 0) {
                scale *= span / lastSpan;
            }
            invalidate();
        }
        // Recorded on every event, so each move is measured from the previous event, not from the
        // first touch.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
