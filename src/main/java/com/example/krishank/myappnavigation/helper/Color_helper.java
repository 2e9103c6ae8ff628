package com.example.krishank.myappnavigation.helper;

/**
 * A colour offered for a product: its id, name and colour code.
 */
public class Color_helper {
    private int id;
    private String name, code;

    public Color_helper(int id, String name, String code, String image) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
