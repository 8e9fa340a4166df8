/*
 * Document kinds with fixed integer codes; DocumentXActivity matches its DOCUMENT_TYPE extra
 * against these codes.
 */
package com.privora.acessobio_android.config.types;

public enum DocumentType {

    RG_FRENTE(501),
    RG_VERSO(502),
    CNH(4),
    CNH_FRENTE(5),
    CNH_VERSO(6),
    CPF(3),
    NONE(99);

    public int code;

    DocumentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
