/*
 * Drives AcessoBioSession end to end under Robolectric. Each test builds a session through
 * FaceTecBuilder, prepares a selfie or document flow against a BackendStandIn reached at its
 * baseUrl, and checks what lands in the shared Host. The Host keeps codes and event names in
 * host.listener, signed results and bare error codes in host.data, and the adapters the runner
 * hands back in selfieListener and documentListener, so assertions read those lists in call order.
 * setUp makes a new BackendStandIn for every test and tearDown stops it. The activity Robolectric
 * sets up is the context for every builder.
 */
package com.privora.acessobio_android.session;

import static com.privora.acessobio_android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;

import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.MACVerifier;
import com.privora.acessobio_android.AcessoBioSession;
import com.privora.acessobio_android.AskPermission;
import com.privora.acessobio_android.Base64Value;
import com.privora.acessobio_android.CaptureFlowRunner;
import com.privora.acessobio_android.ColorRes;
import com.privora.acessobio_android.SelfieResultAdapter;
import com.privora.acessobio_android.DocumentResultAdapter;
import com.privora.acessobio_android.TestSupport;
import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.config.Customization;
import com.privora.acessobio_android.config.FaceTecBuilder;
import com.privora.acessobio_android.config.ResultSource;
import com.privora.acessobio_android.config.types.DocumentType;
import com.privora.acessobio_android.config.types.Platform;
import com.privora.acessobio_android.document.DocumentXActivity;
import com.privora.acessobio_android.error.model.ErrorBio;
import com.privora.acessobio_android.error.model.ResultCamera;
import com.privora.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/** Issue 5: a session built by FaceTecBuilder against the running backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionFlowTest {
    /**
     * A new one is made per test; its issuedTokens lists the auth tokens it hands out in order,
     * which tests compare with each session's authToken.
     */
    private BackendStandIn standIn;
    private Activity activity;
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty Host, while
     * every builder and flow within one test adds to the same lists.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both accounts belong to this activity's package; bothFlowsPrepareWithARegisteredKey
        // expects a back-key session to enable the back camera and the logo, and a front-key
        // session to keep the back camera off.
        standIn = new BackendStandIn(Map.of(
                "back-key", new BackendStandIn.Account(activity.getPackageName(), 1, true, List.of("tag")),
                "front-key", new BackendStandIn.Account(activity.getPackageName(), 0, false, List.of())));
        readyHost(standIn.baseUrl());
    }

    @After
    public void tearDown() {
        // As an @After method this runs even when an assertion throws, so no test leaves its
        // BackendStandIn running.
        standIn.stop();
    }

    /**
     * TestSupport builds the ResultSource from this test's baseUrl, so every flow talks to the
     * current BackendStandIn with the given API key.
     */
    private ResultSource config(String apiKey) throws Exception {
        return TestSupport.config(standIn.baseUrl(), apiKey);
    }

    /**
     * Each call builds a new FaceTecBuilder and so gets its own AcessoBioSession; the cast reaches
     * startSelfieFlow and getUnicoCheck on the listener.
     */
    private CaptureFlowRunner runner() {
        return (CaptureFlowRunner) new FaceTecBuilder(activity, host).getListener();
    }

    /**
     * Starts the selfie flow and waits for either outcome, a selfie listener handed to the host or
     * an entry in host.images, then returns the session either way.
     */
    private AcessoBioSession selfiePrepared(String apiKey) throws Exception {
        CaptureFlowRunner runner = runner();
        runner.startSelfieFlow(config(apiKey), host);
        await(() -> host.selfieListener != null || !host.images.isEmpty());
        return runner.getUnicoCheck();
    }

    /**
     * Parses the ResultCamera's encrypted string as a JWS, checks its HMAC signature against key
     * (the session's authToken in these tests), requires the info claim to hold uuid-logger, and
     * returns the token for further claim checks.
     */
    private static JWSObject verified(Object result, String key) throws Exception {
        JWSObject jwt = JWSObject.parse(((ResultCamera) result).getEncrypted());
        assertTrue(jwt.verify(new MACVerifier(key)));
        assertTrue(((Map<?, ?>) jwt.getPayload().toJSONObject().get("info")).containsKey("uuid-logger"));
        return jwt;
    }

    @Test
    public void configuresTheSession() {
        FaceTecBuilder builder = new FaceTecBuilder(activity, host);
        builder.setAutoCapture(false).setSmartFrame(false).setTimeoutSeconds(30.0);
        // Construction plus these three setters leave exactly one code, 400, in host.listener.
        assertEquals(List.of(400), host.listener);
        // Only the later timeout is kept: the session below reports 45.0, not 30.0.
        builder.setTimeoutSeconds(45.0);
        builder.setReleaseInfo(Platform.FLUTTER, "9.9.9");
        // The proxy answers getCustomLogo with "#112233" and every other Customization method with
        // null, so the asserts show which theme colour that one value feeds and which fall back to
        // defaults.
        builder.setCustomization((Customization) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Customization.class},
                (proxy, method, args) -> method.getName().equals("getCustomLogo") ? "#112233" : null));
        AcessoBioSession session = ((CaptureFlowRunner) builder.getListener()).getUnicoCheck();
        assertFalse(session.autoCaptureEnabled);
        assertFalse(session.smartFrameEnabled);
        assertEquals(45.0, session.sessionTimeoutSeconds, 0);
        assertEquals("9.9.9", session.sdkVersion);
        // The getCustomLogo value ends up as colorBackground, while colorSilhouetteSuccess, given
        // nothing, takes ColorRes.defaultProgressIndicator from the resources.
        assertEquals(Color.parseColor("#112233"), session.themeColors.colorBackground);
        assertEquals(activity.getResources().getColor(ColorRes.defaultProgressIndicator),
                session.themeColors.colorSilhouetteSuccess);
    }

    @Test
    public void bothFlowsPrepareWithARegisteredKey() throws Exception {
        AcessoBioSession selfie = selfiePrepared("back-key");
        assertTrue(host.selfieListener instanceof SelfieResultAdapter);
        // Tokens are issued in preparation order: this first flow gets issuedTokens[0], the
        // document flow below gets [1].
        assertEquals(standIn.issuedTokens.get(0), selfie.authToken);
        assertTrue(selfie.backCameraEnabled);
        assertTrue(selfie.logoEnabled);

        CaptureFlowRunner runner = runner();
        runner.startDocumentFlow(config("front-key"), host);
        // Same two-outcome wait as selfiePrepared, here for the document listener.
        await(() -> host.documentListener != null || host.images.size() > 0);
        assertTrue(host.documentListener instanceof DocumentResultAdapter);
        assertEquals(standIn.issuedTokens.get(1), runner.getUnicoCheck().authToken);
        assertFalse(runner.getUnicoCheck().backCameraEnabled);
        // A successful preparation leaves host.images empty.
        assertTrue(host.images.isEmpty());
    }

    @Test
    public void selfieDataStartsTheCaptureThroughThePermissionScreen() throws Exception {
        selfiePrepared("front-key");
        // Passing the host as selfie data makes the session start AskPermission first;
        // SelfieXActivity starts only once that screen is set up.
        host.selfieListener.onSelfieResult(host);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskPermission.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildActivity(AskPermission.class, ask).setup();
        assertEquals(SelfieXActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With null as selfie data the permission screen still runs but ends in 73004, the only
        // code this test leaves in host.listener, so the successful path above added none.
        host.selfieListener.onSelfieResult(null);
        Robolectric.buildActivity(AskPermission.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(List.of(73004), host.listener);
    }

    @Test
    public void checksBeforeACameraOpens() {
        // A fresh runner's session is used without preparing any flow; the null host passed to
        // onDocumentResult is expected to add the first of the four codes.
        AcessoBioSession session = runner().getUnicoCheck();
        new DocumentResultAdapter(session).onDocumentResult(DocumentType.CNH, null);
        // Camera permission stays denied through all three checks, yet each false comes with a
        // different code, so the emulator fingerprint and the old SDK level are reported ahead of
        // the denied permission.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(session.checkCameraPermission());
        ShadowBuild.setFingerprint("generic/sdk_phone");
        assertFalse(session.checkCameraPermission());
        ShadowBuild.reset();
        // SDK_INT is static and shared by the whole run, so finally writes a current level back
        // even if the assertion throws, keeping later tests off API 19.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            assertFalse(session.checkCameraPermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(List.of(73005, 73002, 73006, 73003), host.listener);
    }

    @Test
    public void signedResultsAndEventsReachTheHost() throws Exception {
        AcessoBioSession session = selfiePrepared("front-key");
        String token = standIn.issuedTokens.get(0);
        session.startSelfieCapture(host);
        // Consumes the intent startSelfieCapture launched, so the later read sees the document
        // screen.
        shadowOf(activity).getNextStartedActivity();
        session.onSelfieCaptured(new Base64Value("c2VsZmll"));
        // The image claim carries the base64 text exactly as passed, inside a token signed with
        // the session's authToken.
        assertEquals("c2VsZmll", verified(host.data.get(0), token).getPayload().toJSONObject().get("image"));

        new DocumentResultAdapter(session).onDocumentResult(DocumentType.RG_FRENTE, host);
        // The document launch goes through the main looper, which is idled here before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DocumentXActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        session.onDocumentCaptured(new Base64Value("ZG9j"));
        assertEquals("ZG9j", verified(host.data.get(1), token).getPayload().toJSONObject().get("image"));
        session.authToken = "short"; // too short an HS256 key: signing fails
        session.onDocumentCaptured(new Base64Value("ZG9j"));
        // The signing failure reaches host.data as the bare code 73800 instead of a ResultCamera;
        // the token is put back below so later steps sign normally.
        assertEquals(73800, host.data.get(2));
        session.authToken = token;

        // showError puts 73400 into host.data[3], and after these four calls host.listener holds
        // exactly pause, stop and start in that order.
        session.showError(new ErrorBio(73400, "Could not initialize camera"));
        session.onResume();
        session.onInferenceTimeout();
        session.onSessionTimeout();
        assertEquals(73400, host.data.get(3));
        assertEquals(List.of("pause", "stop", "start"), host.listener);
    }
}
