package com.privora.acessobio_android.config;

import com.privora.acessobio_android.config.callback.CaptureListener;

/**
 * Each setter returns the settings object, so calls can be chained before getListener.
 */
public interface SdkSettings {
    /**
     * Seleciona se a captura ocorrerá automaticamente ou por meio do botão de captura presente na interface
     * */
    SdkSettings setAutoCapture(boolean autoCapture);

    /**
     * Seleciona o tempo para timeout em segundos para a sessão de captura
     */
    SdkSettings setTimeoutSeconds(double seconds);

    /**
     * Personaliza a interface da sessão
     */
    SdkSettings setCustomization(Customization customization);

    /**
     * Retorna o objeto que inicia os fluxos de captura
     */
    CaptureListener getListener();

    /**
     * Chainable like the other setters.
     */
    SdkSettings setSmartFrame(boolean useSmartFrame);
}
