/*
 * Supplies string codes; the backend repository sends one in its JWT request.
 */
package com.privora.acessobio_android

interface TotpProvider : Supplier<String>
