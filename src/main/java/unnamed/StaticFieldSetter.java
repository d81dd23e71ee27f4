/*
 * Reflective caller that writes a static field. call checks the arguments first, then stores the
 * value taken from them into the field. Nothing is returned but Unit.
 */
package unnamed;

import java.lang.reflect.Field;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StaticFieldSetter extends ReflectiveCaller implements CallableInvoker {
	@Override
	public final Object call(Object[] args) throws IllegalAccessException {
		Intrinsics.checkNotNullParameter(args, "args");
		checkArguments(args);
		((Field) this.member).set(null, kotlin.collections.b.I0(args));
		return Unit.INSTANCE;
	}

	public StaticFieldSetter(Field field, boolean isBound, boolean isMutable) {
		super(field, isBound, isMutable);
	}
}
