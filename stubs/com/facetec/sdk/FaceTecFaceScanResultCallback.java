// Stand-in for FaceTec's face scan result callback (com.facetec.sdk, not served here): the
// processor answers the waiting session through it.
package com.facetec.sdk;

/**
 * FaceTec's callback also offers retry.
 */
public interface FaceTecFaceScanResultCallback {
    void cancel();
}
