package com.privora.acessobio_android.config;

/**
 * Every getter returns Object, so this interface fixes neither the type of the colors nor the type
 * of the logo. Each implementation decides what form it returns, and readers must handle that
 * form.
 */
public interface Customization {

    /**
     * Exibir logo customizado (home_presentation): 500 x 186
     */
    Object getCustomLogo();

    /**
     * Cor da barra superior (home_presentarion)
     */
    Object getTopBarColor();

    /**
     * Cor de fundo da tela de instrução (home_presentation)
     */
    Object getInstructionBackgroundColor();

    /**
     * Cor do texto da barra sob instrução (home_presentation)
     */
    Object getInstructionTextColor();

    /**
     * Cor da barra sob botão "Começar" (home_presentation)
     */
    Object getStartButtonBarColor();

    /**
     * Cor do botão "Começar" (home_presentation)
     */
    Object getStartButtonColor();

    /**
     * Cor máscara do documento
     */
    Object getDocumentMaskColor();

    /**
     * Cor de ícones e linhas da máscara de documento
     */
    Object getDocumentMaskLineColor();

    /**
     * Cor do feixe de luz que detecta documento
     */
    Object getLightBeamColor();

    /**
     * Cor da barra abaixo da área de máscara de documento
     */
    Object getDocumentBottomBarColor();

    /**
     * Cor de texto da instrução de leitura de documento
     */
    Object getDocumentInstructionTextColor();

    /**
     * Cor de fundo das máscaras da câmera
     */
    Object getCameraMaskBackgroundColor();

    /**
     * Cor linha sob passo ativo de captura
     */
    Object getActiveStepLineColor();

    /**
     * Cor linha sob passo inativo de captura
     */
    Object getInactiveStepLineColor();
}
