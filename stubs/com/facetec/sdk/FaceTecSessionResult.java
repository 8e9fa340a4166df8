// Stand-in for FaceTec's session result (com.facetec.sdk, not served here): the status, the face
// scan and the audit trail images, all Base64 text.
package com.facetec.sdk;

public class FaceTecSessionResult {
    public final FaceTecSessionStatus status;
    public final String faceScanBase64;
    public final String[] auditTrailCompressedBase64;
    public final String[] lowQualityAuditTrailCompressedBase64;

    public FaceTecSessionResult(FaceTecSessionStatus status, String faceScanBase64,
            String[] auditTrailCompressedBase64, String[] lowQualityAuditTrailCompressedBase64) {
        this.status = status;
        this.faceScanBase64 = faceScanBase64;
        this.auditTrailCompressedBase64 = auditTrailCompressedBase64;
        this.lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrailCompressedBase64;
    }
}
