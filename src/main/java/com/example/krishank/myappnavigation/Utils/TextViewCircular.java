/*
 * Badge TextView. onMeasure makes the view square, and onDraw paints an accent-coloured circle
 * before the text so the text sits on top of it.
 */
package com.example.krishank.myappnavigation.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;

/**
 * Badge: a square TextView that draws its text on a filled circle.
 */
public class TextViewCircular extends TextView {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextViewCircular(Context context) {
        this(context, null);
    }

    public TextViewCircular(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewCircular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The circle colour is fixed at construction from colorAccent.
        circle.setColor(getResources().getColor(R.color.colorAccent));
        // Centres the text inside the circle.
        setGravity(android.view.Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins, so a 40x24 measurement becomes 40x40.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side, so the circle fits even if layout gives a
        // non-square size. It is drawn first so super.onDraw puts the text over it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circle);
        super.onDraw(canvas);
    }
}
