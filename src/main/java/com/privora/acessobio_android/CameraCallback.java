/*
 * Callbacks for camera session start, pause and stop, plus a result carried as ErrorBio.
 */
package com.privora.acessobio_android;

import com.privora.acessobio_android.error.model.ErrorBio;

public interface CameraCallback {
    void onPause();
    void onResult(ErrorBio result);
    void onStart();
    void onStop();
}
