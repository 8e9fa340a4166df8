/*
 * Holds view IDs as int constants that a static initializer assigns once, for lookups such as
 * findViewById. Each literal must equal the ID pinned for the same name. A mismatch makes a lookup
 * return a different view, or null when no view in the layout has that ID.
 */
package com.privora.acessobio_android;

/**
 * View IDs are held as fixed literals rather than read from generated resources
 * (res/values/public.xml pins them).
 */
public final class ViewIds {
    public static final int previewView;
    public static final int capturedImage;
    public static final int preview;
    public static final int tvStatusDocument;
    public static final int ivMask;
    public static final int captureDocument;
    public static final int bottomTextDocument;
    public static final int rlTakePicture;
    public static final int ivCaptureDocument;
    public static final int viewTopMask;
    public static final int viewBottomMask;
    public static final int viewLeftMask;
    public static final int viewRightMask;

    static {
        previewView = 2131165408;
        capturedImage = 2131165409;
        preview = 2131165410;
        tvStatusDocument = 2131165411;
        ivMask = 2131165412;
        captureDocument = 2131165413;
        bottomTextDocument = 2131165414;
        rlTakePicture = 2131165415;
        ivCaptureDocument = 2131165416;
        viewTopMask = 2131165417;
        viewBottomMask = 2131165418;
        viewLeftMask = 2131165419;
        viewRightMask = 2131165420;
    }
}
