// Stand-in for FaceTec's audit trail image size setting (com.facetec.sdk, not served here).
package com.facetec.sdk;

public enum FaceTecAuditTrailType {
    HEIGHT_640
}
