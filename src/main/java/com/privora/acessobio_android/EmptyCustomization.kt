/*
 * Lets code that needs a Customization run with nothing set. All fourteen getters return null and
 * nothing is stored, so one instance can be shared freely.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.config.Customization

/**
 * Customization whose every slot returns null, for callers that need an instance with nothing
 * configured.
 */
class EmptyCustomization : Customization {
    /**
     * Every slot is typed Any?, so a reader has to handle null here and cast any value another
     * implementation returns.
     */
    override fun getCustomLogo(): Any? = null
    override fun getTopBarColor(): Any? = null
    override fun getInstructionBackgroundColor(): Any? = null
    override fun getInstructionTextColor(): Any? = null
    override fun getStartButtonBarColor(): Any? = null
    override fun getStartButtonColor(): Any? = null
    override fun getDocumentMaskColor(): Any? = null
    override fun getDocumentMaskLineColor(): Any? = null
    override fun getLightBeamColor(): Any? = null
    override fun getDocumentBottomBarColor(): Any? = null
    override fun getDocumentInstructionTextColor(): Any? = null
    override fun getCameraMaskBackgroundColor(): Any? = null
    override fun getActiveStepLineColor(): Any? = null
    override fun getInactiveStepLineColor(): Any? = null
}
