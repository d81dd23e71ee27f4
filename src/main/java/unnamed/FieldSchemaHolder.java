/*
 * Wraps a BiometricChecker built from key and value field types and a default message, passing the
 * constant 19.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.WireFormat$FieldType;

public final class FieldSchemaHolder {
    public final BiometricChecker fieldInfo;

    public FieldSchemaHolder(WireFormat$FieldType keyType, WireFormat$FieldType valueType, ProtoMessage defaultValue) {
        this.fieldInfo = new BiometricChecker(keyType, valueType, defaultValue, 19);
    }
}
