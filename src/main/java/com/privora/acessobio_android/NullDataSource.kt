package com.privora.acessobio_android

import com.privora.acessobio_android.config.Customization

/**
 * Customization whose every slot returns null, for callers that need an instance with nothing
 * configured.
 */
class NullDataSource : Customization {
    override fun getSlotA(): Any? = null
    override fun getSlotB(): Any? = null
    override fun getSlotC(): Any? = null
    override fun getSlotD(): Any? = null
    override fun getSlotE(): Any? = null
    override fun getSlotF(): Any? = null
    override fun getSlotG(): Any? = null
    override fun getSlotH(): Any? = null
    override fun getSlotI(): Any? = null
    override fun getSlotJ(): Any? = null
    override fun getSlotK(): Any? = null
    override fun getSlotL(): Any? = null
    override fun getSlotM(): Any? = null
    override fun getSlotN(): Any? = null
}
