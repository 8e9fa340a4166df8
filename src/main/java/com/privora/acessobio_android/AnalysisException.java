/*
 * Checked exception that carries only a message string.
 */
package com.privora.acessobio_android;

public final class AnalysisException extends Exception {
    public AnalysisException(String str) {
        super(str);
    }
}
