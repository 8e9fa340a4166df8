/*
 * Holds string resource IDs as int constants that a static initializer sets once, so they can be
 * passed to calls such as getString. Each literal must equal the ID pinned for the same name. If
 * the two drift apart, a lookup returns a different string or throws Resources.NotFoundException.
 */
package com.privora.acessobio_android;

/**
 * String resource IDs are held as fixed literals rather than read from generated resources
 * (res/values/public.xml pins them).
 */
public final class StringIds {
    public static final int document_RG_FRENTE;
    public static final int document_RG_VERSO;
    public static final int document_CNH;
    public static final int document_CNH_FRENTE;
    public static final int document_CNH_VERSO;
    public static final int document_CPF;
    public static final int document_NONE;
    public static final int instructionNeutral;
    public static final int instructionSuccess;

    static {
        document_RG_FRENTE = 2131099728;
        document_RG_VERSO = 2131099729;
        document_CNH = 2131099730;
        document_CNH_FRENTE = 2131099731;
        document_CNH_VERSO = 2131099732;
        document_CPF = 2131099733;
        document_NONE = 2131099734;
        instructionNeutral = 2131099735;
        instructionSuccess = 2131099736;
    }
}
