/*
 * Marker interface with no members; implementing it adds no obligations.
 */
package com.privora.acessobio_android

interface SdkCallbacks
