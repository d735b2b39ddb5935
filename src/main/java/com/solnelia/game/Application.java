/*
 * Starts the attribution, purchase and analytics SDKs once per process, choosing sandbox or
 * production settings from whether the installed package is debuggable. Each Adjust attribution
 * update is sent to the analytics SDK as an "adjustAttribution" event. A nested lifecycle callback
 * sends each activity's resume and pause to Adjust. It also starts the analytics SDK whenever an
 * activity is created and stops it once every counted activity has been destroyed.
 */
package com.solnelia.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.purchase.ADJPConfig;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.deltadna.android.sdk.notifications.DDNANotifications;
import com.solnelia.lib.GameReceiver;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {

        super.onCreate();

        // Reads the debuggable flag from the installed package at runtime, not from a build
        // constant. When it is set, this method uses the sandbox environment and the dev
        // environment key below.
        final boolean debug =
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        final String environment = debug
                ? AdjustConfig.ENVIRONMENT_SANDBOX
                : AdjustConfig.ENVIRONMENT_PRODUCTION;

        final AdjustConfig config = new AdjustConfig(this, "YOURAPPTOKEN", environment);

        // Adjust SDK signature: secret id followed by the four secret info parts
        config.setAppSecret(1L

                ,0L

                ,0L

                ,0L

                ,0L
        );

        // Each update is copied field by field into one event, and the network value is sent
        // twice: as acquisitionChannel and as adjAttrNetwork.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(final AdjustAttribution adjustAttribution) {

                final Event event = new Event<>("adjustAttribution");
                event.putParam("acquisitionChannel",    adjustAttribution.network);

                event.putParam("adjAttrClickLabel",     adjustAttribution.clickLabel);
                event.putParam("adjAttrAdgroup",        adjustAttribution.adgroup);
                event.putParam("adjAttrCampaign",       adjustAttribution.campaign);
                event.putParam("adjAttrCreative",       adjustAttribution.creative);
                event.putParam("adjAttrNetwork",        adjustAttribution.network);
                event.putParam("adjAttrTrackerName",    adjustAttribution.trackerName);
                event.putParam("adjAttrTrackerToken",   adjustAttribution.trackerToken);

                DDNA.instance().recordEvent(event);
            }
        });

        Adjust.onCreate(config);

        // Only activities created after this registration are counted or reported to Adjust.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        AdjustPurchase.init(new ADJPConfig("YOURAPPTOKEN", environment));

        final String environmentKey;

        if (debug) {
            environmentKey = "YOUR_DEV_ENVIRONMENT_KEY";
        } else {
            environmentKey = "YOUR_LIVE_ENVIRONMENT_KEY";
        }
        // The analytics instance used by the attribution listener and the lifecycle callbacks
        // comes from this initialisation, with its key and endpoints fixed at startup.
        DDNA.initialise(new DDNA.Configuration(
                this,
                environmentKey,
                "https://collect.example/collect/api",
                "https://engage.example")
                .clientVersion("4.10.0"));
        DDNANotifications.setReceiver(GameReceiver.class);
    }

    @Override
    protected void attachBaseContext(final Context base) {

        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load on older Android versions.
        MultiDex.install(this);
    }

    private static final class AdjustLifecycleCallbacks
            implements ActivityLifecycleCallbacks {

        /**
         * Counts activities created but not yet destroyed.
         */
        private int activities;

        @Override
        public void onActivityResumed(final Activity activity) {

            // Adjust session state follows the foreground activity through these paired resume and
            // pause calls.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(final Activity activity) {

            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities++;
            // startSdk runs on every activity creation, not only the first.
            DDNA.instance().startSdk();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // For example, two created activities give 2. Destroying one leaves 1 and the SDK
            // keeps running. Destroying the other reaches 0 and stops it.
            if (--activities == 0) {
                DDNA.instance().stopSdk();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
