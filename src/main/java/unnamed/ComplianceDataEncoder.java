/*
 * Serializes a compliance record into an object-encoder context as two named fields: the record's
 * privacy-context data, and a product-ID origin that is always EVENT_OVERRIDE whatever the input
 * holds.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ComplianceData$ProductIdOrigin;

import java.io.IOException;

public final class ComplianceDataEncoder implements ObjectEncoder {
    public static final ComplianceDataEncoder INSTANCE = new ComplianceDataEncoder();
    public static final FieldDescriptor privacyContextKey = FieldDescriptor.of("privacyContext");
    public static final FieldDescriptor productIdOriginKey = FieldDescriptor.of("productIdOrigin");

    @Override
    public void encode(Object obj, Object ctx0) throws IOException {
        ObjectReference input = (ObjectReference) obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) ctx0;
        // The input must be a ComplianceRecord; any other type fails here with ClassCastException.
        PrequestData complianceData = ((ComplianceRecord) input).prequestData;
        ctx.add(privacyContextKey, complianceData);
        ComplianceData$ProductIdOrigin complianceData$ProductIdOrigin = ComplianceData$ProductIdOrigin.EVENT_OVERRIDE;
        ctx.add(productIdOriginKey, complianceData$ProductIdOrigin);
    }
}
