/*
 * Keeps protocol message fields in arrival order as parallel arrays of tags and values, sized by
 * count. newInstance gives a growable, mutable set. storeField appends, growing the arrays through
 * ensureCapacity, and throws on an immutable set such as EMPTY. getSerializedSize and writeTo walk
 * the same arrays and decode each tag the same way, with nested UnknownFieldSets for groups.
 * equals and hashCode compare the first count entries in order.
 */
package unnamed;

import com.google.android.gms.internal.measurement.m0;
import com.google.android.gms.internal.measurement.n0;
import com.google.android.gms.internal.measurement.zzik;
import com.google.android.gms.internal.measurement.zzjc$zzb;
import com.google.android.gms.internal.measurement.zzkb;
import com.google.android.gms.internal.measurement.zzke;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * The shared empty instance: its arrays have zero length and mutable is false, so storeField
     * throws on it.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    /**
     * -1 means not yet computed; getSerializedSize fills this in, and later calls return it.
     */
    public int memoizedSize = -1;
    public boolean mutable;
    /**
     * tags[k] and objects[k] describe one field, and only the first count slots are in use.
     */
    public int[] tags;
    public Object[] objects;

    public UnknownFieldSet(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.objects = objArr;
        this.mutable = z;
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    // Each tag holds the field number in its upper bits and the wire type in its lowest three bits.
    public final int getSerializedSize() {
        int fieldSize;
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.count; i3++) {
            int i4 = this.tags[i3];
            // For example, tag 26 gives field 3 and wire type 2, which holds a zzik value.
            int i5 = i4 >>> 3;
            int i6 = i4 & 7;
            if (i6 == 0) {
                fieldSize = m0.o0(i5, ((Long) this.objects[i3]).longValue());
            } else if (i6 != 1) {
                if (i6 != 2) {
                    if (i6 != 3) {
                        if (i6 != 5) {
                            int i7 = zzkb.c;
                            // Wire type 4 and types 6 and 7 are never sized; any of them in a tag
                            // throws.
                            throw new IllegalStateException(new zzke("Protocol message tag had invalid wire type."));
                        }
                        ((Integer) this.objects[i3]).intValue();
                        fieldSize = m0.l0(i5);
                    } else {
                        // A group adds its nested set's size plus m0.r0 of the field number
                        // counted twice, once for each of the two f0 calls that surround the group
                        // in writeTo.
                        i2 = ((UnknownFieldSet) this.objects[i3]).getSerializedSize() + (m0.r0(i5) << 1) + i2;
                        continue;
                    }
                } else {
                    fieldSize = m0.d0(i5, (zzik) this.objects[i3]);
                }
            } else {
                ((Long) this.objects[i3]).longValue();
                fieldSize = m0.c0(i5);
            }
            i2 = fieldSize + i2;
        }
        this.memoizedSize = i2;
        return i2;
    }

    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i2 = this.count;
            // Grows to 1.5 times count or to the requested size, whichever is larger, and never
            // below 8: count 8 asking for 9 gives 12, and count 2 asking for 3 gives 8.
            int i3 = i2 + (i2 / 2);
            if (i3 >= i) {
                i = i3;
            }
            if (i < 8) {
                i = 8;
            }
            this.tags = Arrays.copyOf(iArr, i);
            this.objects = Arrays.copyOf(this.objects, i);
        }
    }

    public final void storeField(int i, Object obj) {
        if (this.mutable) {
            // Fields are appended in call order, and repeated tags stay as separate entries.
            ensureCapacity(this.count + 1);
            int[] iArr = this.tags;
            int i2 = this.count;
            iArr[i2] = i;
            this.objects[i2] = obj;
            this.count = i2 + 1;
            return;
        }
        throw new UnsupportedOperationException();
    }

    public final void writeTo(n0 output) throws zzjc$zzb {
        if (this.count != 0) {
            // getClass throws NullPointerException on a null output, but only when there are
            // fields to write.
            output.getClass();
            for (int i = 0; i < this.count; i++) {
                int i2 = this.tags[i];
                Object obj = this.objects[i];
                int i3 = i2 >>> 3;
                int i4 = i2 & 7;
                if (i4 == 0) {
                    output.i(i3, ((Long) obj).longValue());
                } else if (i4 == 1) {
                    output.d(i3, ((Long) obj).longValue());
                } else if (i4 == 2) {
                    output.e(i3, (zzik) obj);
                } else if (i4 == 3) {
                    // A group is written as an f0 call with type 3, then the nested set through
                    // the same output, then an f0 call with type 4.
                    m0 stream = output.a;
                    stream.f0(i3, 3);
                    ((UnknownFieldSet) obj).writeTo(output);
                    stream.f0(i3, 4);
                } else if (i4 == 5) {
                    output.h(i3, ((Integer) obj).intValue());
                } else {
                    int i5 = zzkb.c;
                    throw new RuntimeException(new zzke("Protocol message tag had invalid wire type."));
                }
            }
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        int i = this.count;
        // Equal sets need the same count, the same tags in the same order and pairwise-equal
        // values, so the same fields in a different order compare unequal.
        if (i == unknownFieldSet.count) {
            int[] iArr = this.tags;
            int[] iArr2 = unknownFieldSet.tags;
            int i2 = 0;
            while (true) {
                if (i2 >= i) {
                    Object[] objArr = this.objects;
                    Object[] objArr2 = unknownFieldSet.objects;
                    int i3 = this.count;
                    for (int i4 = 0; i4 < i3; i4++) {
                        if (!objArr[i4].equals(objArr2[i4])) {
                            return false;
                        }
                    }
                    return true;
                } else if (iArr[i2] != iArr2[i2]) {
                    return false;
                } else {
                    i2++;
                }
            }
        } else {
            return false;
        }
    }

    public final int hashCode() {
        int i = this.count;
        // Combines count, a base-31 hash of the tags starting at 17 and one of the values starting
        // at 17; an empty set gives (527*31 + 17)*31 + 17 = 506991.
        int i2 = (i + 527) * 31;
        int[] iArr = this.tags;
        int i3 = 17;
        int i4 = 17;
        for (int i5 = 0; i5 < i; i5++) {
            i4 = (i4 * 31) + iArr[i5];
        }
        int i6 = (i2 + i4) * 31;
        Object[] objArr = this.objects;
        int i7 = this.count;
        for (int i8 = 0; i8 < i7; i8++) {
            i3 = (i3 * 31) + objArr[i8].hashCode();
        }
        return i6 + i3;
    }
}
