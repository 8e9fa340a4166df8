/*
 * Drives the selfie and document capture screens: setUp builds an unprepared session from
 * FaceTecBuilder with a local backend, and each test adds a camera, lets the session start the
 * screen and waits in start() for its camera. Tests then push frames with frame() while changing
 * FaceDetector.facesInView and moving the main looper clock to trigger countdowns and timeouts.
 * Host.events holds lifecycle names, error codes and ResultCamera objects in arrival order, and
 * assertPictureBrightAt checks a delivered JPEG against the known frame layout.
 */
package com.privora.acessobio_android.screens;

import static android.hardware.camera2.CameraCharacteristics.*;
import static com.privora.acessobio_android.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.face.*;
import com.privora.acessobio_android.*;
import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.config.FaceTecBuilder;
import com.privora.acessobio_android.config.types.DocumentType;
import com.privora.acessobio_android.document.DocumentXActivity;
import com.privora.acessobio_android.error.model.ErrorBio;
import com.privora.acessobio_android.error.model.ResultCamera;

import com.privora.backend.BackendStandIn;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** Issue 6: the capture screens, started by the session, with the camera played by the test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    /** The host: its listener events and its selfie/document results. */
    static final class Host implements CameraCallback, SelfieData, DocumentData {
        /**
         * Listener names, error codes and results in one list, in arrival order.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();
        public void onPause() { events.add("closed"); }
        public void onStart() { events.add("session timeout"); }
        public void onStop() { events.add("face timeout"); }
        public void onResult(ErrorBio e) { events.add(e.getCode()); }
        public void onSuccess(ResultCamera r) { events.add(r); }
        public void onError(ErrorBio e) { events.add(e.getCode()); }
    }

    private final Host host = new Host();
    private Activity app;
    private AcessoBioSession session;
    private BackendStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // The session's telemetry goes to a backend stand-in on this machine.
        standIn = new BackendStandIn(Map.of());
        readyHost(standIn.baseUrl());
        app = Robolectric.buildActivity(Activity.class).setup().get();
        MlKitContext.initializeIfNeeded(app.getApplication());
        // Taken straight from the runner without startSelfieFlow, so each test sets the session's
        // flags by hand.
        session = ((CaptureFlowRunner) new FaceTecBuilder(app, host).getListener()).getUnicoCheck();
        // Set by hand, since this session never runs a prepare against the backend.
        session.authToken = "a-signing-key-of-at-least-32-bytes!";
    }

    @After
    public void tearDown() {
        // The camera is shut down before the backend stops.
        closeCamera();
        standIn.stop();
    }

    /** Starts the screen the session asked for and waits until its camera is bound. */
    private <T extends CameraActivity> T start(Class<T> type) {
        // Fails right here if the session asked for a different screen class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Up to 20 checks of 500 ms simulated time (10 s) for the camera to bind; a screen whose
        // camera never binds is still returned, as the 73400 test needs.
        for (int i = 0; i < 20 && !screen.cameraProviderFuture.isDone(); i++) idle(500);
        idle(0);
        return screen;
    }

    private SelfieXActivity startSelfie() {
        session.startSelfieCapture(host);
        // AskPermission must be set up for the selfie screen's intent to follow.
        Robolectric.buildActivity(AskPermission.class, shadowOf(app).getNextStartedActivity()).setup();
        return start(SelfieXActivity.class);
    }

    /** Hands the screen one camera frame, as the analyzer would. */
    private static void frame(CameraActivity screen, int count) {
        ImageProxy proxy = TestSupport.frame();
        for (int i = 0; i < count; i++) {
            // The same proxy is analyzed count times; idle(0) after each frame runs what it posted
            // before the next one.
            screen.analyze(proxy);
            idle(0);
        }
    }

    /** The delivered picture, checked to be 480x640 and bright only in the quadrant at (x, y). */
    private void assertPictureBrightAt(int x, int y) {
        // The last event must be a ResultCamera, else the cast fails.
        Object result = host.events.get(host.events.size() - 1);
        byte[] jpeg = Base64.decode(((ResultCamera) result).getBase64(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 640x480 frame comes back as a 480x640 portrait picture.
        assertEquals(480, bitmap.getWidth());
        assertEquals(640, bitmap.getHeight());
        // Samples the centres of the four 240x320 quadrants, (120,160), (360,160), (120,480) and
        // (360,480); only the named one may have a blue channel above 128.
        for (int qx = 120; qx < 480; qx += 240)
            for (int qy = 160; qy < 640; qy += 320)
                assertEquals(qx == x && qy == y, (bitmap.getPixel(qx, qy) & 0xFF) > 128);
    }

    @Test
    public void smartFrameWithAutoCaptureSendsTheMirroredSelfieWithoutATap() {
        addCamera(LENS_FACING_FRONT);
        SelfieXActivity screen = startSelfie();
        // A turned face: detected, but without the eye, mouth and nose landmarks.
        FaceDetector.facesInView = List.of(new Face(new Rect(180, 200, 340, 380), 1f, 40f, 3f, 0.9f, 0.9f, 0.1f, List.of()));
        frame(screen, 3);
        // The face keeps its landmarks but sits 150 px to the side, outside the guide.
        FaceDetector.facesInView = List.of(faceAt(150));
        frame(screen, 6);
        idle(1000);
        frame(screen, 3);
        // Off the guide no countdown starts and nothing is delivered, even after 1 s and more
        // frames.
        assertNull(screen.captureCountdown);
        assertTrue(host.events.isEmpty());
        // Back in the guide six frames start the countdown; 1 s later the next frames capture
        // once, with no tap.
        FaceDetector.facesInView = List.of(faceInGuide());
        frame(screen, 6);
        assertNotNull(screen.captureCountdown);
        idle(1000);
        frame(screen, 3);
        assertEquals(1, host.events.size());
        // The frame's bright top-left quadrant lands at (360, 480) in the mirrored selfie.
        assertPictureBrightAt(360, 480);
    }

    @Test
    public void manualCaptureTakesTheNextFrameAfterATap() {
        addCamera(LENS_FACING_FRONT);
        // Manual mode: nothing is sent until the capture button is tapped.
        session.smartFrameEnabled = false;
        SelfieXActivity screen = startSelfie();
        // Frames before the tap deliver nothing; the first frame after it is the one sent.
        frame(screen, 2);
        assertTrue(host.events.isEmpty());
        screen.captureButton.performClick();
        frame(screen, 1);
        assertTrue(host.events.get(0) instanceof ResultCamera);
    }

    @Test
    public void twoTapsOnAFaceThatThenLeavesTheGuideLeaveNoOverlay() {
        addCamera(LENS_FACING_FRONT);
        session.autoCaptureEnabled = false;
        SelfieXActivity screen = startSelfie();
        FaceDetector.facesInView = List.of(faceInGuide());
        frame(screen, 3);
        screen.captureButton.performClick();
        // Two taps while the face is in the guide, then the face leaves it.
        screen.captureButton.performClick();
        FaceDetector.facesInView = List.of(faceAt(150));
        frame(screen, 3);
        assertTrue(host.events.isEmpty());
        // Every child of the content root must be of a View subclass; a bare View left there fails
        // the test.
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            assertNotSame(View.class, content.getChildAt(i).getClass());
    }

    @Test
    public void anOutlineOfAnotherShapeIsARectangleAroundTheFrame() {
        MaskView mask = new MaskView(app);
        // Laid out by hand at the 320x470 screen size; the red outline of width 2 must cover the
        // top-left corner of the mask's frame rect.
        mask.layout(0, 0, 320, 470);
        StrokeOverlayView outline = new StrokeOverlayView(app, mask, 2, Color.RED);
        Bitmap drawn = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        outline.draw(canvas);
        RectF frame = mask.getFrameRect(canvas);
        assertEquals(Color.RED, drawn.getPixel((int) frame.left, (int) frame.top));
    }

    @Test
    public void timeoutsAndBackReachTheListener() {
        addCamera(LENS_FACING_FRONT);
        SelfieXActivity screen = startSelfie();
        // At 13 s only the face timeout has fired and the button is usable; 27 s more (40 s in
        // all) the session timeout finishes the screen, and back then adds closed.
        idle(13_000);
        assertEquals(List.of("face timeout"), host.events);
        assertTrue(screen.captureButton.isEnabled());
        idle(27_000);
        assertTrue(screen.isFinishing());
        screen.onBackPressed();
        assertEquals(List.of("face timeout", "session timeout", "closed"), host.events);
    }

    @Test
    public void aCameraThatCannotStartReports73400() {
        // No camera was added, so the screen finishes and the host gets 73400.
        assertTrue(startSelfie().isFinishing());
        assertEquals(List.of(73400), host.events);
    }

    @Test
    public void documentScreenShowsTheTypeAndSendsTheTappedFrame() {
        addCamera(LENS_FACING_BACK);
        // idle(0) lets the session start the document screen it queued.
        session.openDocumentCamera(DocumentType.RG_FRENTE.getCode(), null, host);
        idle(0);
        DocumentXActivity screen = start(DocumentXActivity.class);
        // The status text is the RG_FRENTE string, the mask image is visible and the bottom bar
        // uses the session's document background colour.
        assertEquals(app.getString(StringIds.document_RG_FRENTE), screen.statusText.getText().toString());
        assertEquals(View.VISIBLE, screen.maskImage.getVisibility());
        assertEquals(session.themeColors.colorBackgroundBottomDocument,
                ((ColorDrawable) screen.findViewById(ViewIds.bottomTextDocument).getBackground()).getColor());
        frame(screen, 1);
        assertTrue(host.events.isEmpty());
        // Tap the capture area, then the next frame is sent; this picture is not mirrored, so the
        // bright quadrant lands at (360, 160).
        screen.captureArea.performClick();
        frame(screen, 1);
        assertPictureBrightAt(360, 160);

        // Two more CPF screens: back on the first gives closed, a 40 s idle on the second gives
        // session timeout, both after the first result.
        session.openDocumentCamera(DocumentType.CPF.getCode(), "", host);
        idle(0);
        start(DocumentXActivity.class).onBackPressed();
        session.openDocumentCamera(DocumentType.CPF.getCode(), "", host);
        idle(0);
        start(DocumentXActivity.class);
        idle(40_000);
        assertEquals(List.of("closed", "session timeout"), host.events.subList(1, 3));
    }

    @Test
    public void aDocumentTypeOutsideDocumentTypeThrows() {
        // 7 is not a DocumentType code, so creating the screen throws.
        Intent intent = new Intent(app, DocumentXActivity.class).putExtra("DOCUMENT_TYPE", 7);
        Exception e = assertThrows(SdkException.class, () -> Robolectric.buildActivity(DocumentXActivity.class, intent).create());
        assertEquals("Document type uninformed", e.getMessage());
    }

    @Test
    public void backCameraSelfieReturnsThroughCameraEventHandler() {
        addCamera(LENS_FACING_BACK);
        session.backCameraEnabled = true;
        session.smartFrameEnabled = false;
        session.selfieCallback = host;
        // startCapture with the back camera skips AskPermission and starts the selfie screen
        // directly.
        session.startCapture();
        SelfieXActivity screen = start(SelfieXActivity.class);
        // With the back camera the static CameraActivity.resultHandler is
        // SelfieXLauncher.CameraCallbackAdapter, and results still reach host through
        // selfieCallback.
        assertTrue(CameraActivity.resultHandler instanceof SelfieXLauncher.CameraCallbackAdapter);
        screen.captureButton.performClick();
        frame(screen, 1);
        assertPictureBrightAt(360, 160);
        screen.onBackPressed();
        // Event 0 is the picture; back then adds closed as event 1.
        assertEquals("closed", host.events.get(1));
    }
}
