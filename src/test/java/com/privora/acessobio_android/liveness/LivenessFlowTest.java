/*
 * Tests the liveness branch of the selfie flow against a local HttpServer that answers every
 * request with one fixed prepare answer carrying a token and liveness credentials. prepared() runs
 * startSelfieFlow, waits for the queued flow and the main looper, and returns the session. Most
 * tests then open FaceTecActivity with the intent the session started and end it through
 * FaceTecSessionActivity.completeSession with a chosen status. Outcomes are read from the shared
 * Host's images, data and listener lists.
 */
package com.privora.acessobio_android.liveness;

import static com.privora.acessobio_android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.MACVerifier;
import com.privora.acessobio_android.AcessoBioSession;
import com.privora.acessobio_android.AskPermission;
import com.privora.acessobio_android.CaptureFlowRunner;
import com.privora.acessobio_android.config.FaceTecBuilder;
import com.privora.acessobio_android.error.model.ResultCamera;
import com.privora.acessobio_android.facetec.FaceTecActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Issue 8: the liveness path, with the FaceTec stand-in played by the test. */
@RunWith(RobolectricTestRunner.class)
public class LivenessFlowTest {
    /**
     * Also the HMAC secret the result JWT must verify with, and the expected auth claim; at 36
     * bytes it meets MACVerifier's 256-bit minimum.
     */
    private static final String TOKEN = "liveness-auth-token-0123456789abcdef";
    // A prepare answer with full liveness credentials.
    private static final String ANSWER = "{\"Token\":\"" + TOKEN + "\",\"Dk\":\"dk\",\"Ec\":\"ec\","
            + "\"SdkPk\":{\"appId\":\"app\",\"expiryDate\":\"2030-01-01\",\"key\":\"pk\"},\"EnableLogo\":true}";

    // The listener's session end events, under the names the liveness screen gives them.
    private final Host host = new Host() {
        // Remapped so the listener list holds the names these tests assert on.
        public void onPause() { listener.add("closed"); }
        public void onStart() { listener.add("timeout"); }
    };
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port; baseUrl() reads the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same 200 answer, whatever the request.
        server.createContext("/", exchange -> {
            byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        readyHost(baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // readyHost set this property; clearing it keeps later tests from reaching this stopped
        // server.
        System.clearProperty("backend.url");
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A session prepared through the selfie flow with the liveness answer above. */
    private AcessoBioSession prepared() throws Exception {
        // The same Host serves as the builder's callback and as the flow's result receiver.
        CaptureFlowRunner runner = (CaptureFlowRunner) new FaceTecBuilder(activity, host).getListener();
        runner.startSelfieFlow(config(baseUrl(), "api-key"), host);
        // The flow runs on AsyncTask; the idle after it delivers what the flow posted to the main
        // thread.
        assertTrue(awaitQueuedFlows());
        shadowOf(Looper.getMainLooper()).idle();
        return runner.getUnicoCheck();
    }

    /** Opens the liveness screen that intent names; the test then plays the library's session end. */
    private static void liveness(Intent intent, FaceTecSessionStatus status) {
        // The screen is created and resumed first; completeSession then hands over one face scan,
        // one audit image and one low-quality image.
        Robolectric.buildActivity(FaceTecActivity.class, intent).setup();
        FaceTecSessionActivity.completeSession(new FaceTecSessionResult(status, "ZmFjZVNjYW4=",
                new String[] {"YXVkaXQ="}, new String[] {"bG93UXVhbGl0eQ=="}));
    }

    private Intent started(AcessoBioSession session) {
        // startCapture makes the host activity start the next screen, which is read back as its
        // intent.
        session.startCapture();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theRefusingLibraryGivesCameraNotInitialized() throws Exception {
        AcessoBioSession session = prepared();
        // Preparation still sets livenessEnabled, but the host's image callback receives the
        // camera error message.
        assertEquals(List.of("Could not initialize camera"), host.images);
        assertTrue(session.livenessEnabled);
    }

    @Test
    public void aCompletedSessionDeliversTheSignedLivenessResult() throws Exception {
        AcessoBioSession session = prepared();
        session.sessionToken = "session-token"; // what the token fetch behind the licence stores
        session.startSelfieCapture(host);
        // AskPermission comes first; setting it up with its intent makes it start the liveness
        // screen, whose intent carries the stored token.
        Robolectric.buildActivity(AskPermission.class, shadowOf(activity).getNextStartedActivity()).setup();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("session-token", intent.getStringExtra("sessionToken"));
        liveness(intent, FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY);

        // getBase64 is the audit image; getEncrypted is a compact JWS signed with TOKEN whose
        // claims hold the scan, the low-quality image, the audit image and TOKEN again.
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
        // Without a session token the screen reports 73202 to the selfie callback, with no
        // completeSession needed.
        Robolectric.buildActivity(FaceTecActivity.class, started(session)).setup();
        assertEquals(List.of(73202), host.data);
    }

    @Test
    public void sessionOutcomesReachTheListener() throws Exception {
        AcessoBioSession session = prepared();
        session.selfieCallback = host;
        session.sessionToken = "session-token";
        // Three sessions on one prepared session: a user cancel reaches onPause, a timeout
        // onStart, and a lockout onResult with code 73717.
        liveness(started(session), FaceTecSessionStatus.USER_CANCELLED_FACE_NOT_CENTERED);
        liveness(started(session), FaceTecSessionStatus.TIMEOUT);
        liveness(started(session), FaceTecSessionStatus.LOCKED_OUT);
        assertEquals(List.of("closed", "timeout", 73717), host.listener);
    }
}
