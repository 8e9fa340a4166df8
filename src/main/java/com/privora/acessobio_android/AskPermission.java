/*
 * Shows the camera permission prompt as its own screen, then resumes capture through the static
 * callback. When CAMERA is already granted, onCreate goes straight on. Otherwise the answer to the
 * system dialog arrives in onRequestPermissionsResult. Both paths end in proceed.
 */
package com.privora.acessobio_android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the CAMERA permission, then calls the session back and closes. The static callback
 * must be set before this screen starts.
 */
public final class AskPermission extends Activity {
    /**
     * Static, so it outlives any one instance; proceed throws NullPointerException if it was never
     * set.
     */
    public static PermissionCallback callback;

    public interface PermissionCallback {
        void startCapture();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            proceed();
        } else {
            // Request code 0 is not checked when the result returns; any result proceeds.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 0);
        }
    }

    /**
     * Granted or not, the session goes on: its own permission check reports a refusal (73002).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        proceed();
    }

    private void proceed() {
        // Finishing first means this screen is already closing when capture starts.
        finish();
        callback.startCapture();
    }
}
