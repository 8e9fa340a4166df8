package com.privora.acessobio_android.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JWSObject;
import com.privora.acessobio_android.AcessoBioSession;
import com.privora.acessobio_android.AskPermission;
import com.privora.acessobio_android.Base64Value;
import com.privora.acessobio_android.CameraCallback;
import com.privora.acessobio_android.CaptureFlowRunner;
import com.privora.acessobio_android.DocumentData;
import com.privora.acessobio_android.FaceResultAdapter;
import com.privora.acessobio_android.SelfieData;
import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.config.FaceTecBuilder;
import com.privora.acessobio_android.config.ResultSource;
import com.privora.acessobio_android.config.callback.DocumentResultListener;
import com.privora.acessobio_android.config.callback.SelfieResultListener;
import com.privora.acessobio_android.config.callback.document.DocumentCallback;
import com.privora.acessobio_android.config.callback.selfie.SelfieCallback;
import com.privora.acessobio_android.config.types.DocumentType;
import com.privora.acessobio_android.config.types.Platform;
import com.privora.acessobio_android.error.model.ErrorBio;
import com.privora.acessobio_android.error.model.ResultCamera;
import com.privora.backend.BackendStandIn;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Issue 7: the analytics payload, the attempts and the integration check through a real session. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryFlowTest {
    // AesDecryptor's IV; its key is the all-zero placeholder.
    private static final byte[] IV = {(byte) 0x95, (byte) 0xA3, 0x2D, 0x7A, 0x43, 0x29, (byte) 0xC8, (byte) 0xF0,
            0x07, 0x65, (byte) 0xCF, 0x03, 0x49, (byte) 0xD6, (byte) 0xB2, 0x0F};

    static final class Host implements CameraCallback, SelfieCallback, DocumentCallback, SelfieData, DocumentData {
        final List<Object> results = new CopyOnWriteArrayList<>();
        volatile SelfieResultListener selfieListener;
        public void onPause() {}
        public void onStart() {}
        public void onStop() {}
        public void onResult(ErrorBio error) {}
        public void onSelfieImage(String image) {}
        public void onDocumentImage(String image) {}
        public void setSelfieListener(SelfieResultListener l) { selfieListener = l; }
        public void setResultListener(DocumentResultListener l) {}
        public void onSuccess(ResultCamera result) { results.add(result); }
        public void onError(ErrorBio error) { results.add(error); }
    }

    private BackendStandIn standIn;
    private Activity activity;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        try {
            Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (Exception e) {
            Security.addProvider(new BouncyCastleProvider());
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One meta tag names an activity of the host's manifest, the other nothing in it.
        standIn = new BackendStandIn(Map.of("key", new BackendStandIn.Account(activity.getPackageName(), 0, false,
                List.of(encrypt("com.example.Absent"), encrypt(SelfieXActivity.class.getName())))));
        System.setProperty("acessobio.backend.url", standIn.baseUrl() + "/sdk/");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[32], "AES"), new IvParameterSpec(IV));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Prepares the selfie flow against the stand-in and starts the capture as the permission screen does. */
    private AcessoBioSession prepared(FaceTecBuilder builder) throws Exception {
        String primary = encrypt(standIn.baseUrl());
        String secondary = encrypt("key");
        CaptureFlowRunner runner = (CaptureFlowRunner) builder.getListener();
        runner.startSelfieFlow(new ResultSource() {
            public String getPrimary() { return primary; }
            public String getSecondary() { return secondary; }
        }, host);
        await(() -> host.selfieListener != null);
        AcessoBioSession session = runner.getUnicoCheck();
        session.startSelfieCapture(host);
        Robolectric.buildActivity(AskPermission.class, shadowOf(activity).getNextStartedActivity()).setup();
        return session;
    }

    /** The "info" claim of the n-th signed result. */
    private Map<?, ?> info(int n) throws Exception {
        String jwt = ((ResultCamera) host.results.get(n)).getEncrypted();
        return (Map<?, ?>) JWSObject.parse(jwt).getPayload().toJSONObject().get("info");
    }

    /** The payload that data-collect received under this uuid. */
    private JsonObject submitted(Object uuid) throws Exception {
        await(() -> find(uuid) != null);
        return find(uuid);
    }

    private JsonObject find(Object uuid) {
        return standIn.submissions.stream().map(s -> JsonParser.parseString(s.json).getAsJsonObject())
                .filter(p -> p.get("uuid").getAsString().equals(uuid)).findFirst().orElse(null);
    }

    @Test
    public void selfieAndDocumentPayloadsCarryTheSessionToDataCollect() throws Exception {
        FaceTecBuilder builder = new FaceTecBuilder(activity, host);
        builder.setTimeoutSeconds(30.0);
        await(() -> standIn.submissions.size() == 1);
        builder.setReleaseInfo(Platform.FLUTTER, "9.9.9");
        AcessoBioSession session = prepared(builder);
        session.setState(new Base64Value("c2VsZmll"));
        JsonObject selfie = submitted(info(0).get("uuid-logger"));
        assertEquals("9.9.9", selfie.getAsJsonObject("lib").get("version").getAsString());
        assertEquals("android-flutter", selfie.getAsJsonObject("lib").get("platform").getAsString());
        assertEquals("android", selfie.getAsJsonObject("device").get("os").getAsString());
        assertEquals("ANALISE_META_TAG", selfie.getAsJsonObject("i_info").getAsJsonArray("info")
                .get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("smart", selfie.getAsJsonObject("capture").get("type").getAsString());
        assertEquals(400, selfie.getAsJsonObject("errorSdk").get("code").getAsInt());
        assertEquals("ON_SUCCESS_SELFIE", selfie.get("callback").getAsString());

        new FaceResultAdapter(session).onDocumentResult(DocumentType.RG_FRENTE, host);
        shadowOf(Looper.getMainLooper()).idle();
        session.handleResult(new Base64Value("ZG9j"));
        JsonObject document = submitted(info(1).get("uuid-logger"));
        assertEquals("android-flutter", document.getAsJsonObject("lib").get("platform").getAsString());
        assertTrue(document.getAsJsonObject("capture").getAsJsonObject("jwt").get("weight").getAsInt() > 0);
        assertEquals("ON_SUCCESS_DOCUMENT", document.get("callback").getAsString());
    }

    @Test
    public void attemptsAreKeptUntilASessionSucceeds() throws Exception {
        AcessoBioSession session = prepared(new FaceTecBuilder(activity, host));
        SharedPreferences prefs = activity.getSharedPreferences("ATTEMPTS_PREFERENCES", Context.MODE_PRIVATE);
        session.onResume();
        String kept = prefs.getString("attempts", "");
        assertTrue(kept, kept.matches("[0-9a-f-]{36},"));
        session.setState(new Base64Value("c2VsZmll"));
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(kept.replace(",", ""), submitted(info(0).get("uuid-logger")).getAsJsonArray("attempts")
                .get(0).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void aMetaTagOfTheHostIsFoundAndAnAbsentOneIsNot() throws Exception {
        prepared(new FaceTecBuilder(activity, host)).setState(new Base64Value("c2VsZmll"));
        Map<?, ?> info = info(0);
        assertEquals(Map.of("status", true), info.get("i_info"));
        assertEquals("ACTIVITY - " + SelfieXActivity.class.getName(), info.get("aac"));
        assertEquals("PROVIDER - null", info.get("anr"));
        assertEquals(null, info.get("amt"));
    }
}
