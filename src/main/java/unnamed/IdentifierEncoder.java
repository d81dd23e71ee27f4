/*
 * Singleton encoder that writes an IdentifierHolder's identifier under the "identifier" key into
 * an encoder context; the holder must be an IdentifierHolderValue, or the cast throws.
 */
package unnamed;

import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldDescriptor identifierKey = FieldDescriptor.of("identifier");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        IdentifierHolder holder = (IdentifierHolder) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(identifierKey, ((IdentifierHolderValue) holder).identifier);
    }
}
