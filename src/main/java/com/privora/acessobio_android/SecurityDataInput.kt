package com.privora.acessobio_android

/**
 * One check: the component type to look in and the (encrypted) names to look for.
 */
data class SecurityDataInput(val type: ComponentType, val names: List<String>)
