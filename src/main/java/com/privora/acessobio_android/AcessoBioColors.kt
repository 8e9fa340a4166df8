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
    val colorBackground: Int = ColorRes.colorBackground,
    /** Cor da silhueta em caso de sucesso. Valor padrão: [ColorRes.colorSilhouetteSuccess]. */
    val colorSilhouetteSuccess: Int = ColorRes.colorSilhouetteSuccess,
    /** Cor da silhueta em caso de erro. Valor padrão: [ColorRes.colorSilhouetteError]. */
    val colorSilhouetteError: Int = ColorRes.colorSilhouetteError,
    /** Cor neutra da silhueta. Valor padrão: [ColorRes.colorSilhouetteNeutral]. */
    val colorSilhouetteNeutral: Int = ColorRes.colorSilhouetteNeutral,
    /** Cor da caixa de mensagem. Valor padrão: [ColorRes.colorBoxMessage]. */
    val colorBoxMessage: Int = ColorRes.colorBoxMessage,
    /** Cor do texto da mensagem. Valor padrão: [ColorRes.colorTextMessage]. */
    val colorTextMessage: Int = ColorRes.colorTextMessage,
    /** Cor de fundo do popup de erro. Valor padrão: [ColorRes.colorBackgroundPopupError]. */
    val colorBackgroundPopupError: Int = ColorRes.colorBackgroundPopupError,
    /** Cor do texto no popup de erro. Valor padrão: [ColorRes.colorTextPopupError]. */
    val colorTextPopupError: Int = ColorRes.colorTextPopupError,
    /** Cor de fundo do botão no popup de erro. Valor padrão: [ColorRes.colorBackgroundButtonPopupError]. */
    val colorBackgroundButtonPopupError: Int = ColorRes.colorBackgroundButtonPopupError,
    /** Cor do texto do botão no popup de erro. Valor padrão: [ColorRes.colorTextButtonPopupError]. */
    val colorTextButtonPopupError: Int = ColorRes.colorTextButtonPopupError,
    /** Cor de fundo do botão de tirar foto. Valor padrão: [ColorRes.colorBackgroundTakePictureButton]. */
    val colorBackgroundTakePictureButton: Int = ColorRes.colorBackgroundTakePictureButton,
    /** Cor do ícone do botão de tirar foto. Valor padrão: [ColorRes.colorIconTakePictureButton]. */
    val colorIconTakePictureButton: Int = ColorRes.colorIconTakePictureButton,
    /** Cor de fundo da parte inferior do documento. Valor padrão: [ColorRes.colorBackgroundBottomDocument]. */
    val colorBackgroundBottomDocument: Int = ColorRes.colorBackgroundBottomDocument,
    /** Cor do texto na parte inferior do documento. Valor padrão: [ColorRes.colorTextBottomDocument]. */
    val colorTextBottomDocument: Int = ColorRes.colorTextBottomDocument
)
