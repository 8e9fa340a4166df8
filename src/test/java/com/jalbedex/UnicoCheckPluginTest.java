/*
 * Runs the plugin's method calls under Robolectric through ExampleHost and inspects the replies,
 * the screens started and the tokens the backend issued. One helper checks success replies: the
 * image must decode, and the JWT must verify with the first token the backend issued. Other tests
 * cover the error replies for a bad document type, a refused timeout, an unknown method and an
 * unknown key. The remaining tests cover the camera permission prompt and a host activity replaced
 * across a configuration change.
 */
package com.jalbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.jalbedex.example.ExampleHost;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.MACVerifier;
import com.privora.acessobio_android.StringIds;
import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.document.DocumentXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Issue 4: the plugin's calls answered through the example host, and the permission base. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnicoCheckPluginTest {

    /**
     * A success map: the frame's JPEG and a JWT signed with the token the backend issued, which
     * is also its auth claim, expiring in ten minutes.
     */
    private static void assertSuccess(Object reply) throws Exception {
        Map<?, ?> map = (Map<?, ?>) reply;
        // reply.toString() is the failure message, so an unexpected reply is printed whole.
        assertEquals(reply.toString(), true, map.get("status"));
        byte[] jpeg = Base64.decode((String) map.get("base64"), Base64.DEFAULT);
        // A null bitmap means the bytes are not an image BitmapFactory can decode; native graphics
        // mode makes this a real decode.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        JWSObject jwt = JWSObject.parse((String) map.get("encrypted"));
        String token = ExampleHost.backend.issuedTokens.get(0);
        // The token is the HMAC key, so verification fails if the JWT was signed with any other
        // secret.
        assertTrue(jwt.verify(new MACVerifier(token)));
        Map<String, Object> claims = jwt.getPayload().toJSONObject();
        assertEquals(token, claims.get("auth"));
        // The expected exp is now plus 600, in epoch seconds, with 60 seconds of slack. For
        // example, at 1,000,000 s the claim must lie between 1,000,540 and 1,000,660.
        assertEquals(System.currentTimeMillis() / 1000 + 600, ((Number) claims.get("exp")).longValue(), 60);
    }

    /** A host activity that keeps the intents it is asked to start. */
    public static class RecordingActivity extends Activity {
        final List<Intent> started = new ArrayList<>();

        @Override
        public void startActivity(Intent intent) {
            // Intents are kept instead of launched, so the test can read the component that would
            // have started.
            started.add(intent);
        }
    }

    /** The last screen the call started, of that type. */
    private static <T extends Activity> T lastScreen(Class<T> type) {
        // An empty screens list gives index -1 and get throws; if the last screen has another
        // type, the whole list is printed.
        Activity screen = ExampleHost.screens.get(ExampleHost.screens.size() - 1);
        assertTrue(ExampleHost.screens.toString(), type.isInstance(screen));
        return type.cast(screen);
    }

    @Test
    public void selfieRunsTheSelfieScreenWithTheCallsSettings() throws Exception {
        assertSuccess(ExampleHost.call("open_camera_selfie",
                Map.of("set_auto_capture", true, "set_smart_frame", true), ExampleHost.API_KEY));
        SelfieXActivity screen = lastScreen(SelfieXActivity.class);
        assertTrue(screen.autoCaptureEnabled);
        assertTrue(screen.smartFrameEnabled);
    }

    @Test
    public void documentRunsTheDocumentScreenForTheCallsType() throws Exception {
        assertSuccess(ExampleHost.call("open_camera_document", Map.of("document_type", "CNH"), ExampleHost.API_KEY));
        DocumentXActivity screen = lastScreen(DocumentXActivity.class);
        // The status text must equal the CNH string resource, read through the screen's own
        // resources.
        assertEquals(screen.getString(StringIds.document_CNH), screen.statusText.getText().toString());
    }

    @Test
    public void anUnknownDocumentTypeAnswers73906() throws Exception {
        Map<?, ?> reply = (Map<?, ?>) ExampleHost.call("open_camera_document", Map.of("document_type", ""), ExampleHost.API_KEY);
        // This is whole-map equality, so the reply may hold no keys beyond these three.
        assertEquals(Map.of("status", false, "code", 73906, "description", "Document type uninformed"), reply);
    }

    @Test
    public void aRefusedTimeoutAnswers400AndStartsNoFlow() throws Exception {
        // The timeout is sent as a Double, the type in which a Dart number with a fraction
        // arrives.
        Map<?, ?> reply = (Map<?, ?>) ExampleHost.call("open_camera_selfie", Map.of("set_timeout_session", 30.0), ExampleHost.API_KEY);
        assertEquals(400, reply.get("code"));
        // An empty token list shows that the call stopped before reaching the backend.
        assertTrue(ExampleHost.backend.issuedTokens.isEmpty());
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        // A method name the plugin does not handle must come back as notImplemented.
        assertEquals("notImplemented", ExampleHost.call("open_camera_video", Map.of(), ExampleHost.API_KEY));
    }

    @Test
    public void anUnknownHostKeyAnswersThePrepareError() throws Exception {
        Map<?, ?> reply = (Map<?, ?>) ExampleHost.call("open_camera_selfie", Map.of(), "unknown-key");
        assertEquals(false, reply.get("status"));
        // Only the ending of errorMethodName is fixed, so the wording before it may change.
        assertTrue(reply.toString(), ((String) reply.get("errorMethodName")).endsWith("authentication object"));
    }

    @Test
    public void withoutCameraTheActivityAsksAndFinishes() {
        // Robolectric grants no permissions by default, so setup() runs the CAMERA request and the
        // activity finishes.
        Activity activity = Robolectric.buildActivity(SelfieCameraActivity.class).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(activity.isFinishing());
        // A grant under request code 99 must show no toast.
        activity.onRequestPermissionsResult(99, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        // A denial under request code 10 must show the denial toast.
        activity.onRequestPermissionsResult(10, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permissão acesso camera negada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHostActivityRecreatedForAConfigChangeStartsTheNextScreen() {
        UnicoCheckPlugin plugin = new UnicoCheckPlugin();
        plugin.onAttachedToActivity(new ActivityPluginBinding(Robolectric.buildActivity(Activity.class).setup().get()));
        plugin.onDetachedFromActivityForConfigChanges();
        RecordingActivity recreated = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The recreated activity replaces the first one; the next call must start its screen from
        // this activity.
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(recreated));
        plugin.onMethodCall(new MethodCall("open_camera_document", Map.of()), new MethodChannel.Result() {
            public void success(Object result) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        });
        // The first recorded intent must target DocumentCameraActivity, even though no
        // document_type is sent.
        assertEquals(DocumentCameraActivity.class.getName(), recreated.started.get(0).getComponent().getClassName());
    }
}
