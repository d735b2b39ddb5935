// Stand-in for deltaDNA's notifications SDK: it keeps the notification receiver.
package com.deltadna.android.sdk.notifications;

import android.content.BroadcastReceiver;

public final class DDNANotifications {

    static Class<? extends BroadcastReceiver> receiver;

    public static void setReceiver(final Class<? extends BroadcastReceiver> receiver) {
        DDNANotifications.receiver = receiver;
    }
}
