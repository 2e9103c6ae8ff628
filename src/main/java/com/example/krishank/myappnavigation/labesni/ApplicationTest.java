/*
 * Minimal ApplicationTestCase bound to the base Application class, with no test methods of its
 * own.
 */
package com.example.krishank.myappnavigation.labesni;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
