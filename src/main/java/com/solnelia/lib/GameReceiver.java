/*
 * Writes every broadcast it receives to the log as the intent's URI string under the GameReceiver
 * tag, and does nothing else with it.
 */
package com.solnelia.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// Receives the notification events that deltaDNA broadcasts.
public class GameReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Log.i("GameReceiver", "event " + intent.toUri(0));
    }
}
