/*
 * Holds three groups of ints used for theming: resource IDs for the default colours, the colour
 * values every AcessoBioColors slot starts with, and one fixed colour value.
 */
package com.privora.acessobio_android;

/**
 * Colour resource IDs are held as fixed literals rather than read from generated resources
 * (res/values/public.xml pins them), next to the colour values that default the theme.
 */
public final class ColorRes {
    /**
     * These sixteen IDs run consecutively, each one above the previous. A literal that stops
     * matching its pinned resource looks up a different colour, or none at all.
     */
    public static final int silhouetteSuccess;
    public static final int boxMessage;
    public static final int defaultPrimaryBackground;
    public static final int defaultProgressIndicator;
    public static final int defaultErrorIndicator;
    public static final int defaultNeutralIndicator;
    public static final int defaultFeedbackBox;
    public static final int defaultFeedbackText;
    public static final int defaultAlertBackground;
    public static final int defaultAlertText;
    public static final int defaultActionButtonBackground;
    public static final int defaultActionButtonText;
    public static final int defaultCaptureButtonBackground;
    public static final int defaultCaptureButtonIcon;
    public static final int defaultDocumentPanelBackground;
    public static final int defaultDocumentPanelText;

    // AcessoBioColors defaults, colour values: 0 is "not set", so the screens use their own colours.
    public static final int colorBackground;
    /**
     * Like colorBackground, each of these is 0, which as an ARGB value is also fully transparent,
     * so transparent cannot be told apart from unset.
     */
    public static final int colorSilhouetteSuccess;
    public static final int colorSilhouetteError;
    public static final int colorSilhouetteNeutral;
    public static final int colorBoxMessage;
    public static final int colorTextMessage;
    public static final int colorBackgroundPopupError;
    public static final int colorTextPopupError;
    public static final int colorBackgroundButtonPopupError;
    public static final int colorTextButtonPopupError;
    public static final int colorBackgroundTakePictureButton;
    public static final int colorIconTakePictureButton;
    public static final int colorBackgroundBottomDocument;
    public static final int colorTextBottomDocument;

    // A fixed colour value (not a resource) for the liveness low-light theme: dark grey.
    public static final int defaultColor;

    static {
        // These fields are assigned here rather than at their declarations, so they are not
        // compile-time constants. Other classes read them at run time instead of inlining the
        // numbers, and they cannot serve as switch case labels.
        silhouetteSuccess = 2131296384;
        boxMessage = 2131296385;
        defaultPrimaryBackground = 2131296386;
        defaultProgressIndicator = 2131296387;
        defaultErrorIndicator = 2131296388;
        defaultNeutralIndicator = 2131296389;
        defaultFeedbackBox = 2131296390;
        defaultFeedbackText = 2131296391;
        defaultAlertBackground = 2131296392;
        defaultAlertText = 2131296393;
        defaultActionButtonBackground = 2131296394;
        defaultActionButtonText = 2131296395;
        defaultCaptureButtonBackground = 2131296396;
        defaultCaptureButtonIcon = 2131296397;
        defaultDocumentPanelBackground = 2131296398;
        defaultDocumentPanelText = 2131296399;
        // The fields are final, so these zeros never change; a screen that wants a colour must
        // supply it elsewhere.
        colorBackground = 0;
        colorSilhouetteSuccess = 0;
        colorSilhouetteError = 0;
        colorSilhouetteNeutral = 0;
        colorBoxMessage = 0;
        colorTextMessage = 0;
        colorBackgroundPopupError = 0;
        colorTextPopupError = 0;
        colorBackgroundButtonPopupError = 0;
        colorTextButtonPopupError = 0;
        colorBackgroundTakePictureButton = 0;
        colorIconTakePictureButton = 0;
        colorBackgroundBottomDocument = 0;
        colorTextBottomDocument = 0;
        defaultColor = -12303292;
    }
}
