/*
 * Contract supplying an AppSec instance on demand through provideSource.
 */
package com.privora.acessobio_android

import app.security.telemetry.AppSec

interface SourceProvider {

    fun provideSource(): AppSec
}
