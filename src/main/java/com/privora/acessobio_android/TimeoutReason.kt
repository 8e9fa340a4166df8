package com.privora.acessobio_android

/**
 * SelfieXLauncher passes these to onTimeout: the first from onSessionTimeout, the second from onInferenceTimeout.
 */
enum class TimeoutReason {
    systemClosedCameraTimeoutSession,
    systemChangedTypeCameraTimeoutFaceInference
}
