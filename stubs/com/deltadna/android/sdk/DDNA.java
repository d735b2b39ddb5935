// Stand-in for the deltaDNA SDK, which no registry serves: it logs what it would send.
package com.deltadna.android.sdk;

import android.app.Application;
import android.util.Log;

import java.util.UUID;

public final class DDNA {

    private static DDNA instance;
    private String sessionId;

    public static void initialise(final Configuration config) {
        instance = new DDNA();
        // Unlike deltaDNA, which readies the SDK to send data, this stub only replaces the static
        // instance and logs the configuration text.
        Log.i("deltaDNA", "initialised " + config.text);
    }

    public static DDNA instance() {
        return instance;
    }

    public void startSdk() {
        sessionId = UUID.randomUUID().toString();
        Log.i("deltaDNA", "session started " + sessionId);
    }

    public void stopSdk() {
        Log.i("deltaDNA", "session stopped " + sessionId);
    }

    /**
     * Unlike deltaDNA, which queues the event for upload to the collect service, this stub only
     * logs the event's text.
     */
    public void recordEvent(final Event event) {
        Log.i("deltaDNA", event.toString());
    }

    public static final class Configuration {

        String text;

        /**
         * The application argument is ignored here, whereas deltaDNA's configuration keeps it as
         * the SDK's context.
         */
        public Configuration(final Application application, final String environmentKey,
                final String collectUrl, final String engageUrl) {
            text = environmentKey + " " + collectUrl + " " + engageUrl;
        }

        public Configuration clientVersion(final String clientVersion) {
            text += " " + clientVersion;
            return this;
        }
    }
}
