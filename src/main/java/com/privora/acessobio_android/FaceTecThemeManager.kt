/*
 * Keeps a normal and a low-light FaceTec customization, gives both the same defaults at
 * construction, and on each onResult copies theme colors onto them before installing them with
 * FaceTecSDK.setCustomization and setLowLightCustomization. A theme color equal to 0 counts as
 * unset, so its properties keep whatever value they already had; as 0 is also the int of
 * Color.TRANSPARENT, a fully transparent color cannot be passed this way. The objects are mutated
 * in place and kept, so a later onResult changes only the properties whose colors are nonzero and
 * leaves earlier ones as they were.
 */
package com.privora.acessobio_android

import android.graphics.Color

import androidx.core.graphics.ColorUtils

import com.facetec.sdk.FaceTecCancelButtonCustomization
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecVocalGuidanceCustomization

internal class FaceTecThemeManager(
    private val faceTecCustomization: FaceTecCustomization,
    private val faceLowLightCustomization: FaceTecCustomization,
) : ResultCallback {

    /**
     * Defaults go in first so every later onResult starts from them; branding stays hidden unless
     * onResult receives showBranding true.
     */
    init {
        applyDefaults(this.faceTecCustomization)
        applyDefaults(this.faceLowLightCustomization)
    }

    /**
     * Both customizations are updated in one call, the normal one first, and each is installed
     * only after all its assignments. For example, a theme with only colorBackground nonzero
     * changes the five background-related properties of each, plus, on both, the cancel image and
     * the branding flag.
     */
    override fun onResult(theme: AcessoBioColors, showBranding: Boolean?) {
        this.faceTecCustomization.apply {
            if (theme.colorSilhouetteNeutral != 0) {
                getOvalCustomization().strokeColor = theme.colorSilhouetteNeutral
            }
            if (theme.colorSilhouetteSuccess != 0) {
                getOvalCustomization().progressColor1 = theme.colorSilhouetteSuccess
                getOvalCustomization().progressColor2 = theme.colorSilhouetteSuccess
            }
            if (theme.colorBackground != 0) {
                getGuidanceCustomization().backgroundColors = theme.colorBackground
                getOverlayCustomization().backgroundColor = theme.colorBackground
                getResultScreenCustomization().backgroundColors = theme.colorBackground
                getFrameCustomization().backgroundColor = theme.colorBackground
                // The result animation foreground takes the background color too, not a text
                // color.
                getResultScreenCustomization().resultAnimationForegroundColor = theme.colorBackground
            }
            if (theme.colorTextMessage != 0) {
                getGuidanceCustomization().foregroundColor = theme.colorTextMessage
                getGuidanceCustomization().retryScreenHeaderTextColor = theme.colorTextMessage
                getGuidanceCustomization().retryScreenSubtextTextColor = theme.colorTextMessage
                getGuidanceCustomization().readyScreenHeaderTextColor = theme.colorTextMessage
                getGuidanceCustomization().readyScreenSubtextTextColor = theme.colorTextMessage
                getGuidanceCustomization().retryScreenImageBorderColor = theme.colorTextMessage
                getGuidanceCustomization().buttonBorderColor = theme.colorTextMessage
                getFrameCustomization().borderColor = theme.colorTextMessage
                getFeedbackCustomization().textColor = theme.colorTextMessage
                getResultScreenCustomization().foregroundColor = theme.colorTextMessage
                getResultScreenCustomization().activityIndicatorColor = theme.colorTextMessage
            }
            if (theme.colorBackgroundTakePictureButton != 0) {
                getGuidanceCustomization().buttonBackgroundNormalColor = theme.colorBackgroundTakePictureButton
                getGuidanceCustomization().buttonBackgroundHighlightColor = theme.colorBackgroundTakePictureButton
                // setAlphaComponent replaces only the alpha byte with 77 of 255, about 30 percent
                // opacity: 0xFF2196F3 becomes 0x4D2196F3.
                getGuidanceCustomization().buttonBackgroundDisabledColor = ColorUtils.setAlphaComponent(
                    theme.colorBackgroundTakePictureButton,
                    77
                )
            }
            if (theme.colorIconTakePictureButton != 0) {
                getGuidanceCustomization().buttonTextDisabledColor = theme.colorIconTakePictureButton
                getGuidanceCustomization().buttonTextHighlightColor = theme.colorIconTakePictureButton
                getGuidanceCustomization().buttonTextNormalColor = theme.colorIconTakePictureButton
            }
            if (theme.colorBoxMessage != 0) {
                getFeedbackCustomization().backgroundColors = theme.colorBoxMessage
            }
            // The cancel image and branding flag are set on every call, whatever the theme; a null
            // showBranding hides the branding.
            getCancelButtonCustomization().customImage = DrawableIds.cancelButtonImage
            getOverlayCustomization().showBrandingImage = showBranding ?: false
            // Installed last, so the SDK is handed the object after every change above.
            FaceTecSDK.setCustomization(this)
        }

        // In the low-light variant most branches use the theme color only as a switch: when it is
        // nonzero, ColorRes.defaultColor, black or white is written instead. Only the neutral
        // silhouette, the background and the take-picture icon colors are copied from the theme.
        faceLowLightCustomization.apply {
            if (theme.colorSilhouetteNeutral != 0) {
                getOvalCustomization().strokeColor = theme.colorSilhouetteNeutral
            }
            if (theme.colorSilhouetteSuccess != 0) {
                getOvalCustomization().progressColor1 = ColorRes.defaultColor
                getOvalCustomization().progressColor2 = ColorRes.defaultColor
            }
            if (theme.colorBackground != 0) {
                getGuidanceCustomization().backgroundColors = theme.colorBackground
                getOverlayCustomization().backgroundColor = theme.colorBackground
                getResultScreenCustomization().backgroundColors = theme.colorBackground
                getFrameCustomization().backgroundColor = theme.colorBackground
                getResultScreenCustomization().resultAnimationForegroundColor = theme.colorBackground
            }
            if (theme.colorTextMessage != 0) {
                // Unlike the normal variant, this branch leaves activityIndicatorColor alone; here
                // it is set to black in the icon branch below.
                getGuidanceCustomization().foregroundColor = ColorRes.defaultColor
                getGuidanceCustomization().retryScreenHeaderTextColor = ColorRes.defaultColor
                getGuidanceCustomization().retryScreenSubtextTextColor = ColorRes.defaultColor
                getGuidanceCustomization().readyScreenHeaderTextColor = ColorRes.defaultColor
                getGuidanceCustomization().readyScreenSubtextTextColor = ColorRes.defaultColor
                getGuidanceCustomization().retryScreenImageBorderColor = ColorRes.defaultColor
                getGuidanceCustomization().buttonBorderColor = ColorRes.defaultColor
                getFrameCustomization().borderColor = ColorRes.defaultColor
                getFeedbackCustomization().textColor = ColorRes.defaultColor
                getResultScreenCustomization().foregroundColor = ColorRes.defaultColor
            }
            if (theme.colorBackgroundTakePictureButton != 0) {
                getGuidanceCustomization().buttonBackgroundNormalColor = ColorRes.defaultColor
                getGuidanceCustomization().buttonBackgroundHighlightColor = ColorRes.defaultColor
                // The disabled background gets the plain default color, without the reduced alpha
                // the normal variant applies.
                getGuidanceCustomization().buttonBackgroundDisabledColor = ColorRes.defaultColor
            }
            if (theme.colorIconTakePictureButton != 0) {
                getGuidanceCustomization().buttonTextDisabledColor = theme.colorIconTakePictureButton
                getGuidanceCustomization().buttonTextHighlightColor = theme.colorIconTakePictureButton
                getGuidanceCustomization().buttonTextNormalColor = theme.colorIconTakePictureButton
                getResultScreenCustomization().activityIndicatorColor = Color.BLACK
            }
            if (theme.colorBoxMessage != 0) {
                getFeedbackCustomization().backgroundColors = Color.WHITE
            }
            getCancelButtonCustomization().customImage = DrawableIds.lowLightCancelButtonImage
            getOverlayCustomization().showBrandingImage = showBranding ?: false
            FaceTecSDK.setLowLightCustomization(this)
        }
    }

    /**
     * Hides branding while setting its image, pins the cancel button top left, turns off vocal
     * guidance, the upload progress bar and the frame border, and returns the same instance it was
     * given.
     */
    fun applyDefaults(customization: FaceTecCustomization): FaceTecCustomization {
        customization.apply {
            getOverlayCustomization().brandingImage = DrawableIds.brandingImage
            getOverlayCustomization().showBrandingImage = false
            getResultScreenCustomization().showUploadProgressBar = false
            getCancelButtonCustomization().setLocation(FaceTecCancelButtonCustomization.ButtonLocation.TOP_LEFT)
            vocalGuidanceCustomization.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
            getFrameCustomization().borderWidth = 0
        }

        return customization
    }

}
