// Stand-in for FaceTec's face scan processor (com.facetec.sdk, not served here): what a launched
// session hands its result to.
package com.facetec.sdk;

public interface FaceTecFaceScanProcessor {
    void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult sessionResult,
            FaceTecFaceScanResultCallback faceScanResultCallback);
}
