package app.security.telemetry

/**
 * The "android" and "ios" keys are the same strings as Platform's keys.
 */
enum class ClientKind(val key: String) {
    ANDROID("android"), IOS("ios"), JS("js")
}
