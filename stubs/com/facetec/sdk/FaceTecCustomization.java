// Stand-in for FaceTec's screen customization (com.facetec.sdk, not served here): the nested
// customizations with the colour, image and flag fields that FaceTecThemeManager sets.
package com.facetec.sdk;

public class FaceTecCustomization {
    /**
     * The FaceTec SDK declares these customizations as top-level classes, such as
     * FaceTecOvalCustomization, with many more settings than the fields kept here.
     */
    public static class Oval {
        public int strokeColor;
        public int progressColor1;
        public int progressColor2;
    }

    public static class Guidance {
        public int backgroundColors;
        public int foregroundColor;
        public int retryScreenHeaderTextColor;
        public int retryScreenSubtextTextColor;
        public int readyScreenHeaderTextColor;
        public int readyScreenSubtextTextColor;
        public int retryScreenImageBorderColor;
        public int buttonBorderColor;
        public int buttonBackgroundNormalColor;
        public int buttonBackgroundHighlightColor;
        public int buttonBackgroundDisabledColor;
        public int buttonTextNormalColor;
        public int buttonTextHighlightColor;
        public int buttonTextDisabledColor;
    }

    public static class Overlay {
        public int backgroundColor;
        public int brandingImage;
        public boolean showBrandingImage;
    }

    public static class ResultScreen {
        public int backgroundColors;
        public int foregroundColor;
        public int activityIndicatorColor;
        public int resultAnimationForegroundColor;
        public boolean showUploadProgressBar;
    }

    public static class Frame {
        public int backgroundColor;
        public int borderColor;
        public int borderWidth;
    }

    public static class Feedback {
        public int backgroundColors;
        public int textColor;
    }

    private final Oval ovalCustomization = new Oval();
    private final Guidance guidanceCustomization = new Guidance();
    private final Overlay overlayCustomization = new Overlay();
    private final ResultScreen resultScreenCustomization = new ResultScreen();
    private final Frame frameCustomization = new Frame();
    private final Feedback feedbackCustomization = new Feedback();
    private final FaceTecCancelButtonCustomization cancelButtonCustomization = new FaceTecCancelButtonCustomization();
    public FaceTecVocalGuidanceCustomization vocalGuidanceCustomization = new FaceTecVocalGuidanceCustomization();

    public Oval getOvalCustomization() {
        return ovalCustomization;
    }

    public Guidance getGuidanceCustomization() {
        return guidanceCustomization;
    }

    public Overlay getOverlayCustomization() {
        return overlayCustomization;
    }

    public ResultScreen getResultScreenCustomization() {
        return resultScreenCustomization;
    }

    public Frame getFrameCustomization() {
        return frameCustomization;
    }

    public Feedback getFeedbackCustomization() {
        return feedbackCustomization;
    }

    public FaceTecCancelButtonCustomization getCancelButtonCustomization() {
        return cancelButtonCustomization;
    }
}
