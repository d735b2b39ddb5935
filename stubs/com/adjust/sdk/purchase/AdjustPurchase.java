// Stand-in for Adjust's purchase verification service: it logs its config, verifies nothing.
package com.adjust.sdk.purchase;

import android.util.Log;

public final class AdjustPurchase {

    public static void init(final ADJPConfig config) {
        Log.i("AdjustPurchase", "init " + config.text);
    }
}
