package com.privora.acessobio_android.config.callback;

import com.privora.acessobio_android.config.ResultSource;
import com.privora.acessobio_android.config.callback.document.DocumentCallback;
import com.privora.acessobio_android.config.callback.selfie.SelfieCallback;

/**
 * Entry point returned by SdkSettings.getListener. The selfie flow is deprecated, so the document
 * flow is the one not marked for removal.
 */
public interface CaptureListener {
    /**
     * Realiza o fluxo de selfie iniciando a interface gráfica.
     *
     * @param source Seleciona o tipo de origem da foto final.
     * @param selfieCallback uso interno
     */
    @Deprecated
    void startSelfieFlow(ResultSource source, SelfieCallback selfieCallback);

    /**
     * Realiza o fluxo de documento iniciando a interface gráfica.
     * @param source Seleciona o tipo de origem da do doc final.
     * @param documentCallback uso interno
     */
    void startDocumentFlow(ResultSource source, DocumentCallback documentCallback);
}
