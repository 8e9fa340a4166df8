/*
 * @JvmOverloads gives Java callers a one-argument constructor where timeoutToFaceInference
 * defaults to 13.0.
 */
package com.privora.acessobio_android

data class Timers @JvmOverloads constructor(val timeoutSession: Double, val timeoutToFaceInference: Double = 13.0)
