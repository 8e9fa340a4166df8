// Stand-in for the FaceTec SDK's entry point (com.facetec.sdk liveness library, not served here):
// audit trail setting, licence initialization, user agent and the two customizations. The
// initialization is a licence check that this stand-in always refuses.
package com.facetec.sdk;

import android.content.Context;

public final class FaceTecSDK {
    private static FaceTecAuditTrailType auditTrailType;
    private static FaceTecCustomization customization;
    private static FaceTecCustomization lowLightCustomization;

    private FaceTecSDK() {
    }

    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    public static void setAuditTrailType(FaceTecAuditTrailType type) {
        auditTrailType = type;
    }

    // The licence is never accepted here: no key is made for the stand-in.
    public static void initializeInProductionMode(Context context, String licenseText, String dk, String ec,
            InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "FaceTecSDK-stand-in|" + sessionId;
    }

    public static void setCustomization(FaceTecCustomization value) {
        customization = value;
    }

    public static void setLowLightCustomization(FaceTecCustomization value) {
        lowLightCustomization = value;
    }
}
