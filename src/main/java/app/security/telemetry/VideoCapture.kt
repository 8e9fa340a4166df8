/*
 * Declares a member-less class that Capture can hold but always reports as null.
 */
package app.security.telemetry

class VideoCapture
