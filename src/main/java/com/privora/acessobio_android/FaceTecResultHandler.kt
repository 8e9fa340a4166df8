/*
 * Acts as the SessionResultListener for a FaceTec session run inside FaceTecActivity. Both
 * callbacks report through the statically held FaceTecActivity.unicoCheck and then finish the
 * activity passed to the constructor. A successful session yields a ResultFaceTec built from the
 * first audit trail entry, the face scan and the first low-quality audit trail entry. Every other
 * outcome, including a cancel, yields a numeric Result.Error, so the caller tells outcomes apart
 * only by that code.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.facetec.FaceTecActivity
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus

/**
 * Turns a FaceTec session outcome into exactly one call on the shared
 * FaceTecActivity.unicoCheck, then closes the activity.
 */
class FaceTecResultHandler(val activity: FaceTecActivity) : SessionResultListener {

    // Reports the session status as a result code, then closes the activity
    override fun onSessionResult(sessionResult: FaceTecSessionResult) {

        // with(activity) makes the finish() below close the handled activity; the unicoCheck calls
        // are reached through FaceTecActivity and do not depend on it.
        with(activity) {
            // A null status, or one without a branch of its own, reports error 70, as the user
            // closing the camera.
            when (sessionResult.status) {
                null -> { FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(70)) }
                FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY -> {
                    // Only element 0 of each audit trail collection is used, so both need at least
                    // one entry for this branch to report and finish.
                    FaceTecActivity.unicoCheck.handleLivenessResult(
                        Result.Success(
                            ResultFaceTec(
                                sessionResult.auditTrailCompressedBase64[0],
                                sessionResult.faceScanBase64,
                                sessionResult.lowQualityAuditTrailCompressedBase64[0]
                            )
                        )
                    )
                }
                // The first two user cancels use 20 and 21, and the later user-cancel cases use 40
                // to 42, so this handler never sends codes 22 to 29 or 39.
                FaceTecSessionStatus.USER_CANCELLED_FACE_VISIBLE -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(20))
                }
                FaceTecSessionStatus.USER_CANCELLED_2D_FACE_NOT_FOUND -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(21))
                }
                FaceTecSessionStatus.LOCKED_OUT -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(30))
                }
                // API_TIMEOUT (31) and TIMEOUT (61) are separate statuses with separate codes.
                FaceTecSessionStatus.API_TIMEOUT -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(31))
                }
                FaceTecSessionStatus.UNEXPECTED_EXCEPTION -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(32))
                }
                FaceTecSessionStatus.CAMERA_PERMISSION_DENIED -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(33))
                }
                FaceTecSessionStatus.APP_IN_BACKGROUND -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(34))
                }
                FaceTecSessionStatus.DEVICE_IN_LANDSCAPE_MODE -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(35))
                }
                FaceTecSessionStatus.DEVICE_NOT_SUPPORTED -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(36))
                }
                FaceTecSessionStatus.FRAMEBUFFER_NULL_OR_CUT -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(37))
                }
                FaceTecSessionStatus.CAMERA_INITIALIZATION_FAILED -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(38))
                }
                FaceTecSessionStatus.USER_CANCELLED_FACE_NOT_CENTERED -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(40))
                }
                FaceTecSessionStatus.USER_CANCELLED_DUE_TO_ROTATION -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(41))
                }
                FaceTecSessionStatus.USER_CANCELLED_DUE_TO_PALM_PROCESSING_TIMEOUT -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(42))
                }
                FaceTecSessionStatus.LOW_MEMORY_WARNING -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(50))
                }
                FaceTecSessionStatus.TIMEOUT -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(61))
                }
                else -> {
                    FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(70))
                }
            }
            // This runs after every branch, so the screen closes once any session result
            // arrives.
            finish()
        }
    }

    /**
     * A cancel reports 11, a code no session status maps to, and closes the activity directly
     * rather than through with.
     */
    override fun onCancel() {
        FaceTecActivity.unicoCheck.handleLivenessResult(Result.Error(11))
        activity.finish()
    }
}
