/*
 * Declares an interface with no members, so implementers take on no methods.
 */
package app.security.telemetry

interface Reportable
