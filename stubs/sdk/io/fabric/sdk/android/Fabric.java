/* Stand-in for Fabric (the kit loader of the Twitter sign-in service): nothing to set up. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
