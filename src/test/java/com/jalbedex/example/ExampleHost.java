package com.jalbedex.example;

import static android.hardware.camera2.CameraCharacteristics.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Looper;
import android.util.Size;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.face.*;
import com.jalbedex.UnicoCheckPlugin;
import com.privora.acessobio_android.CameraActivity;
import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.document.DocumentXActivity;
import com.privora.backend.BackendStandIn;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.*;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Future;
import java.util.zip.*;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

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
    public static final String API_KEY = "example-api-key";
    // AesDecryptor's IV; its key is the all-zero placeholder.
    private static final byte[] IV = {(byte) 0x95, (byte) 0xA3, 0x2D, 0x7A, 0x43, 0x29, (byte) 0xC8, (byte) 0xF0,
            0x07, 0x65, (byte) 0xCF, 0x03, 0x49, (byte) 0xD6, (byte) 0xB2, 0x0F};

    public static BackendStandIn backend;

    @Test
    public void start() throws Exception {
        JSONObject json = new JSONObject(System.getProperty("args", "{}"));
        Map<String, Object> args = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            args.put(key, json.get(key));
        }
        Object reply = call(System.getProperty("call", "open_camera_selfie"), args, System.getProperty("host_key", API_KEY));
        System.out.println("reply: " + reply);
        System.out.println("tokens the backend stand-in issued: " + backend.issuedTokens);
    }

    /** The Flutter side's Result: keeps what the plugin answered. */
    static final class Reply implements MethodChannel.Result {
        volatile Object value;
        public void success(Object result) { value = result; }
        public void error(String code, String message, Object details) { value = "error " + code + ": " + message; }
        public void notImplemented() { value = "notImplemented"; }
    }

    /**
     * Starts the backend stand-in, gives the host app its config asset, attaches the plugin to a
     * host activity, sends the call and plays the system, the user and the camera until the reply.
     */
    public static Object call(String method, Map<String, Object> args, String hostKey) throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        Application app = RuntimeEnvironment.getApplication();
        backend = new BackendStandIn(Map.of(API_KEY, new BackendStandIn.Account(app.getPackageName(), 0, false, List.of())));
        System.setProperty("acessobio.backend.url", backend.baseUrl() + "/sdk/");
        app.getAssets().addAssetPath(configAsset(backend.baseUrl(), hostKey).getPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        addCamera(app, "0", LENS_FACING_BACK);
        addCamera(app, "1", LENS_FACING_FRONT);
        MlKitContext.initializeIfNeeded(app);
        FaceDetector.facesInView = List.of(faceInGuide());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BinaryMessenger messenger = new BinaryMessenger();
        UnicoCheckPlugin plugin = new UnicoCheckPlugin();
        plugin.onAttachedToEngine(new FlutterPluginBinding(messenger));
        plugin.onAttachedToActivity(new ActivityPluginBinding(host));
        Reply reply = new Reply();
        messenger.send("unico_channel", new MethodCall(method, args), reply);
        try {
            play(app, reply);
        } finally {
            backend.stop();
            FaceDetector.facesInView = Collections.emptyList();
            Future<Void> shutdown = ProcessCameraProvider.shutdown();
            while (!shutdown.isDone()) idle(100);
        }
        return reply.value;
    }

    /** The config asset unico_config.json, in an asset pack added to the host app's assets. */
    static File configAsset(String host, String apiKey) throws Exception {
        JSONObject hostInfo = new JSONObject().put("host_info", encrypt(host)).put("host_key", encrypt(apiKey));
        File pack = File.createTempFile("host-assets", ".apk");
        pack.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("assets/unico_config.json"));
            zip.write(new JSONObject().put("host_info", hostInfo).toString().getBytes(StandardCharsets.UTF_8));
        }
        return pack;
    }

    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[32], "AES"), new IvParameterSpec(IV));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Starts each activity asked for; on a camera screen with its camera bound, taps its capture
     * button once where it has one enabled and hands it a frame per step, until the reply comes.
     */
    private static void play(Application app, Reply reply) throws Exception {
        Activity top = null;
        boolean tapped = false;
        for (int step = 0; reply.value == null; step++) {
            if (step > 3000) throw new IllegalStateException("no reply");
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                tapped = false;
            } else if (top instanceof CameraActivity && ((CameraActivity) top).cameraProviderFuture != null
                    && ((CameraActivity) top).cameraProviderFuture.isDone()) {
                if (!tapped && top instanceof SelfieXActivity) {
                    SelfieXActivity selfie = (SelfieXActivity) top;
                    tapped = selfie.captureButton != null && selfie.captureButton.isEnabled() && selfie.captureButton.performClick();
                } else if (!tapped && top instanceof DocumentXActivity) {
                    tapped = ((DocumentXActivity) top).captureArea.performClick();
                }
                ((CameraActivity) top).analyze(frame());
            }
            idle(top instanceof CameraActivity ? 100 : 0);
            Thread.sleep(10);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The device's camera: 640x480 and 320x240 outputs. */
    private static void addCamera(Application app, String id, int facing) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(c);
        shadow.set(LENS_FACING, facing);
        shadow.set(INFO_SUPPORTED_HARDWARE_LEVEL, INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(SENSOR_ORIENTATION, 90);
        shadow.set(REQUEST_AVAILABLE_CAPABILITIES, new int[] {REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[] {0x21, 0x22, 0x23}) {
            map.addOutputSize(format, new Size(640, 480)).addOutputSize(format, new Size(320, 240));
        }
        shadow.set(SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, c);
    }

    /** One camera frame: a 640x480 YUV_420_888 picture, the top-left quadrant bright, the rest dark. */
    public static ImageProxy frame() {
        Image.Plane[] planes = {plane(640, 480, true), plane(320, 240, false), plane(320, 240, false)};
        Image picture = new Image() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return 640; }
            public int getHeight() { return 480; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return planes; }
            public void close() { }
        };
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(),
                new Class<?>[] {ImageInfo.class}, (p, m, a) -> m.getName().equals("getRotationDegrees") ? 0 : null);
        Map<String, Object> answers = Map.of("getWidth", 640, "getHeight", 480, "getImage", picture, "getImageInfo", info);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                new Class<?>[] {ImageProxy.class}, (p, m, a) -> answers.get(m.getName()));
    }

    private static Image.Plane plane(int w, int h, boolean luma) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h);
        for (int i = 0; i < w * h; i++)
            buffer.put(i, (byte) (!luma ? 128 : i % w < w / 2 && i / w < h / 2 ? 235 : 16));
        return new Image.Plane() {
            public int getRowStride() { return w; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return buffer; }
        };
    }

    /** The face the detector stand-in is told the camera sees: eyes inside the selfie guide. */
    private static Face faceInGuide() {
        return new Face(new Rect(180, 200, 340, 380), 1f, 2f, 3f, 0.9f, 0.9f, 0.1f, List.of(
                new FaceLandmark(4, new PointF(200, 260)), new FaceLandmark(10, new PointF(320, 260)),
                new FaceLandmark(0, new PointF(260, 340)), new FaceLandmark(6, new PointF(260, 300))));
    }
}
