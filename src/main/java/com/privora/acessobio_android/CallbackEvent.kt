/*
 * Names the outcomes a capture flow can report: selfie or document success and error, camera
 * closings, and teardown.
 */
package com.privora.acessobio_android

enum class CallbackEvent {
    ON_SUCCESS_SELFIE,
    ON_ERROR_SELFIE,
    ON_ERROR_ACESSO_BIO,
    ON_USER_CLOSED_CAMERA_MANUALLY,
    ON_SYSTEM_CLOSED_CAMERA_TIMEOUT_SESSION,
    ON_SYSTEM_CHANGED_TYPE_CAMERA_TIME_OUT_FACE_INFERENCE,
    ON_SUCCESS_DOCUMENT,
    ON_ERROR_DOCUMENT,
    ON_DESTROY
}
