// Stand-in for the ad and statistics SDK's start-up: it loads no ads and sends nothing.
package com.lafonapps.common.init;

import android.content.Context;

public class CommonInitializer {
    public static void init(Context context) {
    }
}
