/*
 * Pairs a host value with its key for the session token request.
 */
package com.privora.acessobio_android

public data class HostInfo(val hostInfo: String, val hostKey: String)
