package com.privora.acessobio_android

/**
 * Fixed set of authentication modes; a when over it must cover MD, SMD and NA to be exhaustive.
 */
internal enum class AuthMode { MD, SMD, NA }
