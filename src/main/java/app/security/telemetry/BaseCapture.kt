/*
 * Declares an abstract class with no members, so it can be extended but never instantiated.
 */
package app.security.telemetry

abstract class BaseCapture
