// Stand-in for Adjust's purchase verification service: it keeps its config, verifies nothing.
package com.adjust.sdk.purchase;

import android.util.Log;

public final class AdjustPurchase {

    static ADJPConfig config;

    public static void init(final ADJPConfig config) {
        AdjustPurchase.config = config;
        Log.i("AdjustPurchase", "init " + config.text);
    }
}
