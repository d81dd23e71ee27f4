/*
 * Builds, when the class loads, a table from Realm ValueType ordinals to case numbers starting at
 * 1, for switch statements over ValueType. Each entry is written inside its own try block, so a
 * missing enum constant skips only that entry and does not stop initialization. Slots that are
 * never written stay 0, and 0 matches no case. A second table over RealmAny.Type ordinals is
 * filled the same way.
 */
package unnamed;

import io.realm.kotlin.internal.interop.ValueType;
import io.realm.kotlin.types.RealmAny;

public abstract class RealmTypeSwitchMaps {
    // Holds the ValueType ordinal mapping; the RealmAny.Type mapping built after it is not used.
    public static final int[] $SwitchMap$io$realm$kotlin$internal$interop$ValueType;

    static {
        // The length comes from ValueType.values() at run time, so the table has a slot for every
        // ordinal the loaded enum has.
        int[] valueTypeMap = new int[ValueType.values().length];
        try {
            valueTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[9] = 10;
        } catch (NoSuchFieldError e) {}
        // Ordinals 10 and 11 are crossed here: ordinal 11 maps to case 11 and ordinal 10 maps to
        // case 12, so code reading this table must use the stored values rather than assuming
        // ordinal plus one.
        try {
            valueTypeMap[11] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypeMap[13] = 14;
        } catch (NoSuchFieldError e) {}
        // Same pattern over RealmAny.Type, where ordinal n maps to n + 1 for ordinals 0 through
        // 12; for example, ordinal 4 gives 5.
        int[] anyTypeMap = new int[RealmAny.Type.values().length];
        try {
            anyTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            anyTypeMap[12] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$realm$kotlin$internal$interop$ValueType = valueTypeMap;
    }
}
