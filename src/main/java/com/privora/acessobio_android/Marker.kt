/*
 * Empty tag interface; SessionTokenCallback casts its Marker to AcessoBioSession.TokenStep.
 */
package com.privora.acessobio_android

interface Marker
