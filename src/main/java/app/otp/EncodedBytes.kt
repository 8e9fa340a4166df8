package app.otp

/**
 * The shared secret of a one-time password, as raw bytes.
 */
class EncodedBytes(val bytes: ByteArray)
