/*
 * Names four platforms whose string keys are read as public properties, not through getKey.
 */
package app.security.telemetry

enum class Platform(val key: String) {
    ANDROID("android"), IOS("ios"), WINDOWS("windows"), MACOS("macos")
}
