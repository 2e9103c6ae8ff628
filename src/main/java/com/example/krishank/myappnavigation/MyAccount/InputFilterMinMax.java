/*
 * Android input filter that accepts an edit only when the resulting text parses as an integer
 * within the two bounds, and otherwise cancels it by returning an empty replacement.
 */
package com.example.krishank.myappnavigation.MyAccount;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
    private int min,max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the field text as it would be after the edit: dest before dstart, the
            // source, then dest after dend.
            int input = Integer.parseInt(dest.toString().substring(0, dstart)
                    + source.toString() + dest.toString().substring(dend));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Also reached for text that does not parse, including an emptied field.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds may come in either order: with 10 and 1, the value 5 is accepted.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
