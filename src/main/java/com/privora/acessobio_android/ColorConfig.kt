/*
 * Builds AcessoBioColors from a Bundle by reading fourteen int entries under fixed keys, in
 * constructor order. Keys must match exactly as spelled, and Bundle.getInt returns 0 for any
 * missing key.
 */
package com.privora.acessobio_android

import android.os.Bundle

fun Bundle.fromBundle() = AcessoBioColors(
        getInt("colorBackground"),
        getInt("colorSilhoutteSuccess"),
        getInt("colorSilhoutteError"),
        getInt("colorSilhouetteNeutral"),
        getInt("colorBoxMessage"),
        getInt("colorTextMessage"),
        getInt("colorBackgroundPopupError"),
        getInt("colorTextPopupError"),
        getInt("colorBackgroundButtonPopupError"),
        getInt("colorTextButtonPopupError"),
        getInt("colorBackgroundTakePictureButton"),
        getInt("colorIconTakePictureButton"),
        getInt("colorBackgroundBottomDocument"),
        getInt("colorTextBottomDocument")
    )
