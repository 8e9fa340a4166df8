/*
 * Screen width and height, relative aspect ratio and four line positions, all as floats.
 */
package com.privora.acessobio_android

data class ScreenParameters(
    val screenWidth: Float,
    val screenHeight: Float,
    val aspectRatioRelative: Float,
    val posVerticalLineLeft: Float,
    val posVerticalLineRight: Float,
    val posHorizontalLineBottom: Float,
    val posHorizontalLineTop: Float
)
