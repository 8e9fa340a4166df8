/*
 * Flattens a set of device security checks into a nine-key map named after the properties: root,
 * USB, debugging, input devices and screen recording as flags, plus two text fields.
 */
package app.security.telemetry

data class AppSec(
    private val rootDetection: Boolean,
    private val usbPlugged: Boolean,
    private val remoteDebug: Boolean,
    private val usbDebugging: Boolean,
    private val adbInfo: String,
    private val monkeyRunner: String,
    private val keyboardPlugged: Boolean,
    private val mousePlugged: Boolean,
    private val screenRecord: Boolean
) {
    /**
     * Every field is non-nullable, so no value in the returned map is null.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "rootDetection" to rootDetection,
            "usbPlugged" to usbPlugged,
            "remoteDebug" to remoteDebug,
            "usbDebugging" to usbDebugging,
            "adbInfo" to adbInfo,
            "monkeyRunner" to monkeyRunner,
            "keyboardPlugged" to keyboardPlugged,
            "mousePlugged" to mousePlugged,
            "screenRecord" to screenRecord
        )
    }
}
