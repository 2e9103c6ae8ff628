package com.example.krishank.myappnavigation.designer;

/**
 * The contact tab of a designer. It shows the "text" argument exactly as DesignerAboutFragment
 * does, so it reuses that class.
 */
public class DesignerContactusFragment extends DesignerAboutFragment {
}
