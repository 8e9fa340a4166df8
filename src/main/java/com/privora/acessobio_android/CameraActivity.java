package com.privora.acessobio_android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Size;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.privora.acessobio_android.error.model.ErrorBio;

/**
 * Base for camera screens. Subclasses supply analyze, and a failure there ends the screen through
 * the shared resultHandler.
 */
public abstract class CameraActivity extends AppCompatActivity {

    /**
     * Static and shared by every camera screen. It is used without a null check when analysis
     * fails.
     */
    public static ScreenCallback resultHandler;

    public Boolean frontCamera = Boolean.FALSE;

    public f.d.b.e.a.a<ProcessCameraProvider> cameraProviderFuture;

    public PreviewView previewView;

    public abstract void analyze(d.d.a.h2 image);

    /**
     * Any exception from analyze is reported as error 73900 and closes the screen, so it is not
     * passed back to the frame callback.
     */
    private void analyzeSafely(d.d.a.h2 image) {
        try {
            analyze(image);
        } catch (Exception e) {
            resultHandler.showError(new ErrorBio(73900, "Erro ao analisar imagem"));
            finish();
        }
    }

    /**
     * True for large and extra-large layouts, because the size values rise with screen size.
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
    public final void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.INSTANCE.recordEvent(CallbackEvent.ON_DESTROY);
    }

    public final void bindCameraUseCases(ProcessCameraProvider cameraProvider, boolean frontCamera) {
        // Back camera maps to 1 and front to 0.
        int lensFacing = !frontCamera ? 1 : 0;
        d.d.a.t1 cameraSelector = CameraSelectors.forLensFacing(lensFacing);
        // Analysis frames are requested at a fixed 720x1280.
        d.d.a.a2 analysis = new d.d.a.a2.c_2()
                .h(new Size(720, 1280))
                .i(new Size(720, 1280))
                .n(new Size(720, 1280))
                .f(0)
                .g(cameraSelector)
                .c();

        // Every frame goes through analyzeSafely rather than analyze directly.
        analysis.Q(androidx.core.content.a.i(this), this::analyzeSafely);

        d.d.a.p2 preview = new d.d.a.p2.b_2().c();
        preview.Q(previewView.getSurfaceProvider());

        // The capture rotation is read once, from the display's rotation at bind time.
        final d.d.a.e2 imageCapture =
                new d.d.a.e2.g_2()
                        .k((getWindowManager()).getDefaultDisplay().getRotation())
                        .f(cameraSelector)
                        .c();

        // All three use cases are bound to this activity's lifecycle with the same lens facing as
        // the selector above.
        cameraProvider.bindToLifecycle(
                this,
                new d.d.a.t1.a()
                        .d(lensFacing)
                        .b(),
                imageCapture,
                analysis,
                preview
        );
    }
}
