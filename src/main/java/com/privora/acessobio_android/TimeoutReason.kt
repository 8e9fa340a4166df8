package com.privora.acessobio_android

/**
 * SelfieXLauncher passes these to onTimeout: the first from clearState, the second from retry.
 */
enum class TimeoutReason {
    systemClosedCameraTimeoutSession,
    systemChangedTypeCameraTimeoutFaceInference
}
