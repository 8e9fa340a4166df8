/*
 * Declares a class with no members, state or behavior of its own.
 */
package app.security.telemetry

class EmptyFlag
