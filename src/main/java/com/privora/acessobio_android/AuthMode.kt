/*
 * Lists three authentication modes, MD, SMD and NA, with no data attached.
 */
package com.privora.acessobio_android

enum class AuthMode { MD, SMD, NA }
