/*
 * Checks a framework and version pair; both inputs and the answer may be null.
 */
package com.privora.acessobio_android

import app.security.telemetry.Framework

interface ParamValidator {
    fun validate(framework: Framework?, version: String?): Boolean?
}
