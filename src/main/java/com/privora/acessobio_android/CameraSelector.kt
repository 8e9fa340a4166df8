package com.privora.acessobio_android

import android.annotation.SuppressLint
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector

/**
 * Camera2CameraInfo is an experimental interop API that requires opt-in.
 */
@SuppressLint("UnsafeOptInUsageError")
fun createCameraSelector(lensFacing: Int): CameraSelector {
    // Lens facing is required first. The filter then only reorders the cameras that remain.
    return CameraSelector.Builder()
        .requireLensFacing(lensFacing)
        .addCameraFilter(::sortByHardwareLevel)
        .build()
}

// Orders the cameras so that the highest supported hardware level comes first.
fun sortByHardwareLevel(cameraInfos: List<CameraInfo>): List<CameraInfo> {
    return cameraInfos.map { cameraInfo ->
        Pair(cameraInfo, Camera2CameraInfo.from(cameraInfo))
    }.sortedByDescending {
        // The sort is stable, so cameras with the same level keep their order. The constants are
        // not in order of capability, so each level is ranked in the order LEGACY (2),
        // EXTERNAL (4), LIMITED (0), FULL (1), LEVEL_3 (3), least capable first. A null level
        // sorts last.
        it.second.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            ?.let { level ->
                listOf(
                    CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
                    CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL,
                    CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
                    CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
                    CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3
                ).indexOf(level)
            }
    }.map { it.first }
}
