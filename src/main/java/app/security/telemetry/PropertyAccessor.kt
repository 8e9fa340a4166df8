/*
 * Declares generic key-based property storage; reads return a nullable T.
 */
package app.security.telemetry

interface PropertyAccessor {
    fun <T> setProperty(key: String, value: T)
    fun <T> getProperty(key: String): T?
}
