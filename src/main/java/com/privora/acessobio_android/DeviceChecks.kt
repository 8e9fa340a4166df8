/*
 * Device and API-level guards for an AcessoBioSession: each returns a Boolean and, only on
 * failure, reports an ErrorBio through the session's handleError, so a caller needs only to stop
 * when false comes back.
 */
package com.privora.acessobio_android

import android.os.Build
import com.privora.acessobio_android.error.model.ErrorBio

/**
 * Returns false and reports an error when the device looks like an emulator, true otherwise.
 */
fun isRealDevice(unicoCheck: AcessoBioSession): Boolean {
    // A single match among these Build fields marks the device as an emulator; for example,
    // HARDWARE containing ranchu makes this true whatever BRAND or MODEL say.
    val isEmulator = (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu")
            || Build.HARDWARE == "vbox86"
            || Build.HARDWARE.contains("nox")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MODEL.contains("droid4x")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.PRODUCT.contains("sdk_google")
            || Build.PRODUCT.contains("google_sdk")
            || Build.PRODUCT.contains("sdk")
            || Build.PRODUCT.contains("sdk_x86")
            || Build.PRODUCT.contains("vbox86p")
            || Build.PRODUCT.contains("emulator")
            || Build.PRODUCT.contains("simulator")
            || Build.PRODUCT.contains("nox")
            || Build.BOARD.contains("nox")
            || Build.BOOTLOADER.contains("nox")


    // The error is reported before returning, once per call.
    if(isEmulator) {
        unicoCheck.handleError(ErrorBio(73006, "Unable to open camera on emulators"))

        return false
    }

    return true
}

fun isSupportedApi(unicoCheck: AcessoBioSession): Boolean {

    // For example, SDK_INT 19 yields false and reports the error, while 21 or higher returns true
    // with no report.
    val isAllowed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    if (!isAllowed) unicoCheck.handleError(ErrorBio(73003, "The lest API is 21(LOLLIPOP"))

    return isAllowed
}
