/*
 * Looks up functions filtered by kind and name, and one classifier by name.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface DescriptorResolver {
    Collection getContributedFunctions(DescriptorFilter kindFilter, Function1 nameFilter);

    ClassifierRef getContributedClassifier(NameToken nameToken, DeclarationFrom declarationFrom);
}
