/*
 * Declares reading an AppSec security snapshot and checking one, both results nullable.
 */
package com.privora.acessobio_android

import app.security.telemetry.AppSec

interface AppSecurityWorker {
    fun getSecurityInfo(): AppSec?
    fun checkSecurity(appSec: AppSec): Boolean?
}
