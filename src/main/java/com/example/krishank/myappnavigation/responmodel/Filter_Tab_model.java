package com.example.krishank.myappnavigation.responmodel;

/**
 * One filter tab: its name and how many values are chosen in it.
 */
public class Filter_Tab_model {
    String name;
    int numberof_count;

    public String getName() {
        return name;
    }

    public int getNumberof_count() {
        return numberof_count;
    }
}
