/*
 * Wraps sun.misc.Unsafe for raw access to fields and array elements at byte offsets. Int, long and
 * object reads and writes, field offsets and array layout go straight to Unsafe, while subclasses
 * supply the boolean, byte, float and double accessors. Offsets come from objectFieldOffset, or
 * from arrayBaseOffset plus index times arrayIndexScale.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class MemoryAccessor {
    public final Unsafe unsafe;

    public MemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * For array element i, the offset to pass is arrayBaseOffset plus i times arrayIndexScale for
     * that array class; with base 16 and scale 4, index 3 is at 28.
     */
    public final int arrayBaseOffset(Class arrayClass) {
        return this.unsafe.arrayBaseOffset(arrayClass);
    }

    public final int arrayIndexScale(Class arrayClass) {
        return this.unsafe.arrayIndexScale(arrayClass);
    }

    public abstract boolean getBoolean(long offset, Object target);

    public abstract byte getByte(long offset, Object target);

    public abstract double getDouble(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    /**
     * The getters take the offset before the target, the reverse of Unsafe's own order.
     */
    public final int getInt(long offset, Object target) {
        return this.unsafe.getInt(target, offset);
    }

    public final long getLong(long offset, Object target) {
        return this.unsafe.getLong(target, offset);
    }

    public final Object getObject(long offset, Object target) {
        return this.unsafe.getObject(target, offset);
    }

    public final long objectFieldOffset(Field field) {
        return this.unsafe.objectFieldOffset(field);
    }

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public final void putInt(Object target, long offset, int value) {
        this.unsafe.putInt(target, offset, value);
    }

    /**
     * Each putter orders its arguments differently: putInt takes target, offset, value; putLong
     * takes offset, value, target; putObject takes offset, target, value. Swapping putLong's two
     * longs still compiles.
     */
    public final void putLong(long offset, long value, Object target) {
        this.unsafe.putLong(target, offset, value);
    }

    public final void putObject(long offset, Object target, Object value) {
        this.unsafe.putObject(target, offset, value);
    }
}
