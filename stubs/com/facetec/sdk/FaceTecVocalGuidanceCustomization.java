// Stand-in for FaceTec's vocal guidance customization (com.facetec.sdk, not served here).
package com.facetec.sdk;

public class FaceTecVocalGuidanceCustomization {
    public enum VocalGuidanceMode {
        /**
         * FaceTec also has MINIMAL_VOCAL_GUIDANCE and FULL_VOCAL_GUIDANCE.
         */
        NO_VOCAL_GUIDANCE
    }

    public VocalGuidanceMode mode;
}
