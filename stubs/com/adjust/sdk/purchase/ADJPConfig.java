// Stand-in for Adjust's purchase verification config.
package com.adjust.sdk.purchase;

public final class ADJPConfig {

    final String text;

    public ADJPConfig(final String appToken, final String environment) {
        text = appToken + " " + environment;
    }
}
