/*
 * Lazily computes one of two results for a TypeResolver, chosen by the type code. Code 0 returns
 * the module's package views for four standard packages. Any other code builds three maps that
 * link primitive types to built-in class types looked up by short name through the resolver.
 */
package unnamed;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class PrimitiveTypeMapsProvider implements Function0 {
    public final int type;
    public final TypeResolver resolver;
    public PrimitiveTypeMapsProvider(TypeResolver typ,int type) {
        resolver = typ;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        TypeResolver typ = resolver;

        switch (type){
            case 0:
            {
                // The list order is built-ins, collections, ranges, annotation; Arrays.asList
                // gives a fixed-size list.
                List COMPONENT_TYPES = Arrays.asList(
                        typ.module().getPackage(StandardPackages.BUILT_INS_PACKAGE),
                        typ.module().getPackage(StandardPackages.COLLECTIONS_PACKAGE),
                        typ.module().getPackage(StandardPackages.RANGES_PACKAGE),
                        typ.module().getPackage(StandardPackages.ANNOTATION_PACKAGE)
                );
                return COMPONENT_TYPES;
            }
            default:
            {
                EnumMap<PrimitiveType, SimpleTypeRef> javaToKotlin = new EnumMap<>(PrimitiveType.class);
                HashMap kotlinToJava = new HashMap();
                HashMap javaToKotlinComponentTypes = new HashMap();

                PrimitiveType[] primitiveTypes = PrimitiveType.values();

                // Two short names are taken for each primitive, and each is resolved to a built-in
                // class's default type. A null name reports code 47, and a null type reports code
                // 48.
                for (PrimitiveType primitiveType : primitiveTypes) {
                    String javaShortName = primitiveType.f().b();
                    if (javaShortName == null) {
                        // If reportNull returns normally, throw null raises a
                        // NullPointerException, so this branch never continues.
                        TypeResolver.reportNull(47);
                        throw null;
                    }
                    SimpleTypeRef javaType = typ.builtInClassByName(javaShortName).defaultType();
                    if (javaType == null) {
                        TypeResolver.reportNull(48);
                        throw null;
                    }
                    String kotlinShortName = primitiveType.d().b();
                    if (kotlinShortName == null) {
                        TypeResolver.reportNull(47);
                        throw null;
                    }
                    SimpleTypeRef kotlinType = typ.builtInClassByName(kotlinShortName).defaultType();
                    if (kotlinType == null) {
                        TypeResolver.reportNull(48);
                        throw null;
                    }
                    // javaToKotlin maps the primitive to kotlinType, kotlinToJava maps javaType to
                    // kotlinType, and javaToKotlinComponentTypes maps kotlinType back to javaType;
                    // HashMap put keeps the later value for a repeated key.
                    javaToKotlin.put(primitiveType, kotlinType);
                    kotlinToJava.put(javaType, kotlinType);
                    javaToKotlinComponentTypes.put(kotlinType, javaType);
                }

                return new PrimitiveTypeMaps(javaToKotlin, kotlinToJava, javaToKotlinComponentTypes);
            }
        }

    }

}
