/*
 * Declares a model class that has no fields or methods of its own.
 */
package com.example.krishank.myappnavigation.responmodel;

public class ComposeMailtype_Modal {
}
