/*
 * Supplies the drawable resource IDs for document guides (RG, CNH and CPF sides), capture
 * controls, cancel buttons and branding.
 */
package com.privora.acessobio_android;

/**
 * Drawable resource IDs are held as fixed literals rather than read from generated resources
 * (res/values/public.xml pins them).
 */
public final class DrawableIds {
    /**
     * These fifteen IDs run consecutively in declaration order. A literal that stops matching its
     * pinned resource loads a different image, or fails to resolve.
     */
    public static final int frontRG;
    public static final int backRG;
    public static final int frontBackCNH;
    public static final int frontCNH;
    public static final int backCNH;
    public static final int frontCPF;
    public static final int buttonBackground;
    public static final int captureBackground;
    public static final int captureIcon;
    public static final int camera;
    public static final int shapeTakePicture;
    public static final int logo;
    public static final int cancelButtonImage;
    public static final int lowLightCancelButtonImage;
    public static final int brandingImage;

    static {
        // They are assigned in the static initializer, so they are not compile-time constants and
        // callers read them at run time.
        frontRG = 2130837664;
        backRG = 2130837665;
        frontBackCNH = 2130837666;
        frontCNH = 2130837667;
        backCNH = 2130837668;
        frontCPF = 2130837669;
        buttonBackground = 2130837670;
        captureBackground = 2130837671;
        captureIcon = 2130837672;
        camera = 2130837673;
        shapeTakePicture = 2130837674;
        logo = 2130837675;
        cancelButtonImage = 2130837676;
        lowLightCancelButtonImage = 2130837677;
        brandingImage = 2130837678;
    }
}
