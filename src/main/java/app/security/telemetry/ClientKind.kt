/*
 * Each client kind carries a fixed lowercase key that getKey returns.
 */
package app.security.telemetry

enum class ClientKind(private val key: String) {
    ANDROID("android"), IOS("ios"), JS("js");

    fun getKey(): String = key
}
