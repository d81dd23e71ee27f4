/*
 * Holds the fully qualified name java.lang.Class as one shared FqName constant.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class ClassTypes {
    public static final FqName javaClassName = new FqName("java.lang.Class");
}
