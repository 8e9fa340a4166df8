/*
 * Holds optional coordinates and address details for one location and converts them into a
 * string-keyed map.
 */
package app.security.telemetry

data class Geolocation(
    val lat: Double?, val lng: Double?, val alt: Double?, val precision: Double?,
    val city: String?, val uf: String?, val country: String?, val postalcode: String?,
    val address: String?, val gpsFlag: String?, val mode: String?
) {
    /**
     * Keys match the property names, and null fields stay as entries with null values rather than
     * being dropped.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "lng" to lng, "lat" to lat, "city" to city, "uf" to uf,
        "country" to country, "postalcode" to postalcode,
        "address" to address, "gpsFlag" to gpsFlag, "precision" to precision,
        "mode" to mode
    )
}
