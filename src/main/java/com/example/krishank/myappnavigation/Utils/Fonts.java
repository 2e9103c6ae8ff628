/*
 * Lazily loads typefaces from assets/fonts/<name>.ttf and caches each in a static field. The first
 * instance that asks for a font loads it with its own context, and later instances of any context
 * reuse it.
 */
package com.example.krishank.myappnavigation.Utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces from assets/fonts, each loaded once and shared by every instance.
 */
public class Fonts {
    /**
     * Static, so each typeface is loaded from assets at most once per cache miss and then shared.
     */
    private static Typeface book, medium, demi, title;
    private final Context context;

    public Fonts(Context context) {
        this.context = context;
    }

    private Typeface load(String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }

    public Typeface gotham_book() {
        if (book == null) book = load("gotham_book");
        return book;
    }

    public Typeface gotham_medium() {
        if (medium == null) medium = load("gotham_medium");
        return medium;
    }

    public Typeface avenirdemi() {
        if (demi == null) demi = load("avenirdemi");
        return demi;
    }

    public Typeface title() {
        if (title == null) title = load("title");
        return title;
    }
}
