package com.privora.acessobio_android.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.MACVerifier;
import com.privora.acessobio_android.AcessoBioSession;
import com.privora.acessobio_android.AskPermission;
import com.privora.acessobio_android.CameraCallback;
import com.privora.acessobio_android.CaptureFlowRunner;
import com.privora.acessobio_android.SelfieData;
import com.privora.acessobio_android.config.FaceTecBuilder;
import com.privora.acessobio_android.config.ResultSource;
import com.privora.acessobio_android.config.callback.SelfieResultListener;
import com.privora.acessobio_android.config.callback.selfie.SelfieCallback;
import com.privora.acessobio_android.error.model.ErrorBio;
import com.privora.acessobio_android.error.model.ResultCamera;
import com.privora.acessobio_android.facetec.FaceTecActivity;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Issue 8: the liveness path, with the FaceTec stand-in played by the test. */
@RunWith(RobolectricTestRunner.class)
public class LivenessFlowTest {
    private static final byte[] IV = {(byte) 0x95, (byte) 0xA3, 0x2D, 0x7A, 0x43, 0x29, (byte) 0xC8, (byte) 0xF0,
            0x07, 0x65, (byte) 0xCF, 0x03, 0x49, (byte) 0xD6, (byte) 0xB2, 0x0F};
    private static final String TOKEN = "liveness-auth-token-0123456789abcdef";
    // A prepare answer with full liveness credentials.
    private static final String ANSWER = "{\"Token\":\"" + TOKEN + "\",\"Dk\":\"dk\",\"Ec\":\"ec\","
            + "\"SdkPk\":{\"appId\":\"app\",\"expiryDate\":\"2030-01-01\",\"key\":\"pk\"},\"EnableLogo\":true}";

    static final class Host implements CameraCallback, SelfieCallback, SelfieData {
        final List<Object> listener = new CopyOnWriteArrayList<>();
        final List<String> images = new CopyOnWriteArrayList<>();
        final List<Object> data = new CopyOnWriteArrayList<>();
        public void onPause() { listener.add("closed"); }
        public void onStart() { listener.add("timeout"); }
        public void onStop() { listener.add("stop"); }
        public void onResult(ErrorBio error) { listener.add(error.getCode()); }
        public void onSelfieImage(String image) { images.add(image); }
        public void setSelfieListener(SelfieResultListener l) { }
        public void onSuccess(ResultCamera result) { data.add(result); }
        public void onError(ErrorBio error) { data.add(error.getCode()); }
    }

    private final Host host = new Host();
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("acessobio.backend.url", baseUrl() + "/sdk/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("acessobio.backend.url");
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[32], "AES"), new IvParameterSpec(IV));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** A session prepared through the selfie flow with the liveness answer above. */
    private AcessoBioSession prepared() throws Exception {
        String primary = encrypt(baseUrl());
        String secondary = encrypt("api-key");
        CaptureFlowRunner runner = (CaptureFlowRunner) new FaceTecBuilder(activity, host).getListener();
        runner.startSelfieFlow(new ResultSource() {
            public String getPrimary() { return primary; }
            public String getSecondary() { return secondary; }
        }, host);
        // The flow runs on AsyncTask's serial executor: a task queued after it ends after it.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return runner.getUnicoCheck();
    }

    /** Opens the liveness screen that intent names; the test then plays the library's session end. */
    private static void liveness(Intent intent, FaceTecSessionStatus status) {
        Robolectric.buildActivity(FaceTecActivity.class, intent).setup();
        FaceTecSessionActivity.completeSession(new FaceTecSessionResult(status, "ZmFjZVNjYW4=",
                new String[] {"YXVkaXQ="}, new String[] {"bG93UXVhbGl0eQ=="}));
    }

    private Intent started(AcessoBioSession session) {
        session.startCapture();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theRefusingLibraryGivesCameraNotInitialized() throws Exception {
        AcessoBioSession session = prepared();
        assertEquals(List.of("Could not initialize camera"), host.images);
        assertTrue(session.livenessEnabled);
        assertEquals(null, session.sessionToken);
    }

    @Test
    public void aCompletedSessionDeliversTheSignedLivenessResult() throws Exception {
        AcessoBioSession session = prepared();
        session.sessionToken = "session-token"; // what the token fetch behind the licence stores
        session.startSelfieCapture(host);
        Robolectric.buildActivity(AskPermission.class, shadowOf(activity).getNextStartedActivity()).setup();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("session-token", intent.getStringExtra("sessionToken"));
        liveness(intent, FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY);

        ResultCamera result = (ResultCamera) host.data.get(0);
        assertEquals("YXVkaXQ=", result.getBase64());
        JWSObject jwt = JWSObject.parse(result.getEncrypted());
        assertTrue(jwt.verify(new MACVerifier(TOKEN)));
        Map<String, Object> claims = jwt.getPayload().toJSONObject();
        assertEquals("ZmFjZVNjYW4=", claims.get("faceScan"));
        assertEquals("bG93UXVhbGl0eQ==", claims.get("lowQualityAuditTrailImage"));
        assertEquals("YXVkaXQ=", claims.get("image"));
        assertEquals(TOKEN, claims.get("auth"));
    }

    @Test
    public void noSessionTokenGivesError8() throws Exception {
        AcessoBioSession session = prepared();
        session.selfieCallback = host;
        Robolectric.buildActivity(FaceTecActivity.class, started(session)).setup();
        assertEquals(73202, host.data.get(0));
    }

    @Test
    public void sessionOutcomesReachTheListener() throws Exception {
        AcessoBioSession session = prepared();
        session.selfieCallback = host;
        session.sessionToken = "session-token";
        liveness(started(session), FaceTecSessionStatus.USER_CANCELLED_FACE_NOT_CENTERED);
        liveness(started(session), FaceTecSessionStatus.TIMEOUT);
        liveness(started(session), FaceTecSessionStatus.LOCKED_OUT);
        assertEquals(List.of("closed", "timeout", 73717), host.listener);
    }
}
