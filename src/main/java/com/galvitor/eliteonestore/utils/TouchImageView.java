package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for the product zoom view: the image starts fitted and centred; two fingers zoom it
 * (up to MAX_ZOOM times the fitted size) and one finger moves a zoomed image, without leaving
 * empty space at the edges.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private Matrix mMatrix;
    /**
     * Reused on every scale read, so touch handling does not allocate.
     */
    private final float[] mValues = new float[9];
    /**
     * Scale of the fitted image; zooming never goes below it.
     */
    private float mFitScale = 1f;
    private float mLastX;
    private float mLastY;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Only MSCALE_X is read, because both axes always scale by the same factor.
                float scale = getCurrentScale();
                // Clamps to [fit, fit * MAX_ZOOM]. With fit 0.5 the top is 2.0; at scale 1.8 a
                // factor of 1.5 asks for 2.7 and gets 2.0, so postScale uses 2.0 / 1.8 ≈ 1.11.
                float target = Math.max(mFitScale, Math.min(scale * detector.getScaleFactor(), mFitScale * MAX_ZOOM));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                // Scaling around the fingers can open gaps at the edges, and this closes them.
                keepImageInView();
                return true;
            }
        });
        // Usually returns early here because the view has no size yet; onSizeChanged fits the
        // image later.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before init has run.
        if (mMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize, like a new image, resets any zoom to the fitted view.
        fitImage();
    }

    /**
     * Scales the image to fit the view and centres it, as FIT_CENTER would.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Width is 0 before layout, and drawables without a natural size, such as colors, report
        // -1.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mFitScale = getCurrentScale();
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Centres the image on an axis where it is smaller than the view; on an axis where it is
     * larger, moves it back so that no gap shows at either edge.
     */
    private void keepImageInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx;
        if (rect.width() <= getWidth()) {
            // Example: a view 1000 wide and an image 600 wide with left at 100 give dx = 200 - 100
            // = 100, so the image sits at 200..800.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // Example: an image 2000 wide with left at 50 moves by -50 so it starts at the edge.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        } else {
            dx = 0;
        }
        float dy;
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        } else {
            dy = 0;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so zoomed already reflects a pinch step made
        // by this event.
        mScaleDetector.onTouchEvent(event);
        boolean zoomed = getCurrentScale() > mFitScale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, outside a pinch, and only when zoomed; a fitted image
                // never moves.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && zoomed) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepImageInView();
                }
                // Updated on every move, even without panning, so the first pan after a pinch does
                // not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // While zoomed in, the parent must not take the drag away (e.g. to scroll).
        if (zoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
