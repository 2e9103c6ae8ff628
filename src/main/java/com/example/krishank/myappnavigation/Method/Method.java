/*
 * Holds a single shared integer constant, Key_Category, set to 1.
 */
package com.example.krishank.myappnavigation.Method;

public class Method {

    public static final int Key_Category = 1;
}
