/*
 * Wraps the library range seek bar so listeners receive this subclass instead of the library type.
 * The setter registers an adapter with the library, and each library callback is passed on with
 * unchanged min and max values.
 */
package com.example.krishank.myappnavigation.filters;

import android.content.Context;

/**
 * The library range bar, with a change listener that is handed this class.
 */
public class RangeSeekBar<T extends Number> extends org.florescu.android.rangeseekbar.RangeSeekBar<T> {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public RangeSeekBar(Context context) {
        super(context);
    }

    public void setOnRangeSeekBarChangeListener(final OnRangeSeekBarChangeListener<T> listener) {
        super.setOnRangeSeekBarChangeListener(new org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<T>() {
            @Override
            public void onRangeSeekBarValuesChanged(org.florescu.android.rangeseekbar.RangeSeekBar<?> bar, T minValue, T maxValue) {
                // Passing RangeSeekBar.this rather than the library's bar argument gives the
                // listener the wrapper type its interface declares.
                listener.onRangeSeekBarValuesChanged(RangeSeekBar.this, minValue, maxValue);
            }
        });
    }
}
