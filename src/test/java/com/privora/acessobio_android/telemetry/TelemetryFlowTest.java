/*
 * Follows the analytics side of a real selfie and document session. Each test prepares a session
 * against a fresh BackendStandIn, finishes a capture, then reads the info claim of the signed
 * result in host.data and the JSON payload that the BackendStandIn collected in submissions. The
 * uuid-logger value of that claim joins the two, since submitted waits for the payload whose uuid
 * matches it. Attempt UUIDs kept in the ATTEMPTS_PREFERENCES shared preferences and the meta-tag
 * check made by SecurityDataAnalyser are read through the same two outputs.
 */
package com.privora.acessobio_android.telemetry;

import static com.privora.acessobio_android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JWSObject;
import com.privora.acessobio_android.AcessoBioSession;
import com.privora.acessobio_android.AskPermission;
import com.privora.acessobio_android.AuthMode;
import com.privora.acessobio_android.Base64Value;
import com.privora.acessobio_android.CaptureFlowRunner;
import com.privora.acessobio_android.ComponentType;
import com.privora.acessobio_android.DocumentResultAdapter;
import com.privora.acessobio_android.SecurityDataAnalyser;
import com.privora.acessobio_android.SecurityDataInput;
import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.config.FaceTecBuilder;
import com.privora.acessobio_android.config.types.DocumentType;
import com.privora.acessobio_android.config.types.Platform;
import com.privora.acessobio_android.error.model.ResultCamera;
import com.privora.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Issue 7: the analytics payload, the attempts and the integration check through a real session. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryFlowTest {
    private BackendStandIn standIn;
    private Activity activity;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One meta tag names an activity of the host's manifest, the other nothing in it.
        standIn = new BackendStandIn(Map.of("key", new BackendStandIn.Account(activity.getPackageName(), 0, false,
                List.of(encrypt("com.example.Absent"), encrypt(SelfieXActivity.class.getName())))));
        readyHost(standIn.baseUrl());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Prepares the selfie flow against the stand-in and starts the capture as the permission screen does. */
    private AcessoBioSession prepared(FaceTecBuilder builder) throws Exception {
        CaptureFlowRunner runner = (CaptureFlowRunner) builder.getListener();
        runner.startSelfieFlow(config(standIn.baseUrl(), "key"), host);
        // Only a selfie listener ends this wait, so the account has to prepare successfully.
        await(() -> host.selfieListener != null);
        AcessoBioSession session = runner.getUnicoCheck();
        session.startSelfieCapture(host);
        // Setting up AskPermission with the intent startSelfieCapture launched is what starts the
        // capture, as passing the permission screen would.
        Robolectric.buildActivity(AskPermission.class, shadowOf(activity).getNextStartedActivity()).setup();
        return session;
    }

    /** The "info" claim of the n-th signed result. */
    private Map<?, ?> info(int n) throws Exception {
        // n indexes host.data, which holds results in the order the captures finished.
        String jwt = ((ResultCamera) host.data.get(n)).getEncrypted();
        return (Map<?, ?>) JWSObject.parse(jwt).getPayload().toJSONObject().get("info");
    }

    /** The payload that data-collect received under this uuid. */
    private JsonObject submitted(Object uuid) throws Exception {
        // Submissions arrive asynchronously, so this polls until one with the uuid exists, then
        // searches again to return it.
        await(() -> find(uuid) != null);
        return find(uuid);
    }

    private JsonObject find(Object uuid) {
        // Every submission's json is parsed anew on each call and the first with a matching uuid
        // string wins; with no match the result is null, which keeps submitted waiting.
        return standIn.submissions.stream().map(s -> JsonParser.parseString(s.json).getAsJsonObject())
                .filter(p -> p.get("uuid").getAsString().equals(uuid)).findFirst().orElse(null);
    }

    @Test
    public void selfieAndDocumentPayloadsCarryTheSessionToDataCollect() throws Exception {
        FaceTecBuilder builder = new FaceTecBuilder(activity, host);
        builder.setTimeoutSeconds(30.0);
        // Construction and setTimeoutSeconds already lead to one submission; waiting for it here
        // means the payloads looked up later come from the captures.
        await(() -> standIn.submissions.size() == 1);
        // Release info set after that first submission still shows in the selfie payload, with
        // Platform.FLUTTER reported as "android-flutter".
        builder.setReleaseInfo(Platform.FLUTTER, "9.9.9");
        AcessoBioSession session = prepared(builder);
        session.onSelfieCaptured(new Base64Value("c2VsZmll"));
        JsonObject selfie = submitted(info(0).get("uuid-logger"));
        assertEquals("9.9.9", selfie.getAsJsonObject("lib").get("version").getAsString());
        assertEquals("android-flutter", selfie.getAsJsonObject("lib").get("platform").getAsString());
        assertEquals("android", selfie.getAsJsonObject("device").get("os").getAsString());
        assertFalse(selfie.getAsJsonObject("appsec").get("keyboardPlugged").getAsBoolean());
        assertEquals("ANALISE_META_TAG", selfie.getAsJsonObject("i_info").getAsJsonArray("info")
                .get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("smart", selfie.getAsJsonObject("capture").get("type").getAsString());
        // The selfie payload reports errorSdk code 400 even on this successful capture.
        assertEquals(400, selfie.getAsJsonObject("errorSdk").get("code").getAsInt());
        assertEquals("ON_SUCCESS_SELFIE", selfie.get("callback").getAsString());

        new DocumentResultAdapter(session).onDocumentResult(DocumentType.RG_FRENTE, host);
        // The same session handles the document, so its payload carries the same lib platform;
        // idling starts the document screen before the capture result is fed in.
        shadowOf(Looper.getMainLooper()).idle();
        session.onDocumentCaptured(new Base64Value("ZG9j"));
        JsonObject document = submitted(info(1).get("uuid-logger"));
        assertEquals("android-flutter", document.getAsJsonObject("lib").get("platform").getAsString());
        // A positive capture.jwt.weight is all this test requires of that field.
        assertTrue(document.getAsJsonObject("capture").getAsJsonObject("jwt").get("weight").getAsInt() > 0);
        assertEquals("ON_SUCCESS_DOCUMENT", document.get("callback").getAsString());
    }

    @Test
    public void attemptsAreKeptUntilASessionSucceeds() throws Exception {
        AcessoBioSession session = prepared(new FaceTecBuilder(activity, host));
        SharedPreferences prefs = activity.getSharedPreferences("ATTEMPTS_PREFERENCES", Context.MODE_PRIVATE);
        session.onResume();
        String kept = prefs.getString("attempts", "");
        // onResume records the current attempt as one 36-character UUID text followed by a comma,
        // the whole content of the attempts key at this point.
        assertTrue(kept, kept.matches("[0-9a-f-]{36},"));
        session.onSelfieCaptured(new Base64Value("c2VsZmll"));
        // A successful capture empties the whole preferences file, and the submitted payload lists
        // the kept attempt, whose uuid is the stored text without the comma.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(kept.replace(",", ""), submitted(info(0).get("uuid-logger")).getAsJsonArray("attempts")
                .get(0).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void aMetaTagOfTheHostIsFoundAndAnAbsentOneIsNot() throws Exception {
        prepared(new FaceTecBuilder(activity, host)).onSelfieCaptured(new Base64Value("c2VsZmll"));
        Map<?, ?> info = info(0);
        // i_info status is true because one tag matched; aac names that activity, anr holds the
        // text "PROVIDER - null", and amt is absent from info.
        assertEquals(Map.of("status", true), info.get("i_info"));
        assertEquals("ACTIVITY - " + SelfieXActivity.class.getName(), info.get("aac"));
        assertEquals("PROVIDER - null", info.get("anr"));
        assertEquals(null, info.get("amt"));

        // An app whose manifest declares no meta-data has none of the tags.
        PackageInfo bare = new PackageInfo();
        bare.packageName = "com.example.bare";
        bare.applicationInfo = new ApplicationInfo();
        bare.applicationInfo.packageName = bare.packageName;
        shadowOf(activity.getPackageManager()).installPackage(bare);
        // The lambda returns each name unchanged, so the plain "tag" is looked up as is; a package
        // without meta-data gets AuthMode.MD as its status.
        assertEquals(AuthMode.MD, new SecurityDataAnalyser(name -> name, activity.getPackageManager(), bare.packageName)
                .mapResult(new SecurityDataInput(ComponentType.META_DATA, List.of("tag"))).getStatus());
    }
}
