/*
 * Runs one document capture session on a CameraX preview. onCreate validates the DOCUMENT_TYPE
 * extra, reads colors and timeout from the extras, starts the camera, themes the overlay and
 * starts a countdown timer. A tap on the capture area sets captureRequested, and the next frame
 * analyze receives is turned into a base64 image and handed to CameraActivity.resultHandler.
 * captureRequested and countdownTimer are the state shared by the click handler, analyze,
 * onBackPressed and cancelCountdown, which also stops the timer when the user backs out.
 */
package com.privora.acessobio_android.document;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.Image;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privora.acessobio_android.BitmapUtils;
import com.privora.acessobio_android.Base64Value;
import com.privora.acessobio_android.CameraActivity;
import com.privora.acessobio_android.DrawableIds;
import com.privora.acessobio_android.Layouts;
import com.privora.acessobio_android.SdkException;
import com.privora.acessobio_android.DocumentCountdownTimer;
import com.privora.acessobio_android.StringIds;
import com.privora.acessobio_android.ViewIds;
import com.privora.acessobio_android.AcessoBioColors;
import com.privora.acessobio_android.ColorConfigKt;
import com.privora.acessobio_android.config.types.DocumentType;

import java.util.concurrent.ExecutionException;

/**
 * Capture screen for one document type. It ends either with a base64 image passed to
 * CameraActivity.resultHandler.onDocumentCaptured or with onResume (closed by the user) on back press.
 */
public class DocumentXActivity extends CameraActivity {

    /** Session timeout in seconds when the extras give none. */
    public static final int DEFAULT_VALUE = 40;

    /**
     * Tap target for manual capture; it must be looked up before setupCaptureClick registers the
     * listener on it.
     */
    public RelativeLayout captureArea;
    /**
     * One-shot flag: set by a tap and cleared by the next frame analyze receives, so each tap
     * yields at most one capture.
     */
    public boolean captureRequested;

    /**
     * Holds defaults until onCreate replaces it with the colors read from the extras; a color
     * field equal to 0 is treated as not configured, so the matching view keeps its layout look
     * and a fully transparent black cannot be chosen.
     */
    public AcessoBioColors config = new AcessoBioColors();

    public TextView statusText;
    public ImageView maskImage;
    /**
     * Null when no timer is running; cancelCountdown relies on this so repeated cancellation does
     * nothing.
     */
    public DocumentCountdownTimer countdownTimer;
    public double timeoutSeconds;
    /**
     * Makes the aspect-ratio log in startCamera happen at most once per activity instance.
     */
    public boolean aspectRatioLogged = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.layoutOverlay);

        Bundle bund = getIntent().getExtras();

        // Missing extras are a hard failure: the activity throws instead of finishing with a
        // result.
        if (bund == null) {
            throw new SdkException("Bundle nao foi informado");
        } else {
            int documentType = bund.getInt("DOCUMENT_TYPE");

            // Only the seven DocumentType codes are accepted; any other value, including the 0
            // that getInt returns when the key is absent, goes to the throw in the else branch.
            if(documentType == DocumentType.CNH.getCode() ||
                    documentType == DocumentType.CNH_FRENTE.getCode() ||
                    documentType == DocumentType.CNH_VERSO.getCode() ||
                    documentType == DocumentType.RG_FRENTE.getCode() ||
                    documentType == DocumentType.RG_VERSO.getCode() ||
                    documentType == DocumentType.CPF.getCode() ||
                    documentType == DocumentType.NONE.getCode()){
                config = ColorConfigKt.fromBundle(bund);
                // The key is tested with getSerializable so a present value, even 0.0, is used as
                // given, and only an absent key falls back to DEFAULT_VALUE.
                timeoutSeconds =
                        bund.getSerializable("secondsTimeoutSession") != null
                                ? bund.getDouble("secondsTimeoutSession")
                                : DEFAULT_VALUE;
                // The provider listener is posted to the main thread, so bindCamera runs after
                // onCreate has returned and the overlay set-up below is already done.
                startCamera();

                statusText = findViewById(ViewIds.tvStatusDocument);
                maskImage = findViewById(ViewIds.ivMask);

                captureArea = findViewById(ViewIds.captureDocument);
                setupCaptureClick();

                ImageView mask = maskImage;
                TextView info =  statusText;
                //seta máscara de acordo com tipo de documento
                int maskId = 0;
                if (documentType == DocumentType.RG_FRENTE.getCode()) {
                    mask.setImageResource(DrawableIds.frontRG);
                    maskId = DrawableIds.frontRG;
                } else if (documentType == DocumentType.RG_VERSO.getCode()) {
                    mask.setImageResource(DrawableIds.backRG);
                    maskId = DrawableIds.backRG;
                } else if (documentType == DocumentType.CNH.getCode()) {
                    mask.setImageResource(DrawableIds.frontBackCNH);
                    maskId = DrawableIds.frontBackCNH;
                } else if (documentType == DocumentType.CNH_FRENTE.getCode()) {
                    mask.setImageResource(DrawableIds.frontCNH);
                    maskId = DrawableIds.frontCNH;
                } else if (documentType == DocumentType.CNH_VERSO.getCode()) {
                    mask.setImageResource(DrawableIds.backCNH);
                    maskId = DrawableIds.backCNH;
                } else if (documentType == DocumentType.CPF.getCode()) {
                    mask.setImageResource(DrawableIds.frontCPF);
                    maskId = DrawableIds.frontCPF;
                }
                mask.setVisibility(View.VISIBLE);

                // The mask drawable is reloaded and tinted through a wrapper instead of tinting
                // the image already set; the maskId check keeps NONE from loading resource 0.
                if (config.colorBackground != 0 && maskId != 0) {
                    Drawable maskDrawable = AppCompatResources.getDrawable(this, maskId);
                    Drawable wrapper = DrawableCompat.wrap(maskDrawable);
                    DrawableCompat.setTint(wrapper, config.colorBackground);
                    maskImage.setImageDrawable(wrapper);
                }

                if(config.colorBackgroundBottomDocument != 0){
                    View background = findViewById(ViewIds.bottomTextDocument);
                    background.setBackgroundColor(config.colorBackgroundBottomDocument);
                }

                if(config.colorTextBottomDocument != 0){
                    statusText.setTextColor(config.colorTextBottomDocument);
                }
                if(config.colorBackgroundTakePictureButton!=0){
                    RelativeLayout rlTakePicture = findViewById(ViewIds.rlTakePicture);
                    Drawable background = AppCompatResources.getDrawable(this, DrawableIds.shapeTakePicture);
                    Drawable backgroundWrapper = DrawableCompat.wrap(background);
                    DrawableCompat.setTint(backgroundWrapper, config.colorBackgroundTakePictureButton);
                    rlTakePicture.setBackground(backgroundWrapper);
                }

                if(config.colorIconTakePictureButton!=0){
                    ImageView ivCapture = findViewById(ViewIds.ivCaptureDocument);
                    Drawable background = AppCompatResources.getDrawable(this, DrawableIds.camera);
                    Drawable backgroundWrapper = DrawableCompat.wrap(background);
                    DrawableCompat.setTint(backgroundWrapper, config.colorIconTakePictureButton);
                    ivCapture.setImageDrawable(backgroundWrapper);
                }
                // The four views around the document window get the same color with background
                // alpha 128 of 255, so the camera preview shows through them dimmed.
                if(config.colorBackground!=0){
                    View rightMask = findViewById(ViewIds.viewRightMask);
                    rightMask.setBackgroundColor(config.colorBackground);
                    rightMask.getBackground().setAlpha(128);

                    View leftMask = findViewById(ViewIds.viewLeftMask);
                    leftMask.setBackgroundColor(config.colorBackground);
                    leftMask.getBackground().setAlpha(128);

                    View bottomMask = findViewById(ViewIds.viewBottomMask);
                    bottomMask.setBackgroundColor(config.colorBackground);
                    bottomMask.getBackground().setAlpha(128);

                    View topMask = findViewById(ViewIds.viewTopMask);
                    topMask.setBackgroundColor(config.colorBackground);
                    topMask.getBackground().setAlpha(128);
                }

                //seta texto de acordo com tipo de documento
                String description = bund.getString("description");
                if (documentType == DocumentType.RG_FRENTE.getCode()) info.setText(StringIds.document_RG_FRENTE);
                else if (documentType == DocumentType.RG_VERSO.getCode()) info.setText(StringIds.document_RG_VERSO);
                else if (documentType == DocumentType.CNH.getCode()) info.setText(StringIds.document_CNH);
                else if (documentType == DocumentType.CNH_FRENTE.getCode()) info.setText(StringIds.document_CNH_FRENTE);
                else if (documentType == DocumentType.CNH_VERSO.getCode()) info.setText(StringIds.document_CNH_VERSO);
                else if (documentType == DocumentType.CPF.getCode()) info.setText(StringIds.document_CPF);
                else if (documentType == DocumentType.NONE.getCode()) info.setText(StringIds.document_NONE);
                // A non-empty description extra replaces the per-type text chosen above; null or
                // empty keeps that text.
                if(description != null && !description.equals("")) {
                    info.setText(description);
                }

                // inicializa timer de timeout
                long timeoutMs = (long) (timeoutSeconds * 1000);
                // Example: 40 seconds gives 40000 ms and 12.5 gives 12500; the cast drops any
                // fraction of a millisecond.
                countdownTimer = new DocumentCountdownTimer(DocumentXActivity.this,timeoutMs);
                countdownTimer.start();

            } else {
                throw new SdkException("Document type uninformed");
            }
        }
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        // Frames arrive continuously; only the first one after a tap is converted, and the flag is
        // cleared at once so later frames are skipped.
        if (captureRequested) {
            captureRequested = false;

            // If the proxy carries no Image, the request is still consumed and no result is sent,
            // so the user must tap again.
            Image img = imageProxy.getImage();
            String base64Image;
            if (img != null) {
                Bitmap bitmapDoc = BitmapUtils.imageToBitmap(img, false,this);
                base64Image = BitmapUtils.toBase64(bitmapDoc);
                finish();
                CameraActivity.resultHandler.onDocumentCaptured(new Base64Value(base64Image));
                cancelCountdown();
            }
        }
        // Every frame is closed whether captured or not, because CameraX image analysis does not
        // deliver the next frame until the current one is closed.
        imageProxy.close();

    }

    /**
     * Stops and drops the timer; the null check lets both analyze and onBackPressed call it
     * without knowing whether it already ran.
     */
    public final void cancelCountdown() {
        // para o timer de timeout
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public final void onBackPressed() {

        // The timer is stopped before the cancel is reported, so it cannot fire after onResume.
        cancelCountdown();

        CameraActivity.resultHandler.onResume();

        finish();
    }

    public final void startCamera() {

        // Logs the fixed 16:9 ratio (about 1.78) only for the front camera, but sets the flag
        // either way, so no later call logs.
        if (!aspectRatioLogged) {
            if (frontCamera) {
                Log.d(
                        "BaseActivity",
                        "Aspect Ratio BIO: " + (16f / 9f));
            }

            aspectRatioLogged = true;
        }

        previewView = findViewById(ViewIds.preview);
        // The provider future completes asynchronously; bindCamera is queued on the main executor
        // instead of blocking here.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        cameraProviderFuture.addListener(this::bindCamera, ContextCompat.getMainExecutor(this));
    }

    private void bindCamera() {
        try {
            // get() returns without waiting because the listener only runs once the future is
            // done.
            ProcessCameraProvider provider = cameraProviderFuture.get();
            // On either exception the stack trace is printed and no use cases are bound, so no
            // frames reach analyze while the countdown keeps running.
            bindCameraUseCases(provider, false);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void setupCaptureClick() {
        captureArea.setOnClickListener(this::requestCapture);
    }

    /**
     * Only sets the flag; the View argument is ignored and the capture itself happens in analyze
     * on the next frame.
     */
    private void requestCapture(View ignored) {
        captureRequested = true;
    }
}
