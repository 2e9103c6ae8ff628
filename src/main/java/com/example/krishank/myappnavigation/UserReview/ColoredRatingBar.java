/*
 * Draws a row of star bitmaps side by side and lets the user pick a whole-star rating by touching
 * or dragging across it. The constructor reads the indicator, rating and type values from styled
 * attributes, then init decodes the colored and gray star bitmaps that onMeasure and onDraw use
 * for size and painting. A touch maps an x position to a star index. Every rating change goes
 * through setRating, which clamps the value, requests a redraw and notifies the registered
 * listener. When indicator is true, touches are ignored and the rating can only be set from code.
 */
package com.example.krishank.myappnavigation.UserReview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.krishank.myappnavigation.R;

public class ColoredRatingBar extends View {

    /**
     * Receives each rating change; fromUser is true only when the change came from a touch in
     * onTouchEvent.
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(ColoredRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final String TAG = "ColoredRatingBar";
    private static final int NORMAL = 0;
    private static final int SMALL = 1;
    private int mNumStars = 5;
    private float mRating = 0f;
    private boolean mIndicator;
    private int mType;
    private OnRatingBarChangeListener mOnRatingBarChangeListener;
    /**
     * Star position computed from the most recent MOVE or UP touch event.
     */
    private float slidePosition;
    Context mContext;
    Bitmap[] drawables;
    Bitmap progressBackground;

    public ColoredRatingBar(Context context) {
        this(context, null);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.coloredRatingBarStyle);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ColoredRatingBar, defStyle, 0);

        // Attribute indices: 4 = indicator, 5 = rating, 6 = type
        boolean indicator = a.getBoolean(4, false);
        // Defaults to -1 when no rating attribute is set; setRating keeps negative values as they
        // are, so every star is then drawn gray.
        float rating = a.getFloat(5, -1f);
        int type = a.getInt(6, NORMAL);

        a.recycle();

        // setRating runs before init, so it only requests a redraw here; the bitmaps exist before
        // any draw happens. No listener is registered yet, so dispatchRatingChange does nothing.
        setIndicator(indicator);
        setRating(rating);
        setType(type);
        init(context);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    private void init(Context context) {
        mContext = context;
        Resources r = getResources();
        drawables = new Bitmap[]{
                BitmapFactory.decodeResource(r, R.drawable.ratingstaryellow),
                BitmapFactory.decodeResource(r, R.drawable.ratingstaryellow),
                BitmapFactory.decodeResource(r, R.drawable.ratingstaryellow) };
        progressBackground = BitmapFactory.decodeResource(
                r, R.drawable.ratnigstargray);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < mNumStars; ++i) {
            drawStar(canvas, i);
        }
    }

    private void drawStar(final Canvas canvas, final int i) {
        // Each star i covers the rating interval (i, i+1]. With rating 2.5 and 40-pixel stars,
        // stars 0 and 1 are full, star 2 has part 0.5 and gets 20 colored plus 20 gray pixels, and
        // stars 3 and 4 are gray.
        float part = mRating - i;
        Bitmap drawable = getRatedStar();
        // The strict comparison sends a whole rating such as 3 into the partial branch for star 2
        // (part 1.0), where filledWidth equals the full width and no gray is drawn.
        if (i + 1 < mRating) {
            // Fully drawn
            canvas.drawBitmap(drawable, i * drawable.getWidth(),
                 0, null);
        } else if (part > 0f && part <= 1.0f) {
            // Partially drawn
            int centerY = 0;
            int width = drawable.getWidth();
            int height = drawable.getHeight();
            // Truncation can make filledWidth 0 for tiny fractions, which is why each half is
            // drawn only when its width is positive; Bitmap.createBitmap rejects a zero width.
            int filledWidth = (int) (drawable.getWidth() * part);
            int missingWidth = width - filledWidth;

            if (filledWidth > 0) {
                canvas.drawBitmap(
                        Bitmap.createBitmap(drawable, 0, 0, filledWidth, height),
                        i * width, centerY, null);
            }

            if (missingWidth > 0) {
                // The gray half is cut from the background bitmap at the same x offset, so it
                // lines up with the colored half when both bitmaps have the same size.
                canvas.drawBitmap(
                        Bitmap.createBitmap(progressBackground, filledWidth, 0,
                                missingWidth, height), i * width + filledWidth,
                        centerY, null);
            }

        } else {
            // Not drawn
            canvas.drawBitmap(progressBackground, i
                    * progressBackground.getWidth(), 0, null);
        }
    }

    /**
     * Picks the colored bitmap from the overall rating: up to 1.6 uses index 0, up to 3.2 uses
     * index 1, and anything above uses index 2. All stars in the row share the chosen bitmap.
     */
    private Bitmap getRatedStar() {
        Bitmap drawable;
        if (mRating <= 1.6f) {
            drawable = drawables[0];
        } else if (mRating <= 3.2f) {
            drawable = drawables[1];
        } else {
            drawable = drawables[2];
        }
        return drawable;
    }

    public int getNumStars() {
        return mNumStars;
    }

    public void setNumStars(int numStars) {
        mNumStars = numStars;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    void setRating(float rating, boolean fromUser) {

        // Only the upper bound is clamped: 7 with five stars becomes 5, while negative values are
        // kept.
        if (rating > mNumStars) {
            mRating = mNumStars;
        } else {
            mRating = rating;
        }
        // The listener fires on every call, even when the value is unchanged; onTouchEvent avoids
        // repeat callbacks by comparing before it calls.
        invalidate();
        dispatchRatingChange(fromUser);
    }

    public boolean isIndicator() {
        return mIndicator;
    }

    public void setIndicator(boolean indicator) {
        mIndicator = indicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (progressBackground != null) {

            // The desired size is one background star per star across and one star high;
            // resolveSizeAndState then fits that size to the parent's constraints.
            final int measuredWidth = progressBackground.getWidth()
                    * mNumStars;
            final int measuredHeight = progressBackground.getHeight();
            setMeasuredDimension(
                    resolveSizeAndState(measuredWidth, widthMeasureSpec, 0),
                    resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndicator) {
            // Returning false leaves the event to other views, so an indicator bar never reacts to
            // touch.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN does nothing itself, but returning true for it makes the following MOVE and
                // UP events come to this view.
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                slidePosition = getRelativePosition(event.getX());
                // Index plus one gives whole-star ratings from 1 to mNumStars. With 40-pixel
                // stars, x = 95 gives 2.375, so index 2 and rating 3; a touch can never produce 0.
                float rating = (int) slidePosition + 1;
                if (rating != mRating) {
                    setRating(rating, true);
                }
                break;
        }

        return true;
    }

    // Maps a touch x coordinate to a star index, clamped to the valid range
    private float getRelativePosition(float clickPosition) {
        // Star width is taken from the gray background bitmap, the same per-star width onMeasure
        // uses; a touch left of the view clamps to index 0.
        return Math.min(Math.max((clickPosition / progressBackground.getWidth()), 0),
                mNumStars - 1);
    }

    public void setOnRatingBarChangeListener(
            OnRatingBarChangeListener listener) {
        mOnRatingBarChangeListener = listener;
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return mOnRatingBarChangeListener;
    }

    /**
     * The rating is read back through getRating, so the listener sees the clamped value.
     */
    void dispatchRatingChange(boolean fromUser) {
        if (mOnRatingBarChangeListener != null) {
            mOnRatingBarChangeListener.onRatingChanged(this, getRating(),
                    fromUser);
        }
    }
}
