/*
 * Base activity for CameraX screens. A subclass supplies analyze and previewView, then calls
 * bindCameraUseCases with a camera provider to attach capture, analysis and preview to its
 * lifecycle. Frames reach analyze through analyzeSafely, which turns any exception into an error
 * for the shared resultHandler and closes the screen.
 */
package com.privora.acessobio_android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Size;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import com.privora.acessobio_android.error.model.ErrorBio;

public abstract class CameraActivity extends AppCompatActivity {

    /**
     * This field is static, so all instances and the countdown timers share it. It is dereferenced
     * without a null check, so it must be set before any analysis error or timeout.
     */
    public static ScreenCallback resultHandler;

    public Boolean frontCamera = Boolean.FALSE;

    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public PreviewView previewView;

    public abstract void analyze(ImageProxy image);

    /**
     * Any exception from analyze is reported as error code 73900, and the activity is then
     * finished.
     */
    private void analyzeSafely(ImageProxy image) {
        try {
            analyze(image);
        } catch (Exception e) {
            resultHandler.showError(new ErrorBio(73900, "Erro ao analisar imagem"));
            finish();
        }
    }

    /**
     * Returns true for both the LARGE and XLARGE size buckets, because the masked size class is
     * compared with >=.
     */
    public final boolean isTablet() {
        return ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.layoutCameraPreview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.INSTANCE.recordEvent(CallbackEvent.ON_DESTROY);
    }

    /**
     * previewView must be set before this call because its surface provider is read here. The
     * frontCamera field is not consulted; only the argument is.
     */
    public final void bindCameraUseCases(ProcessCameraProvider cameraProvider, boolean frontCamera) {
        int lensFacing = !frontCamera ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
        CameraSelector cameraSelector = CameraSelectorKt.createCameraSelector(lensFacing);
        // Analysis frames are requested at a fixed 720x1280.
        // CameraX 1.5 takes no camera selector per use case: the bind below carries it.
        ImageAnalysis analysis = new ImageAnalysis.Builder()
                .setTargetResolution(new Size(720, 1280))
                .setDefaultResolution(new Size(720, 1280))
                .setMaxResolution(new Size(720, 1280))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        // analyze runs on the main thread; with STRATEGY_KEEP_ONLY_LATEST, frames that arrive
        // while it is busy are dropped so only the newest one waits.
        analysis.setAnalyzer(ContextCompat.getMainExecutor(this), this::analyzeSafely);

        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Capture rotation is taken from the display rotation at bind time.
        final ImageCapture imageCapture =
                new ImageCapture.Builder()
                        .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                        .build();

        // All three use cases are bound to this activity's lifecycle with the selector above: its
        // lens facing, cameras ordered by hardware level.
        cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                imageCapture,
                analysis,
                preview
        );
    }
}
