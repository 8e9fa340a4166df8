/*
 * Pairs each constant with a fixed string key that getKey returns.
 */
package app.security.telemetry

enum class Framework(private val key: String) {
    NATIVE("native"), FLUTTER("flutter"), REACT_NATIVE("reactnative");

    fun getKey(): String = key
}
