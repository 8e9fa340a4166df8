package com.privora.acessobio_android

/**
 * Receives either a token or an error code
 */
public interface SdkCallback {
    /**
     * @param token the received token
     */
    public fun onToken(token: String)

    /**
     * @param code ErrorCode with details about the problem
     */
    public fun onError(code: ErrorCode)
}
