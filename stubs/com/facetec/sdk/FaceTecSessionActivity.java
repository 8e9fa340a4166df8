// Stand-in for FaceTec's liveness session screen (com.facetec.sdk, not served here). Launching
// keeps the processor; no camera runs, so the caller playing the library ends the session with
// the result it chooses, which goes to that processor.
package com.facetec.sdk;

import android.content.Context;

public final class FaceTecSessionActivity {
    private static FaceTecFaceScanProcessor processor;

    private FaceTecSessionActivity() {
    }

    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor faceScanProcessor,
            String sessionToken) {
        // Context and sessionToken are ignored; a second launch replaces the kept processor.
        processor = faceScanProcessor;
    }

    // The caller playing the library: hands the launched session's processor its result.
    public static void completeSession(FaceTecSessionResult result) {
        processor.processSessionWhileFaceTecSDKWaits(result, () -> { });
    }
}
