/*
 * Shared fixtures for the SDK tests and the example host: readyHost, encrypt and config prepare
 * crypto, the backend URL, the camera permission and an encrypted config; addCamera, frame,
 * faceInGuide and faceAt supply the camera device, frames and detected faces; await,
 * awaitQueuedFlows and idle advance the main looper and background work. readyHost must run before
 * any flow starts, and closeCamera after every camera test, because the camera provider and
 * FaceDetector.facesInView are static. Host records every callback in lists that tests read
 * afterwards, in arrival order.
 */
package com.privora.acessobio_android;

import static android.hardware.camera2.CameraCharacteristics.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.*;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Size;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.vision.face.*;
import com.privora.acessobio_android.config.ResultSource;
import com.privora.acessobio_android.config.callback.DocumentResultListener;
import com.privora.acessobio_android.config.callback.SelfieResultListener;
import com.privora.acessobio_android.config.callback.document.DocumentCallback;
import com.privora.acessobio_android.config.callback.selfie.SelfieCallback;
import com.privora.acessobio_android.error.model.ErrorBio;
import com.privora.acessobio_android.error.model.ResultCamera;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** What the tests of the SDK and the example host share: the host, its config, the backend and the camera. */
public final class TestSupport {
    // AesDecryptor's IV; its key is the all-zero placeholder.
    private static final byte[] IV = {(byte) 0x95, (byte) 0xA3, 0x2D, 0x7A, 0x43, 0x29, (byte) 0xC8, (byte) 0xF0,
            0x07, 0x65, (byte) 0xCF, 0x03, 0x49, (byte) 0xD6, (byte) 0xB2, 0x0F};

    /** Plays the host: camera listener, flow callbacks and result receivers at once. */
    public static class Host implements CameraCallback, SelfieCallback, DocumentCallback, SelfieData, DocumentData {
        /**
         * Lifecycle names and error codes in call order; CopyOnWriteArrayList lets readers and
         * writers on different threads share these lists.
         */
        public final List<Object> listener = new CopyOnWriteArrayList<>();
        public final List<String> images = new CopyOnWriteArrayList<>();
        /**
         * Mixes outcomes in one list: a ResultCamera on success, the error's code on failure.
         */
        public final List<Object> data = new CopyOnWriteArrayList<>();
        /**
         * Set through setSelfieListener and setResultListener; volatile so the test thread sees
         * the last one set.
         */
        public volatile SelfieResultListener selfieListener;
        public volatile DocumentResultListener documentListener;
        public void onPause() { listener.add("pause"); }
        public void onStart() { listener.add("start"); }
        public void onStop() { listener.add("stop"); }
        public void onResult(ErrorBio error) { listener.add(error.getCode()); }
        public void onSelfieImage(String image) { images.add(image); }
        public void onDocumentImage(String image) { images.add(image); }
        public void setSelfieListener(SelfieResultListener l) { selfieListener = l; }
        public void setResultListener(DocumentResultListener l) { documentListener = l; }
        public void onSuccess(ResultCamera result) { data.add(result); }
        public void onError(ErrorBio error) { data.add(error.getCode()); }
    }

    /** Readies the host app for a flow: BouncyCastle (the SDK asks for "AES/CBC/PKCS7Padding"), this backend, the camera. */
    public static void readyHost(String backendUrl) {
        // Security.addProvider returns -1 and adds nothing when BouncyCastle is already installed,
        // so repeat calls across tests change nothing.
        Security.addProvider(new BouncyCastleProvider());
        System.setProperty("backend.url", backendUrl + "/sdk/");
        // Granted up front, so a flow's permission check finds CAMERA allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * AES-CBC under the fixed IV and a 32-byte key, then Base64; for a 16-byte block cipher
     * PKCS5Padding pads exactly as the PKCS7Padding the SDK asks for. With a fixed IV the same
     * input always gives the same output.
     */
    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[32], "AES"), new IvParameterSpec(IV));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The host's config: the backend and the API key, encrypted as AesDecryptor reads them. */
    public static ResultSource config(String baseUrl, String apiKey) throws Exception {
        // Primary carries the backend URL and secondary the API key, both encrypted the same way.
        String primary = encrypt(baseUrl);
        String secondary = encrypt(apiKey);
        return new ResultSource() {
            public String getPrimary() { return primary; }
            public String getSecondary() { return secondary; }
        };
    }

    /**
     * Up to 1000 rounds of running the main looper and sleeping 10 ms (about 10 s of real time);
     * the closing check fails the test if done is still false, and also passes a condition that
     * became true on the last round.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits up to 20 s for the flows queued on AsyncTask's serial executor: a task queued after them ends after them. */
    public static boolean awaitQueuedFlows() throws InterruptedException {
        // The latch counts down only after every task already on the serial executor, so false
        // means those flows were still running after 20 s.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        return done.await(20, TimeUnit.SECONDS);
    }

    public static void idle(long ms) {
        // idleFor moves the main looper clock forward by ms and runs what falls due; idle(0) runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The device's cameras, ids "0", "1", ... in the order given: 640x480 and 320x240 outputs. */
    public static void addCamera(int... facings) {
        // The index becomes the camera id, so addCamera(LENS_FACING_BACK, LENS_FACING_FRONT) gives
        // "0" back and "1" front.
        for (int id = 0; id < facings.length; id++) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = Shadow.extract(c);
            shadow.set(LENS_FACING, facings[id]);
            shadow.set(INFO_SUPPORTED_HARDWARE_LEVEL, INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            shadow.set(SENSOR_ORIENTATION, 90);
            shadow.set(REQUEST_AVAILABLE_CAPABILITIES, new int[] {REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
            StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
            // Each of the three output formats gets both sizes, 640x480 and 320x240.
            for (int format : new int[] {0x21, 0x22, 0x23}) {
                map.addOutputSize(format, new Size(640, 480)).addOutputSize(format, new Size(320, 240));
            }
            shadow.set(SCALER_STREAM_CONFIGURATION_MAP, map.build());
            // Registered under its string id with the application's CameraManager shadow.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("" + id, c);
        }
    }

    /** Closes the camera the screens bound and takes the face away from the detector stand-in. */
    public static void closeCamera() {
        // Cleared before the shutdown so later tests start with no face in view.
        FaceDetector.facesInView = Collections.emptyList();
        // Advances the main looper 100 ms per check until the shutdown future is done; there is no
        // upper bound on the number of checks.
        Future<Void> shutdown = ProcessCameraProvider.shutdown();
        while (!shutdown.isDone()) idle(100);
    }

    /** One camera frame: a 640x480 YUV_420_888 picture, the top-left quadrant bright, the rest dark. */
    public static ImageProxy frame() {
        // Luma at full 640x480; the two chroma planes are half size in each direction, 320x240, as
        // 4:2:0 sampling has them.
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
        // The proxy answers getRotationDegrees with 0 and every other method with null.
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(),
                new Class<?>[] {ImageInfo.class}, (p, m, a) -> m.getName().equals("getRotationDegrees") ? 0 : null);
        // ImageProxy methods are answered by name from this map; others return null, so close()
        // does nothing and one proxy can be analyzed many times.
        Map<String, Object> answers = Map.of("getWidth", 640, "getHeight", 480, "getImage", picture, "getImageInfo", info);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                new Class<?>[] {ImageProxy.class}, (p, m, a) -> answers.get(m.getName()));
    }

    private static Image.Plane plane(int w, int h, boolean luma) {
        // Tightly packed: row stride equals width and pixel stride is 1.
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h);
        for (int i = 0; i < w * h; i++)
            buffer.put(i, (byte) (!luma ? 128 : i % w < w / 2 && i / w < h / 2 ? 235 : 16));
        return new Image.Plane() {
            public int getRowStride() { return w; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return buffer; }
        };
    }

    /** A face whose eyes sit inside the selfie guide of a 640x480 frame on the default 320x470 screen. */
    public static Face faceInGuide() {
        // faceAt with no shift.
        return faceAt(0);
    }

    /** That face moved dx to the side. */
    public static Face faceAt(int dx) {
        // The box spans x 180..340 and y 200..380 in frame pixels; dx shifts every x, so
        // faceAt(150) puts it at 330..490 and the landmarks at x 350, 470, 410, 410, while y stays
        // the same. The four landmarks have types 4, 10, 0 and 6.
        return new Face(new Rect(180 + dx, 200, 340 + dx, 380), 1f, 2f, 3f, 0.9f, 0.9f, 0.1f, List.of(
                new FaceLandmark(4, new PointF(200 + dx, 260)), new FaceLandmark(10, new PointF(320 + dx, 260)),
                new FaceLandmark(0, new PointF(260 + dx, 340)), new FaceLandmark(6, new PointF(260 + dx, 300))));
    }
}
