/*
 * Holds one shared integer constant, from_guest, set to 1.
 */
package com.example.krishank.myappnavigation.SelectAddr;

public class Address_Navigation_helper {
    public static  final int from_guest=1;
}
