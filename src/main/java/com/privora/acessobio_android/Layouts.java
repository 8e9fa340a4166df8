/*
 * Layout resource ids fixed in a static initializer; CameraActivity.onCreate uses
 * layoutCameraPreview as its content view.
 */
package com.privora.acessobio_android;

public final class Layouts {
    public static final int layoutCameraPreview;
    public static final int layoutOverlay;
    public static final int layoutResult;
    public static final int layoutDocument;

    static {
        layoutCameraPreview = 2131558428;
        layoutOverlay = 2131558429;
        layoutResult = 2131558430;
        layoutDocument = 2131558462;
    }
}
