/*
 * Stand-in for the segmented progress bar library, which no registry here serves. Own code, written
 * from the quiz screens' calls: a row of segments, the completed ones in the fill colour, the rest
 * in the container colour, and the playing one filling over the time it was given.
 */
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SegmentedProgressBar extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final float GAP = 4f;

    private final Paint paint = new Paint();
    private int segmentCount;
    private int completedSegments;
    private int containerColor = Color.LTGRAY;
    private int fillColor = Color.DKGRAY;
    /** When the playing segment started, and how long it fills; 0 when none plays. */
    private long playStart, playMillis;

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout gives the count with app:segmentCount.
        segmentCount = attrs == null ? 1 : attrs.getAttributeIntValue(RES_AUTO, "segmentCount", 1);
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        invalidate();
    }

    public void setContainerColor(int color) {
        containerColor = color;
        invalidate();
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void setCompletedSegments(int completed) {
        completedSegments = Math.min(completed, segmentCount);
        invalidate();
    }

    public void incrementCompletedSegments() {
        setCompletedSegments(completedSegments + 1);
    }

    /**
     * Fills the next segment over millis. Called again while it plays, it keeps the running fill.
     */
    public void playSegment(long millis) {
        if (playMillis == 0) {
            playStart = SystemClock.uptimeMillis();
            playMillis = millis;
        }
        invalidate();
    }

    /** Empties every segment and stops the playing one. */
    public void reset() {
        completedSegments = 0;
        playMillis = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float played = playMillis == 0 ? 0
                : Math.min(1f, (SystemClock.uptimeMillis() - playStart) / (float) playMillis);
        float width = (getWidth() - GAP * (segmentCount - 1)) / segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            float left = i * (width + GAP);
            paint.setColor(containerColor);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
            float filled = i < completedSegments ? 1 : i == completedSegments ? played : 0;
            paint.setColor(fillColor);
            canvas.drawRect(left, 0, left + width * filled, getHeight(), paint);
        }
        if (played > 0 && played < 1) {
            postInvalidateOnAnimation();
        }
    }
}
