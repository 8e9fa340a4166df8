// Stand-in for FaceTec's cancel button customization (com.facetec.sdk, not served here): its image
// and its place on the screen.
package com.facetec.sdk;

public class FaceTecCancelButtonCustomization {
    public enum ButtonLocation {
        TOP_LEFT
    }

    public int customImage;
    private ButtonLocation location;

    /**
     * Only stores the value, unlike the FaceTec SDK, which places the cancel button with it.
     */
    public void setLocation(ButtonLocation location) {
        this.location = location;
    }
}
