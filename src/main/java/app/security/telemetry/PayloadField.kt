/*
 * Enumerates payload field names, each paired with the string key that getKey returns.
 */
package app.security.telemetry

enum class PayloadField(private val key: String) {
    UUID("uuid"), VERSION("version"), ORIGIN("origin"), OTHERS("others"),
    /**
     * Keys differ from constant names here: DOMAIN gives url_domain and IINFO gives i_info.
     */
    PLATFORM("platform"), DOMAIN("url_domain"),
    IINFO("i_info"), APPSEC("appsec"), DEVICE_INFO("deviceInfo"),
    CALLBACK("callback"), ATTEMPTS("attempts"), ERROR_SDK("errorSdk"),
    CAPTURE("capture"), STATUS("status"), CAMERA("camera"),
    TYPE("type"), GEOLOCATION("geolocation"), TIMERS("timers");

    fun getKey(): String = key
}
