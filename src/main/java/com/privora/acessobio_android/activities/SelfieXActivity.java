/*
 * Runs a selfie capture screen on the camera. Each analysed frame first fixes, once, the guide
 * limits from the frame and display sizes. In smart-frame mode every third frame goes to ML Kit
 * face detection. There, onFacesDetected checks the face against the guide, recolours the
 * silhouette, and enables the button or starts a capture countdown. In the other mode a button tap
 * captures the next frame. A captured frame becomes a bitmap and a Base64 string shown as a
 * preview, and completeCapture then sends it with blink, head-angle and timing data to the result
 * handler and analytics session.
 */
package com.privora.acessobio_android.activities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privora.acessobio_android.AcessoBioColors;
import com.privora.acessobio_android.AnalyticsLogger;
import com.privora.acessobio_android.CaptureSessionController;
import com.privora.acessobio_android.Base64Value;
import com.privora.acessobio_android.BitmapUtils;
import com.privora.acessobio_android.CameraActivity;
import com.privora.acessobio_android.CaptureCountdown;
import com.privora.acessobio_android.ColorConfigKt;
import com.privora.acessobio_android.ColorRes;
import com.privora.acessobio_android.DrawableIds;
import com.privora.acessobio_android.FaceGuideConfig;
import com.privora.acessobio_android.Layouts;
import com.privora.acessobio_android.MaskView;
import com.privora.acessobio_android.ScreenParameters;
import com.privora.acessobio_android.SelfieCountdownTimer;
import com.privora.acessobio_android.SelfieTimeoutTimer;
import com.privora.acessobio_android.StringBuilderUtils;
import com.privora.acessobio_android.StringIds;
import com.privora.acessobio_android.StrokeOverlayView;
import com.privora.acessobio_android.ViewIds;
import com.privora.acessobio_android.error.model.ErrorBio;

import app.security.telemetry.FaceBehavior;
import app.security.telemetry.SensorValue;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are built in code and added with addContentView on top of the layout, and most state lives
 * in public fields shared between the camera callbacks, the timers and the click handler.
 */
public class SelfieXActivity extends CameraActivity {
    /**
     * Silhouette stroke drawn over overlayView; resetInstruction and onFacesDetected repaint it by
     * setting overlay, shape and color and then calling invalidate.
     */
    public StrokeOverlayView faceOverlay;
    public View dimView;
    /**
     * Holds the last frame converted to a bitmap while a capture countdown or a tap is pending.
     */
    public ImageProxy imageProxy;
    /**
     * Set by showCapturedImage from the captured bitmap, and read by completeCapture as the result
     * passed to finishWithResult.
     */
    public String base64Image;
    public TextView instructionText;
    public ImageView logoView;
    /**
     * Colour last painted on the silhouette, compared before repainting so the stroke and message
     * change only when the state changes; onCreate starts it at -1.
     */
    public Integer currentColor;
    public ImageButton captureButton;
    public FaceDetector faceDetector;
    public RelativeLayout buttonContainer;
    public Bitmap capturedBitmap;
    public Bitmap resultBitmap;
    /**
     * When true, an aligned face starts a CaptureCountdown; when false in smart-frame mode,
     * onCreate adds a capture button instead.
     */
    public boolean autoCaptureEnabled;
    public boolean logoEnabled;
    public MaskView overlayView;
    /**
     * onCreate sets this to 1, and it is passed as the shape to the stroke overlay.
     */
    public int overlayMode;
    public AcessoBioColors settings;
    public boolean useFrontCamera;
    /**
     * Chooses between the face-detection path and the plain tap-to-capture path in analyze;
     * onCreate forces it off on SDK 23 and below, and finishSession turns it off.
     */
    public boolean smartFrameEnabled;
    /**
     * Set by showCapturedImage in smart-frame mode, so the next detection result decides whether
     * the capture is kept or thrown away.
     */
    public boolean pendingCapture;
    /**
     * Both timeouts are read in seconds from the extras and converted to milliseconds for the
     * timers; they stay 0 when the extras lack them.
     */
    public double sessionTimeoutSeconds;
    public double faceTimeoutSeconds;
    /**
     * Built once, on the first analysed frame, from the computed ScreenParameters, and then
     * mutated by every detection result: it holds the width bounds, the last landmarks and the
     * acceptance flag.
     */
    public FaceGuideConfig linhas;
    public float displayWidth, displayHeight, aspectRatio;
    /**
     * Guards the one-time size computation in analyze, so the guide is not rebuilt on later
     * frames.
     */
    public boolean faceSizeCalculated;
    /**
     * The percentage defaults of 20, 30 and 30 set by the constructor are turned into pixel values
     * in analyze before the guide is built.
     */
    public float relativeAspectRatio, faceBoxHeightPercentage, facePositionTopPercentage, facePositionFinalPercentage;
    /**
     * faceDetected becomes true once a captured image is shown, which stops the success branch
     * from repainting or restarting the countdown; finalizeReconitionProcess, once true, makes
     * analyze return early and resetInstruction do nothing.
     */
    public boolean faceDetected, finalizeReconitionProcess;
    public ImageView previewImage;
    public CaptureCountdown captureCountdown;
    public SelfieCountdownTimer sessionTimer;
    public SelfieTimeoutTimer faceTimer;
    /**
     * True while a capture countdown runs; detectFaces then converts each detected frame to
     * capturedBitmap, so the latest aligned frame is at hand. cancelCaptureTimer clears it.
     */
    public boolean captureStarted;
    /**
     * Set by a button tap and cleared by the first frame converted after it, in either analyze or
     * detectFaces.
     */
    public boolean captureRequested;
    public boolean debugEnabled;

    /**
     * Counts frames between detector calls in smart-frame mode and is reset to 0 at each call.
     */
    public int frameCounter = 0;
    public boolean faceFoundOnce = false;
    public boolean startTimeSet = false;
    /**
     * Timestamps in milliseconds that finishWithResult turns into durations; a field left at 0
     * feeds 0 into its subtraction.
     */
    public long cameraStartTime = 0;
    public long analysisStartTime = 0;
    public long faceDetectedTime = 0;
    public long finishTime = 0;

    /**
     * Head-behaviour telemetry gathered on every detection result and handed to FaceBehavior when
     * the capture finishes; the lists grow for the whole session.
     */
    public int blinkCount = 0;
    public ArrayList<SensorValue> pitchValues = new ArrayList<>();
    public ArrayList<SensorValue> rollValues = new ArrayList<>();
    public ArrayList<SensorValue> yawValues = new ArrayList<>();

    /**
     * Defaults to front camera, smart frame and automatic capture; onCreate overwrites them from
     * the intent extras when extras exist, and Bundle.getBoolean then returns false for a missing
     * key.
     */
    public SelfieXActivity() {
        this.displayWidth = 0.0F;
        this.displayHeight = 0.0F;
        this.aspectRatio = 1.0F;
        this.faceSizeCalculated = false;
        this.relativeAspectRatio = 0.0F;
        this.faceBoxHeightPercentage = 20.0F;
        this.facePositionTopPercentage = 30.0F;
        this.facePositionFinalPercentage = 30.0F;
        this.faceDetected = false;
        this.finalizeReconitionProcess = false;
        this.captureStarted = false;
        this.captureRequested = false;
        this.settings = new AcessoBioColors();
        this.useFrontCamera = true;
        this.smartFrameEnabled = true;
        this.autoCaptureEnabled = true;
    }

    /**
     * Uses the system display density and truncates the result: at density 2.75, 60 dp gives 165
     * px, and at 1.5, 25 dp gives 37.5, which becomes 37.
     */
    public static int dpToPx(int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The tap only raises a flag: the capture itself happens on the next frame that analyze or
     * detectFaces converts, while a white overlay covers the screen until removeOverlay runs.
     */
    private void onCaptureClick(View v) {
        captureRequested = true;
        showOverlay();
    }

    private void onFacesDetected(ImageProxy imageProxy, List<Face> faces) {
        // The detector has finished with the frame, so it is released here, letting CameraX
        // deliver the next one.
        imageProxy.close();

        // An empty result cancels any running countdown and returns the silhouette and message to
        // the neutral state.
        if (faces.isEmpty()) {
            resetInstruction();
            return;
        }

        // All faces share the one guide object, so with several faces each face's result
        // overwrites the flags left by the one before it.
        for (Face faceObj : faces) {
            float leftProb = faceObj.getLeftEyeOpenProbability();
            float rightProb = faceObj.getRightEyeOpenProbability();
            // blinkCount rises once for each face whose eye-open probabilities are both below 0.7.
            if (leftProb < 0.7 && rightProb < 0.7) {
                blinkCount++;
            }
            // One pitch, roll and yaw sample per face per processed frame, each stamped with the
            // current time: X feeds pitch, Z feeds roll and Y feeds yaw.
            pitchValues.add(new SensorValue((double) faceObj.getHeadEulerAngleX(), System.currentTimeMillis()));
            rollValues.add(new SensorValue((double) faceObj.getHeadEulerAngleZ(), System.currentTimeMillis()));
            yawValues.add(new SensorValue((double) faceObj.getHeadEulerAngleY(), System.currentTimeMillis()));

            // Face-width bounds follow the screen width: for 1080 px the accepted scaled width is
            // 194.4 to 356.4 px.
            FaceGuideConfig guide = linhas;
            float guideWidth = guide.screenParameters.getScreenWidth();
            guide.minFaceWidth = 0.18F * guideWidth;
            guide.maxFaceWidth = guideWidth * 0.33F;
            faceObj.getBoundingBox();
            faceObj.getHeadEulerAngleY();
            faceObj.getHeadEulerAngleZ();
            // ML Kit returns null for a landmark it did not locate, which the check below relies
            // on.
            FaceLandmark leftEye = faceObj.getLandmark(4);
            FaceLandmark rightEye = faceObj.getLandmark(10);
            FaceLandmark mouthBottom = faceObj.getLandmark(0);
            FaceLandmark noseBase = faceObj.getLandmark(6);
            // A face without these landmarks, such as a turned one, cannot be placed in the guide:
            // it counts as no face.
            if (leftEye == null || rightEye == null || mouthBottom == null || noseBase == null) {
                resetInstruction();
                continue;
            }
            leftEye.getPosition();
            rightEye.getPosition();
            // Eye and nose positions are stored on the guide, and the left-eye open probability is
            // appended to its history on every face that has all four landmarks.
            guide.leftEye = leftEye.getPosition();
            guide.rightEye = rightEye.getPosition();
            mouthBottom.getPosition();
            guide.noseBase = noseBase.getPosition();
            faceObj.getHeadEulerAngleY();
            faceObj.getSmilingProbability().floatValue();
            guide.faceProbability = faceObj.getLeftEyeOpenProbability();
            faceObj.getRightEyeOpenProbability().floatValue();
            guide.probabilityHistory.add(guide.faceProbability);

            // Eye positions are mirrored and scaled into screen coordinates
            PointF rightPoint = guide.rightEye;
            // The traced values: with screen width 1080, scale 2.25 and a right-eye x of 200,
            // faceLeft is (1080 − 450) / 2.25 = 280. A left-eye x of 300 gives faceRight 405 /
            // 2.25 = 180. The width is then |180 − 280| = 100 frame units, which scales to 225 px,
            // inside the 194.4 to 356.4 range.
            float rightX = rightPoint.x;
            ScreenParameters screen = guide.screenParameters;
            float screenWidth = screen.getScreenWidth();
            float scale = screen.getAspectRatioRelative();
            float rightY = rightPoint.y * scale;
            PointF leftPoint = guide.leftEye;
            float mirroredLeftX = screenWidth - leftPoint.x * scale;
            float leftY = leftPoint.y * scale;
            float noseY = guide.noseBase.y;
            // The eye points are cleared once read, and the face starts as accepted, so the checks
            // below only ever turn the flag off.
            guide.leftEye = null;
            guide.rightEye = null;
            guide.detectedContourFace = true;
            float faceLeft = (screenWidth - rightX * scale) / scale;
            float faceRight = mirroredLeftX / scale;
            // Scaling y and dividing it back leaves eyeY and otherEyeY in frame units, the same
            // units as the guide's line limits.
            float eyeY = rightY / scale;
            float otherEyeY = leftY / scale;
            float faceWidth = Math.abs(faceRight - faceLeft);
            ScreenParameters limits = guide.screenParameters;
            float scaledFaceWidth = faceWidth * limits.getAspectRatioRelative();

            // The face is accepted only if it lies inside the guide, at a fitting size and level
            if (faceLeft < limits.getPosVerticalLineLeft() || faceRight > limits.getPosVerticalLineRight()) {
                guide.detectedContourFace = false;
            } else if (eyeY < limits.getPosHorizontalLineTop() + guide.eyeTopMargin) {
                guide.detectedContourFace = false;
            } else if (guide.tablet
                    ? eyeY - 0.2 * guide.maxEyeY > guide.maxEyeY
                    : eyeY > guide.maxEyeY) {
                guide.detectedContourFace = false;
            } else if (scaledFaceWidth < guide.minFaceWidth) {
                guide.detectedContourFace = false;
            } else if (scaledFaceWidth > guide.maxFaceWidth) {
                guide.detectedContourFace = false;
            } else if (Math.abs(otherEyeY - eyeY) > 30.0F || Math.abs(eyeY - otherEyeY) > 30.0F) {
                guide.detectedContourFace = false;
            }

            // A capture already taken is kept only if this later frame still shows an aligned
            // face. Otherwise the preview and overlay are removed and faceDetected is cleared, so
            // the success branch can run again. The continue skips the normal handling for this
            // face in both cases.
            if (pendingCapture) {
                pendingCapture = false;
                if (guide.detectedContourFace) {
                    completeCapture();
                } else {
                    faceDetected = false;
                    previewImage.setVisibility(View.INVISIBLE);
                    removeOverlay();
                    resetInstruction();
                }
                continue;
            }

            if (guide.detectedContourFace) {
                // Only the first aligned face sets faceDetectedTime, which becomes
                // timeToDetectFace in finishWithResult.
                if (!faceFoundOnce) {
                    faceDetectedTime = System.currentTimeMillis();
                    faceFoundOnce = true;
                }
                if (!finalizeReconitionProcess) {
                    if (!faceDetected) {
                        // A colour of 0 in the settings means none was given, so the library
                        // resource colour is used.
                        Integer color = settings.colorSilhouetteSuccess != 0
                                ? settings.colorSilhouetteSuccess
                                : ResourcesCompat.getColor(getResources(), ColorRes.silhouetteSuccess, null);

                        if (!currentColor.equals(color)) {
                            currentColor = color;
                            faceOverlay.overlay = overlayView;
                            faceOverlay.shape = overlayMode;
                            faceOverlay.color = color;
                            faceOverlay.invalidate();
                            instructionText.setText(getString(StringIds.instructionSuccess));
                        }

                        // The button is enabled on every aligned result, but a countdown starts
                        // only with auto capture on and none already running. captureStarted is
                        // set before start so detectFaces begins converting frames.
                        if (!captureStarted) {
                            if (captureButton != null) {
                                captureButton.setAlpha(1f);
                                captureButton.setEnabled(true);
                            }
                            if (autoCaptureEnabled && captureCountdown == null) {
                                captureStarted = true;
                                captureCountdown = new CaptureCountdown(this);
                                captureCountdown.start();
                            }
                        }
                    }
                }
            } else {
                // A face outside the guide cancels any countdown and returns the screen to its
                // neutral state.
                resetInstruction();
            }
        }
    }


    /**
     * Switches the screen from face detection to tap-to-capture. It stops the face timer, turns
     * smart frame off so analyze takes the manual path, rebuilds and enables the button, removes
     * the white overlay and tells the result handler the inference timed out.
     */
    public static void finishSession(SelfieXActivity activity) {
        if (activity.faceTimer != null) {
            activity.faceTimer.cancel();
            activity.faceTimer = null;
        }

        activity.smartFrameEnabled = false;
        activity.setupCaptureButton();
        activity.captureButton.setAlpha(1.0f);
        activity.captureButton.setEnabled(true);
        activity.captureButton.bringToFront();
        activity.removeOverlay();
        resultHandler.onInferenceTimeout();
    }

    /**
     * Runs on the main executor after the provider future has completed, so get() returns at once;
     * any failure closes the screen and reports error 73400.
     */
    private void startCamera() {
        try {
            bindCameraUseCases(cameraProviderFuture.get(), useFrontCamera);
        } catch (Exception e) {
            finish();
            resultHandler.showError(new ErrorBio(73400, "Could not initialize camera"));
        }
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        // The first analysed frame marks the start of analysis, which ends cameraBindTime and
        // starts processingTime.
        if (!startTimeSet) {
            analysisStartTime = System.currentTimeMillis();
            startTimeSet = true;
        }
        float width = imageProxy.getWidth();
        float height = imageProxy.getHeight();

        if (!faceSizeCalculated) {
            displayWidth = getDisplayWidth();
            displayHeight = getDisplayHeight();

            // A frame narrower than it is tall counts as rotated, and each size below then picks
            // its short and long sides from that.
            boolean isRotated = width < height;

            // inputAspect is always short side over long side, so it is at most 1. For a 640x480
            // frame it is 0.75. With a 1080 px display, targetWidth is 1440 and relativeAspectRatio is 1440 /
            // 640 = 2.25. targetHeight is 1706.67, so aspectRatio is 2.67.
            float inputAspect = isRotated ? width / height : height / width;
            float targetWidth = displayWidth / inputAspect;
            float targetHeight = 1280.0F / inputAspect;

            float correctTarget = isRotated ? height : width;
            relativeAspectRatio = targetWidth / correctTarget;

            aspectRatio = targetHeight / (isRotated ? height : width);
            // The ratio is never allowed below 1.
            aspectRatio = (aspectRatio < 1.0F) ? 1.0F : aspectRatio;
            if (debugEnabled) {
                Log.d("BaseActivity", StringBuilderUtils.newBuilderWith("Aspect Ratio BIO: ").append(aspectRatio).toString());
            }

            // For a 640x480 frame, the short side is 480 and the long side 640. positionBottom and
            // positionTop are each 30% of 640, which is 192, so offsetFace is 384. The face box is
            // 0.2 × 480 = 96 and maxFaceSize is 0.2 × 4 × 480 = 384.
            float shortSide = isRotated ? width : height;
            float longSide = isRotated ? height : width;
            float positionBottom = facePositionFinalPercentage / 100.0F * longSide;
            float positionTop = facePositionTopPercentage / 100.0F * longSide;
            float boxPercentage = faceBoxHeightPercentage / 100.0F;
            float offsetFace = positionBottom + positionTop;
            float maxFaceSize = boxPercentage * 4.0F * shortSide;
            this.faceSizeCalculated = true;
            ScreenParameters config = new ScreenParameters(displayWidth, this.displayHeight, this.relativeAspectRatio, boxPercentage * shortSide, maxFaceSize, offsetFace, positionBottom);
            this.linhas = new FaceGuideConfig(config, isTablet());
        }

        if (finalizeReconitionProcess) {
            return;
        }

        if (smartFrameEnabled) {
            // Only every third frame is sent to face detection
            frameCounter++;
            if (frameCounter % 3 == 0) {
                frameCounter = 0;
                detectFaces(imageProxy);
            } else {
                imageProxy.close();
            }
        } else {
            // The manual path converts the frame while it is still open, and then closes it in
            // every case.
            if (captureRequested) {
                captureRequested = false;
                capturedBitmap = BitmapUtils.imageToBitmap(imageProxy.getImage(), useFrontCamera, this);
                showCapturedImage();
            }
            imageProxy.close();
        }
    }

    /**
     * Durations in milliseconds: with a camera start of 1000, analysis start 1800, face detected
     * 3300 and finish 5000, processing is 3200, bind 800 and detection 1500. Without an analytics
     * session the telemetry and timings are skipped, but the selfie is still delivered.
     */
    public final void finishWithResult(String result) {
        this.finish();
        long processingTime = this.finishTime - this.analysisStartTime;
        long cameraBindTime = this.analysisStartTime - this.cameraStartTime;
        long timeToDetectFace = this.faceDetectedTime - this.analysisStartTime;
        FaceBehavior faceBehavior = new FaceBehavior(this.blinkCount, this.pitchValues, this.rollValues, this.yawValues);
        CaptureSessionController session = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (session != null) {
            session.getCaptureWorker().onResult(faceBehavior);
        }
        CaptureSessionController currentSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (currentSession != null) {
            currentSession.getCaptureWorker().setTimings(processingTime, cameraBindTime, timeToDetectFace);
        }
        resultHandler.onSelfieCaptured(new Base64Value(result));
    }

    /**
     * Each timer is cancelled and nulled, so calling this again, from onStop after completeCapture
     * for instance, finds nothing left to cancel.
     */
    public final void cancelTimers() {
        cancelCaptureTimer();
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        if (faceTimer != null) {
            faceTimer.cancel();
            faceTimer = null;
        }
    }

    /**
     * Clearing captureStarted stops detectFaces from converting frames and lets the next aligned
     * face start a fresh countdown.
     */
    public final void cancelCaptureTimer() {
        captureStarted = false;
        if (captureCountdown != null) {
            captureCountdown.cancel();
            captureCountdown = null;
        }
    }

    /**
     * While a countdown runs or a tap is pending, each frame sent here is first converted to
     * capturedBitmap, so the newest frame is kept. A tap shows it right away. The frame stays open
     * until a detector listener closes it, because the detector reads its image.
     */
    public final void detectFaces(ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        InputImage inputImage = null;

        if (mediaImage != null) {
            if (captureStarted || captureRequested) {
                if (this.imageProxy != null) {
                    this.imageProxy = null;
                }
                this.imageProxy = imageProxy;
                if (capturedBitmap != null) {
                    capturedBitmap = null;
                }
                capturedBitmap = BitmapUtils.imageToBitmap(mediaImage, useFrontCamera, this);
                if (captureRequested) {
                    captureRequested = false;
                    showCapturedImage();
                }
            }
            inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
        }

        assert inputImage != null;

        faceDetector.process(inputImage)
                .addOnSuccessListener(faces -> onFacesDetected(imageProxy, faces))
                .addOnFailureListener(e -> {
                    imageProxy.close();
                    Log.d("BaseActivity", e.getMessage());
                });
    }

    /**
     * finishTime is taken before finishWithResult computes the durations. The finalize flag is set
     * before the result goes out, so later frames and resets are ignored. Any exception is
     * reported as error 73904.
     */
    public final void completeCapture() {
        finishTime = System.currentTimeMillis();
        try {
            this.cancelTimers();
            this.finalizeReconitionProcess = true;
            this.finishWithResult(this.base64Image);
        } catch (Exception e) {
            resultHandler.showError(new ErrorBio(73904, "Erro ao finalizar processo"));
        }
    }

    /**
     * Does nothing once capture is final. The button is dimmed and disabled only in smart-frame
     * mode, so in manual mode it stays usable.
     */
    public final void resetInstruction() {
        if (finalizeReconitionProcess) return;
        cancelCaptureTimer();

        Integer color = settings.colorSilhouetteError != 0
                ? settings.colorSilhouetteError
                : Color.WHITE;

        if (currentColor != color) {
            currentColor = color;
            faceOverlay.overlay = overlayView;
            faceOverlay.shape = overlayMode;
            faceOverlay.color = color;
            faceOverlay.invalidate();
            instructionText.setText(getString(StringIds.instructionNeutral));
        }

        if (captureButton != null && smartFrameEnabled) {
            captureButton.setAlpha(0.7f);
            captureButton.setEnabled(false);
        }
    }

    /**
     * The white view at 80% opacity stays until removeOverlay runs, which happens on a rejected
     * capture or in finishSession.
     */
    public final void showOverlay() {
        // A second tap replaces the overlay, so only one is ever shown.
        removeOverlay();
        dimView = new View(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dimView.setLayoutParams(layoutParams);
        dimView.setBackgroundColor(Color.WHITE);
        dimView.setAlpha(0.8f);

        addContentView(dimView, layoutParams);
    }

    /**
     * Both sizes come from the default display's metrics in pixels and are fetched afresh on each
     * call.
     */
    public final int getDisplayHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public final int getDisplayWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * cameraStartTime marks the start of cameraBindTime; the camera is bound only once the
     * provider future completes.
     */
    public final void startCameraProvider() {
        cameraStartTime = System.currentTimeMillis();
        previewView = findViewById(ViewIds.previewView);
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() ->
                startCamera(), ContextCompat.getMainExecutor(this));
    }

    /**
     * Any existing button and container are removed first, so calls from both onCreate and
     * finishSession leave a single button. It is 60 dp square, bottom-centred, with a 40 px margin
     * and 15 px padding.
     */
    public final void setupCaptureButton() {
        if (captureButton != null) {
            ViewGroup parent = (ViewGroup) captureButton.getParent();
            parent.removeView(captureButton);
            captureButton = null;
        }
        if (buttonContainer != null) {
            ViewGroup parent = (ViewGroup) buttonContainer.getParent();
            parent.removeView(buttonContainer);
            buttonContainer = null;
        }
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        buttonContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                dpToPx(60), dpToPx(60));

        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = 40;

        captureButton = new ImageButton(this);
        captureButton.setBackground(ContextCompat.getDrawable(this, DrawableIds.buttonBackground));
        // A non-zero settings colour tints the background or icon drawable; otherwise the plain
        // drawable is used. On SDK 21 and above the plain drawables are loaded with the
        // application theme.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (settings.colorBackgroundTakePictureButton != 0) {
                Drawable widgetIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(this, DrawableIds.captureBackground));
                DrawableCompat.setTint(widgetIcon, settings.colorBackgroundTakePictureButton);
                captureButton.setBackground(widgetIcon);
            } else {
                captureButton.setBackground(getResources().getDrawable(DrawableIds.captureBackground, getApplicationContext().getTheme()));
            }

            if (settings.colorIconTakePictureButton != 0) {
                Drawable widgetIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(this, DrawableIds.captureIcon));
                DrawableCompat.setTint(widgetIcon, settings.colorIconTakePictureButton);
                captureButton.setImageDrawable(widgetIcon);
            } else {
                captureButton.setImageDrawable((getResources().getDrawable(DrawableIds.captureIcon, getApplicationContext().getTheme())));
            }
        } else {
            if (settings.colorBackgroundTakePictureButton != 0) {
                Drawable widgetIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(this, DrawableIds.captureBackground));
                DrawableCompat.setTint(widgetIcon, settings.colorBackgroundTakePictureButton);
                captureButton.setBackground(widgetIcon);
            } else {
                captureButton.setBackground(getResources().getDrawable(DrawableIds.captureBackground));
            }

            if (settings.colorIconTakePictureButton != 0) {
                Drawable widgetIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(this, DrawableIds.captureIcon));
                DrawableCompat.setTint(widgetIcon, settings.colorIconTakePictureButton);
                captureButton.setImageDrawable(widgetIcon);
            } else {
                captureButton.setImageDrawable((getResources().getDrawable(DrawableIds.captureIcon)));
            }
        }

        captureButton.setPadding(15, 15, 15, 15);
        captureButton.setScaleType(ImageView.ScaleType.FIT_XY);
        captureButton.setLayoutParams(buttonParams);
        captureButton.setOnClickListener(view -> onCaptureClick(view));

        buttonContainer.addView(captureButton);
        addContentView(buttonContainer, containerParams);
    }

    /**
     * Does nothing when no overlay is showing, and clears the field so a later call cannot remove
     * it twice.
     */
    public final void removeOverlay() {
        if (dimView != null) {
            ViewGroup parent = (ViewGroup) dimView.getParent();
            parent.removeView(dimView);
            dimView = null;
        }
    }

    /**
     * Needs capturedBitmap to be set. The image is Base64-encoded before it is shown, and the
     * scale of 1 gives the preview an unchanged copy. In smart-frame mode the next detection
     * result confirms the capture, while in manual mode it completes at once.
     */
    public final void showCapturedImage() {
        resultBitmap = capturedBitmap;
        base64Image = BitmapUtils.toBase64(resultBitmap);
        faceDetected = true;
        Bitmap bitmap = resultBitmap;
        Matrix matrix = new Matrix();
        matrix.postScale(1.0F, 1.0F, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
        previewImage.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        previewImage.setVisibility(View.VISIBLE);

        if (smartFrameEnabled) {
            pendingCapture = true;
        } else {
            completeCapture();
        }
    }

    /**
     * Tells the result handler first, then stops the timers; the screen closes even if cancelling
     * throws.
     */
    @Override
    public final void onBackPressed() {
        resultHandler.onResume();
        try {
            this.cancelTimers();
            this.finish();
        } catch (Exception ignored) {
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.layoutResult);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            autoCaptureEnabled = extras.getBoolean("enableAutomaticCapture");
            smartFrameEnabled = extras.getBoolean("enableSmartFrame");
            settings = ColorConfigKt.fromBundle(extras);
            logoEnabled = extras.getBoolean("enableLogo");
            // getSerializable tells a missing key from a present one, so the defaults stay unless
            // the extra is given; a true cameraType selects the back camera.
            if (extras.getSerializable("secondsTimeoutSession") != null) {
                sessionTimeoutSeconds = extras.getDouble("secondsTimeoutSession");
            }
            if (extras.getSerializable("secondsTimeoutToFaceInference") != null) {
                faceTimeoutSeconds = extras.getDouble("secondsTimeoutToFaceInference");
            }
            if (extras.getSerializable("cameraType") != null) {
                useFrontCamera = !extras.getBoolean("cameraType");
            }
        }

        currentColor = -1;

        previewImage = findViewById(ViewIds.capturedImage);

        // The camera is requested before the overlay views are built; its frames arrive through
        // the provider's listener.
        startCameraProvider();

        removeOverlay();
        overlayMode = 1;

        if (overlayView != null) {
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            parent.removeView(overlayView);
            overlayView = null;
        }
        // Each overlay view is removed before being recreated, and MaskView takes the settings
        // background colour only when one is given.
        if (settings.colorBackground != 0) {
            overlayView = new MaskView(
                    this,
                    settings.colorBackground
            );
        } else {
            overlayView = new MaskView(this);
        }
        overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        addContentView(overlayView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (instructionText != null) {
            instructionText.bringToFront();
        }

        Integer ovalColor = settings.colorSilhouetteNeutral != 0 ? settings.colorSilhouetteNeutral : Color.WHITE;
        if (faceOverlay != null) {
            ViewGroup parent = (ViewGroup) faceOverlay.getParent();
            parent.removeView(faceOverlay);
            faceOverlay = null;
        }
        faceOverlay = new StrokeOverlayView(this, overlayView, overlayMode, ovalColor);

        faceOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        addContentView(faceOverlay, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (instructionText != null) {
            instructionText.bringToFront();
        }

        if (instructionText != null) {
            ViewGroup parent = (ViewGroup) instructionText.getParent();
            parent.removeView(instructionText);
            instructionText = null;
        }

        instructionText = new TextView(this);
        // With a 1080x2000 display at density 2.75 the message box is 1080 − 220 = 860 px wide.
        // Its y is (1000 + 25) / 2 = 512.5 and its x is 540 − 430 = 110.
        int actualWidth = getDisplayWidth() - dpToPx(80);
        int height = dpToPx(40);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actualWidth, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        instructionText.setLayoutParams(params);
        instructionText.setPadding(0, dpToPx(6), 0, dpToPx(6));
        instructionText.setText(getString(StringIds.instructionNeutral));
        int colorText = settings.colorTextMessage != 0 ? settings.colorTextMessage : Color.WHITE;
        instructionText.setTextColor(colorText);
        float baseY = ((float)getDisplayHeight() / 2.0F);
        float baseHY = baseY + 25.0F;
        float finalHY = baseHY / 2;
        instructionText.setY(finalHY);
        float baseX = (float)getDisplayWidth() / 2.0F;
        float finalX = baseX - (float)actualWidth / 2.0F;
        instructionText.setX(finalX);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        int boxColor = settings.colorBoxMessage != 0 ? settings.colorBoxMessage : ResourcesCompat.getColor(getResources(), ColorRes.boxMessage, null);
        shape.setColor(boxColor);
        shape.setCornerRadius(25);

        instructionText.setBackground(shape);
        instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        instructionText.setTypeface(null, Typeface.BOLD);
        instructionText.setGravity(Gravity.CENTER);
        addContentView(instructionText, params);

        if (instructionText != null) {
            instructionText.bringToFront();
        }

        // On SDK 23 and below smart frame is forced off, whatever the extras asked.
        boolean isSdkRestriction = Build.VERSION.SDK_INT <= 23;
        if (isSdkRestriction) {
            smartFrameEnabled = false;
        }

        if (smartFrameEnabled) {
            // The detector ignores faces smaller than 0.15 of the image and tracks faces across
            // frames.
            faceDetector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                    .setPerformanceMode(1)
                    .setLandmarkMode(2)
                    .setClassificationMode(2)
                    .setMinFaceSize(0.15f)
                    .enableTracking()
                    .build());
            // In smart-frame mode the button appears only when automatic capture is off; in manual
            // mode it is shown and enabled at once.
            if (!autoCaptureEnabled) {
                setupCaptureButton();
            }
        } else {
            setupCaptureButton();
            captureButton.setAlpha(1.0f);
            captureButton.setEnabled(true);
            captureButton.bringToFront();
        }

        // The session timer always starts, with 30 s giving 30000 ms, and a missing timeout gives
        // 0 ms. The face timer runs only in smart-frame mode.
        long sessionTimeoutMillis = (long)(sessionTimeoutSeconds * 1000.0);
        sessionTimer = new SelfieCountdownTimer(this, sessionTimeoutMillis);
        sessionTimer.start();

        if (smartFrameEnabled) {
            long faceTimeoutMillis = (long)(faceTimeoutSeconds * 1000.0);
            faceTimer = new SelfieTimeoutTimer(this, faceTimeoutMillis);
            faceTimer.start();
        }

        if (logoEnabled) {
            if (logoView != null) {
                ViewGroup parent = (ViewGroup) logoView.getParent();
                parent.removeView(logoView);
                logoView = null;
            }
            logoView = new ImageView(this);
            // With a 1080x2000 display at density 2.75 the logo is 1080 − 275 = 805 px wide. Its y
            // is 972 / 2 + 972 = 1458, and it is centred horizontally.
            int logoWidth = getDisplayWidth() - dpToPx(100);
            int height2 = dpToPx(40);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(logoWidth, height2);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            logoView.setLayoutParams(params2);
            logoView.setPadding(0, dpToPx(6), 0, dpToPx(6));
            logoView.setImageDrawable(getDrawable(DrawableIds.logo));
            float baseY2 = ((float)getDisplayHeight() / 2.0F);
            float baseHY2 = baseY2 - 28.0F;
            float finalHY2 = baseHY2 / 2.0F + baseHY2;
            logoView.setY(finalHY2);
            float baseX2 = (float)getDisplayWidth() / 2.0F;
            float finalX2 = baseX2 - (float)logoWidth / 2.0F;
            logoView.setX(finalX2);
            logoView.bringToFront();

            addContentView(logoView, params2);
            if (logoView != null) {
                logoView.bringToFront();
            }
        }
    }

    /**
     * The face detector is released with the screen.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (faceDetector != null) {
            faceDetector.close();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.cancelTimers();
    }
}
