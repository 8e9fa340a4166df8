package com.privora.acessobio_android

import app.security.telemetry.AppSec

internal interface SourceProvider {

    /**
     * Single entry point for the AppSec data.
     */
    fun provideSource(): AppSec
}
