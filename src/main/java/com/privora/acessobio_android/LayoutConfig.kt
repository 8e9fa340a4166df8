/*
 * Carries a single layout flag, enableLogo, as an immutable value.
 */
package com.privora.acessobio_android

data class LayoutConfig(val enableLogo: Boolean)
