package com.privora.acessobio_android

/**
 * Classe que define as cores do SDK.
 *
 * @property colorBackground Cor de fundo principal.
 * @property colorSilhouetteSuccess Cor da silhueta em caso de sucesso.
 * @property colorSilhouetteError Cor da silhueta em caso de erro.
 * @property colorSilhouetteNeutral Cor neutra da silhueta.
 * @property colorBoxMessage Cor da caixa de mensagem.
 * @property colorTextMessage Cor do texto da mensagem.
 * @property colorBackgroundPopupError Cor de fundo do popup de erro.
 * @property colorTextPopupError Cor do texto no popup de erro.
 * @property colorBackgroundButtonPopupError Cor de fundo do botão no popup de erro.
 * @property colorTextButtonPopupError Cor do texto do botão no popup de erro.
 * @property colorBackgroundTakePictureButton Cor de fundo do botão de tirar foto.
 * @property colorIconTakePictureButton Cor do ícone do botão de tirar foto.
 * @property colorBackgroundBottomDocument Cor de fundo da parte inferior do documento.
 * @property colorTextBottomDocument Cor do texto na parte inferior do documento.
 */
data class AcessoBioColors(
    /** Cor de fundo principal. Valor padrão: [ColorRes.colorBackground]. */
    @JvmField val colorBackground: Int = ColorRes.colorBackground,
    /** Cor da silhueta em caso de sucesso. Valor padrão: [ColorRes.colorSilhouetteSuccess]. */
    @JvmField val colorSilhouetteSuccess: Int = ColorRes.colorSilhouetteSuccess,
    /** Cor da silhueta em caso de erro. Valor padrão: [ColorRes.colorSilhouetteError]. */
    @JvmField val colorSilhouetteError: Int = ColorRes.colorSilhouetteError,
    /** Cor neutra da silhueta. Valor padrão: [ColorRes.colorSilhouetteNeutral]. */
    @JvmField val colorSilhouetteNeutral: Int = ColorRes.colorSilhouetteNeutral,
    /** Cor da caixa de mensagem. Valor padrão: [ColorRes.colorBoxMessage]. */
    @JvmField val colorBoxMessage: Int = ColorRes.colorBoxMessage,
    /** Cor do texto da mensagem. Valor padrão: [ColorRes.colorTextMessage]. */
    @JvmField val colorTextMessage: Int = ColorRes.colorTextMessage,
    /** Cor de fundo do popup de erro. Valor padrão: [ColorRes.colorBackgroundPopupError]. */
    @JvmField val colorBackgroundPopupError: Int = ColorRes.colorBackgroundPopupError,
    /** Cor do texto no popup de erro. Valor padrão: [ColorRes.colorTextPopupError]. */
    @JvmField val colorTextPopupError: Int = ColorRes.colorTextPopupError,
    /** Cor de fundo do botão no popup de erro. Valor padrão: [ColorRes.colorBackgroundButtonPopupError]. */
    @JvmField val colorBackgroundButtonPopupError: Int = ColorRes.colorBackgroundButtonPopupError,
    /** Cor do texto do botão no popup de erro. Valor padrão: [ColorRes.colorTextButtonPopupError]. */
    @JvmField val colorTextButtonPopupError: Int = ColorRes.colorTextButtonPopupError,
    /** Cor de fundo do botão de tirar foto. Valor padrão: [ColorRes.colorBackgroundTakePictureButton]. */
    @JvmField val colorBackgroundTakePictureButton: Int = ColorRes.colorBackgroundTakePictureButton,
    /** Cor do ícone do botão de tirar foto. Valor padrão: [ColorRes.colorIconTakePictureButton]. */
    @JvmField val colorIconTakePictureButton: Int = ColorRes.colorIconTakePictureButton,
    /** Cor de fundo da parte inferior do documento. Valor padrão: [ColorRes.colorBackgroundBottomDocument]. */
    @JvmField val colorBackgroundBottomDocument: Int = ColorRes.colorBackgroundBottomDocument,
    /** Cor do texto na parte inferior do documento. Valor padrão: [ColorRes.colorTextBottomDocument]. */
    @JvmField val colorTextBottomDocument: Int = ColorRes.colorTextBottomDocument
)
