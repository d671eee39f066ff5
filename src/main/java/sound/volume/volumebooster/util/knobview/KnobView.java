/*
 * Draws and drives a circular knob. Every value change from code or from a touch goes through
 * updateProgress. That method clamps the value, redraws and reports it to the single listener.
 * progressAt turns a touch position into a value from its angle around the view's centre. onDraw
 * works out the stroke width and radius from the view's current size on each draw, so the knob
 * scales with its layout.
 */
package sound.volume.volumebooster.util.knobview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob for a value from 0 to max. The value runs clockwise over a 270 degree sweep that
 * starts at the lower left; a drag turns it, setProgress moves it from code.
 */
public final class KnobView extends View {
    /**
     * Canvas angles run clockwise from three o'clock. 135 points to the lower left, and the sweep
     * ends at 135 + 270 = 405, which is 45, the lower right. This leaves a gap from 45 to 135 at
     * the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    /**
     * onProgressChanged fires on every change. onKnobChanged follows it only for changes made by
     * touch. onKnobReleased fires on each ACTION_UP, even when the value did not change.
     */
    public interface OnKnobChangeListener {
        void onProgressChanged(boolean fromUser, int progress);

        void onKnobChanged(KnobView view, int knobValue);

        void onKnobReleased(KnobView view, int knobValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private OnKnobChangeListener listener;
    /**
     * setMax keeps this at least 1, so the divisions in progressAt and onDraw never divide by
     * zero.
     */
    private int max = 100;
    private int progress;

    public KnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        knobPaint.setColor(Color.DKGRAY);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A value below 1 becomes 1. If the current value is now above max, setProgress lowers it
        // and reports onProgressChanged(false, max).
        this.max = Math.max(1, max);
        if (progress > this.max) {
            setProgress(this.max);
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the knob from code; a changed value is reported as onProgressChanged(false, p). */
    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setProgressChangeListener(OnKnobChangeListener listener) {
        this.listener = listener;
    }

    private boolean updateProgress(int value, boolean fromUser) {
        // An unchanged value returns false with no redraw and no callback. That false is what
        // stops onTouchEvent from sending onKnobChanged.
        int clamped = Math.max(0, Math.min(max, value));
        if (clamped == progress) {
            return false;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(fromUser, progress);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the gesture partway through a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (updateProgress(progressAt(event.getX(), event.getY()), true) && listener != null) {
                    listener.onKnobChanged(this, progress);
                }
                return true;
            // ACTION_CANCEL falls through to the default branch, so it is not reported as a
            // release.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onKnobReleased(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The value under a touch point; points in the gap at the bottom go to the nearer end. */
    private int progressAt(float x, float y) {
        // The screen's y axis points down, so this angle grows clockwise. For a touch straight
        // above the centre, dx is 0 and dy is negative, which gives -90.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Normalises the offset from the start to [0, 360). For -90: -90 - 135 = -225, and -225 %
        // 360 = -225, plus 360 = 135, then 135 % 360 = 135.
        double fromStart = ((angle - START_ANGLE) % 360 + 360) % 360;
        // The gap is 270 to 360, and its middle is (360 + 270) / 2 = 315. Above 315 is closer to
        // the start, so it maps to 0. From 270 to 315 it maps to the end. A touch straight down
        // gives 315, which lands on the end, max.
        if (fromStart > SWEEP_ANGLE) {
            fromStart = fromStart > (360 + SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // For the top point, 135 / 270 * 20 = 10, the step HomeTest expects.
        return (int) Math.round(fromStart / SWEEP_ANGLE * max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the smaller side. Insetting the radius by one stroke keeps
        // the centred stroke inside the view.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // SWEEP_ANGLE is a float, so the product is a float and a small progress does not truncate
        // to 0.
        float sweep = SWEEP_ANGLE * progress / max;
        canvas.drawArc(arcBounds, START_ANGLE, sweep, false, progressPaint);
        // The knob disc sits one stroke inside the arc, leaving a gap between them.
        canvas.drawCircle(cx, cy, radius - stroke, knobPaint);
        // The pointer ends where the progress arc ends. It reuses progressPaint, so it has the
        // same colour and round cap.
        double pointer = Math.toRadians(START_ANGLE + sweep);
        float inner = radius - 2 * stroke;
        canvas.drawLine(cx, cy, cx + (float) (inner * Math.cos(pointer)),
                cy + (float) (inner * Math.sin(pointer)), progressPaint);
    }
}
