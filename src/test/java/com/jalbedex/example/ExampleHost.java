/*
 * Drives one unico_channel method call end to end under Robolectric. start() reads the method name
 * and JSON arguments from system properties, call() builds the backend, the config asset, the
 * cameras, the face list and a host activity, and then sends the call through the plugin. play()
 * then starts every activity the flow asks for, taps and feeds camera frames until the Reply holds
 * an answer. The static backend and screens fields are rewritten by every call() and read after it
 * returns, so two calls must never overlap.
 */
package com.jalbedex.example;

import static android.hardware.camera2.CameraCharacteristics.*;
import static com.privora.acessobio_android.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.face.FaceDetector;
import com.jalbedex.UnicoCheckPlugin;
import com.privora.acessobio_android.CameraActivity;
import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.document.DocumentXActivity;
import com.privora.backend.BackendStandIn;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.*;

/**
 * The example host: does the Flutter host's part for one call on "unico_channel" under Robolectric
 * and prints the reply. Not a test (plain `mvn test` skips it); run it with
 * <pre>
 * mvn test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false \
 *     -Dcall=open_camera_selfie -Dargs='{"set_smart_frame":true}' [-Dhost_key=some-other-key]
 * </pre>
 * -Dargs is the call's argument map as JSON; -Dhost_key is the API key the config asset carries
 * (the backend stand-in knows only {@link #API_KEY}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
    /**
     * The only key the backend built in call() has an account for; a different -Dhost_key puts a
     * key it does not know into the config asset.
     */
    public static final String API_KEY = "example-api-key";

    /**
     * Left set after call() returns, so start() can still print the tokens it issued.
     */
    public static BackendStandIn backend;
    /** The screens the last call started, in order. */
    public static final List<Activity> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // A missing -Dargs gives an empty map; values keep their org.json types, so a nested
        // object reaches the plugin as a JSONObject, not a Map.
        JSONObject json = new JSONObject(System.getProperty("args", "{}"));
        Map<String, Object> args = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            args.put(key, json.get(key));
        }
        // Without properties this is open_camera_selfie with no arguments and the known API_KEY.
        Object reply = call(System.getProperty("call", "open_camera_selfie"), args, System.getProperty("host_key", API_KEY));
        System.out.println("reply: " + reply);
        System.out.println("tokens the backend stand-in issued: " + backend.issuedTokens);
    }

    /** The Flutter side's Result: keeps what the plugin answered. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Null until the plugin answers; play() loops on that null, and volatile makes an answer
         * written on another thread visible to that loop.
         */
        volatile Object value;
        public void success(Object result) { value = result; }
        /**
         * Errors and notImplemented are flattened to strings, so a caller cannot tell them from a
         * success that returned the same text.
         */
        public void error(String code, String message, Object details) { value = "error " + code + ": " + message; }
        public void notImplemented() { value = "notImplemented"; }
    }

    /**
     * Starts the backend stand-in, gives the host app its config asset, attaches the plugin to a
     * host activity, sends the call and plays the system, the user and the camera until the reply
     * and any prepare the flow queued have ended.
     */
    public static Object call(String method, Map<String, Object> args, String hostKey) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        screens.clear();
        // One account, bound to this app's package name; the remaining Account arguments are given
        // 0, false and an empty list.
        backend = new BackendStandIn(Map.of(API_KEY, new BackendStandIn.Account(app.getPackageName(), 0, false, List.of())));
        // Adds the crypto provider, points backend.url at this backend and grants the camera
        // permission, all before the plugin is attached.
        readyHost(backend.baseUrl());
        // Adding the temp pack to the asset paths lets capture_config.json be read as if the host
        // app shipped it.
        app.getAssets().addAssetPath(configAsset(backend.baseUrl(), hostKey).getPath());
        // Camera "0" faces back and "1" faces front, so both selfie and document screens find a
        // camera to bind.
        addCamera(LENS_FACING_BACK, LENS_FACING_FRONT);
        MlKitContext.initializeIfNeeded(app);
        // From here every detection reports one face inside the selfie guide, which lets
        // smart-frame selfies complete on their own.
        FaceDetector.facesInView = List.of(faceInGuide());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BinaryMessenger messenger = new BinaryMessenger();
        UnicoCheckPlugin plugin = new UnicoCheckPlugin();
        // The engine binding comes before the activity binding, as in a real Flutter host.
        plugin.onAttachedToEngine(new FlutterPluginBinding(messenger));
        plugin.onAttachedToActivity(new ActivityPluginBinding(host));
        Reply reply = new Reply();
        messenger.send("unico_channel", new MethodCall(method, args), reply);
        try {
            play(app, reply);
            // A task queued behind the flows ends after them, so a prepare the call queued
            // finishes before the backend stops; a false result (20 s passed) is ignored.
            awaitQueuedFlows();
        } finally {
            // Runs even when play() throws, so the next call starts with a fresh backend and no
            // bound camera.
            backend.stop();
            closeCamera();
        }
        return reply.value;
    }

    /** The config asset capture_config.json, in an asset pack added to the host app's assets. */
    static File configAsset(String host, String apiKey) throws Exception {
        // Same encryption as TestSupport.config, so the SDK decrypts both fields as it would from
        // a real host.
        JSONObject hostInfo = new JSONObject().put("host_info", encrypt(host)).put("host_key", encrypt(apiKey));
        // A zip with an .apk suffix serves as an asset pack; deleteOnExit removes it only when the
        // JVM exits.
        File pack = File.createTempFile("host-assets", ".apk");
        pack.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("assets/capture_config.json"));
            // The file's content is {"host_info":{"host_info":<encrypted
            // URL>,"host_key":<encrypted key>}}: the outer key wraps both encrypted fields.
            zip.write(new JSONObject().put("host_info", hostInfo).toString().getBytes(StandardCharsets.UTF_8));
        }
        return pack;
    }

    /**
     * Starts each activity asked for; on a camera screen with its camera bound, taps its capture
     * button once where it has one enabled and hands it a frame per step, until the reply comes.
     */
    private static void play(Application app, Reply reply) throws Exception {
        Activity top = null;
        boolean tapped = false;
        // Each step either starts one pending activity or works the top camera screen, then
        // advances the main looper.
        for (int step = 0; reply.value == null; step++) {
            // Bounds the run at 3000 steps; with 100 ms of looper time per camera step that is up
            // to 300 s of simulated time.
            if (step > 3000) throw new IllegalStateException("no reply");
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Built with the intent that asked for it, so its extras reach the new screen.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                screens.add(top);
                // Each new screen gets its own single tap.
                tapped = false;
            } else if (top instanceof CameraActivity && ((CameraActivity) top).cameraProviderFuture != null
                    && ((CameraActivity) top).cameraProviderFuture.isDone()) {
                // Reached only when no activity is pending and the top camera screen's provider
                // future has completed.
                if (!tapped && top instanceof SelfieXActivity) {
                    SelfieXActivity selfie = (SelfieXActivity) top;
                    // tapped stays false while the button is missing or disabled, so the tap is
                    // tried again on later steps.
                    tapped = selfie.captureButton != null && selfie.captureButton.isEnabled() && selfie.captureButton.performClick();
                } else if (!tapped && top instanceof DocumentXActivity) {
                    // The document screen's capture area is clicked without any enabled check.
                    tapped = ((DocumentXActivity) top).captureArea.performClick();
                }
                ((CameraActivity) top).analyze(frame());
            }
            // 100 ms on camera screens lets countdowns and timeouts move; other screens only run
            // what is already due.
            idle(top instanceof CameraActivity ? 100 : 0);
            Thread.sleep(10);
        }
    }
}
