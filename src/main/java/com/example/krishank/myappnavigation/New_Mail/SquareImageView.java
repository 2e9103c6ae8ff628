/*
 * An ImageView whose measured height is forced to equal its measured width, so it always takes a
 * square box sized by the width its parent allows.
 */
package com.example.krishank.myappnavigation.New_Mail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView  {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();


        // The height spec is ignored and the width is used for both sides; a 300px-wide slot gives
        // a 300x300 view.
        setMeasuredDimension(width, width);
    }



}
