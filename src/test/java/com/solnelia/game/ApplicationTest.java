/*
 * Robolectric tests that start the app's Application class and check what it does only through
 * captured log lines and the app's files directory. Before each test, setUp turns on Adjust's
 * teardown test option and only then fetches the lazily loaded application. The tests cover the
 * start-up configuration for each build type, forwarding of attribution, one session spanning
 * several activities, and broadcasts handled by GameReceiver.
 */
package com.solnelia.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustTestOptions;
import com.adjust.sdk.IActivityHandler;
import com.adjust.sdk.OnAttributionChangedListener;
import com.solnelia.lib.GameReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApplicationTest {

    private Application app;

    @Before
    public void setUp() {
        final AdjustTestOptions options = new AdjustTestOptions();
        options.teardown = true;
        Adjust.setTestOptions(options);
        InstrumentationRegistry.getInstrumentation().getUiAutomation()
                .grantRuntimePermission("com.solnelia.game", "android.permission.INTERNET");
        // With lazy loading on, this call is where Robolectric creates the application and runs
        // onCreate, so the Adjust options set above are already in place.
        app = (Application) RuntimeEnvironment.getApplication();
    }

    private static boolean logged(final String regex) {
        // The (?s) flag lets dot match newlines, so a pattern may span several log entries; double
        // quotes are stripped so JSON inside messages can be matched without escaping them.
        return ShadowLog.getLogs().toString().replace("\"", "").matches("(?s).*" + regex + ".*");
    }

    private static Object get(final Object from, final String name) throws Exception {
        // getDeclaredField searches only the object's own runtime class, not its superclasses.
        final Field field = from.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(from);
    }

    @Test
    public void start() {
        // This first start ran in setUp, when the app was not debuggable, so production values are
        // expected.
        assertTrue(logged("PRODUCTION: Adjust.*YOURAPPTOKEN production.*initialised YOUR_LIVE_ENVIRONMENT_KEY "
                + "https://collect.example/collect/api https://engage.example 4.10.0"));

        // Setting the debuggable flag and calling onCreate again gives a second start whose
        // sandbox lines follow the earlier production lines in the log.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();
        assertTrue(logged("SANDBOX: Adjust.*YOURAPPTOKEN sandbox.*YOUR_DEV_ENVIRONMENT_KEY"));
    }

    @Test
    public void attribution() throws Exception {
        // The keys are unquoted, which org.json accepts; the network value w is expected twice
        // below, as acquisitionChannel and as adjAttrNetwork.
        final AdjustAttribution attribution = AdjustAttribution.fromJson(new JSONObject("{tracker_token:t,"
                + "tracker_name:n,network:w,campaign:c,adgroup:g,creative:r,click_label:l}"), null, null);
        // The test takes the listener out of the config held by Adjust's activity handler and
        // calls it directly, with a made-up attribution.
        final IActivityHandler handler = (IActivityHandler) get(Adjust.getDefaultInstance(), "activityHandler");
        ((OnAttributionChangedListener) get(handler.getAdjustConfig(), "onAttributionChangedListener"))
                .onAttributionChanged(attribution);
        // The params must appear in exactly this order, because the Event stub prints them in the
        // order they were put.
        assertTrue(logged("\\{eventName:adjustAttribution,eventParams:\\{acquisitionChannel:w,"
                + "adjAttrClickLabel:l,adjAttrAdgroup:g,adjAttrCampaign:c,adjAttrCreative:r,adjAttrNetwork:w,"
                + "adjAttrTrackerName:n,adjAttrTrackerToken:t}}"));
    }

    @Test
    public void activityLifecycle() throws Exception {
        // The first activity stays alive while a second runs a full cycle, so no stop may be
        // logged until the first is destroyed.
        final var second = Robolectric.buildActivity(Activity.class).create();
        Robolectric.buildActivity(Activity.class).create().resume().pause().destroy();
        assertFalse(logged("session stopped"));
        second.destroy();
        // The backreference \1 requires the stop line to carry the same session id as the start
        // line; the quote after the id is where ShadowLog's entry text closes the message.
        assertTrue(logged("session started (\\S+)'.*session stopped \\1'"));
        final File state = new File(app.getFilesDir(), "AdjustIoActivityState");
        // Polls at most 100 times at 50 ms, about five seconds, because the state file may appear
        // later than the destroy call.
        for (int i = 0; i < 100 && !state.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(state.exists());
    }

    @Test
    public void notifications() {
        // One intent carries an action and an int extra, the other only a component; delivery is
        // queued, so the looper must idle before the check.
        app.sendBroadcast(new Intent("notify").setClass(app, GameReceiver.class).putExtra("id", 7));
        app.sendBroadcast(new Intent().setClass(app, GameReceiver.class));
        ShadowLooper.idleMainLooper();
        // In the URI, i.id=7 marks an int extra, and the intent without an action starts its URI
        // with the component.
        assertTrue(logged("event #Intent;action=notify;.*i.id=7;end'.*event #Intent;component="));
    }
}
