/*
 * Declares a member-less class that Capture can hold but never serialises.
 */
package app.security.telemetry

class Connections
