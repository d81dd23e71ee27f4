/*
 * Declares an abstract ConstantValue subclass whose constructor passes the wrapped object straight
 * to ConstantValue.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;

public abstract class ObjectWrapper extends ConstantValue {
   public ObjectWrapper(Object value) {
      super(value);
   }
}
