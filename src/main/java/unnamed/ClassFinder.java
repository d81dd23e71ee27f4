/*
 * Contract to find a class declaration, test whether one exists, and list descriptors for a name.
 */
package unnamed;

import java.util.Collection;

public interface ClassFinder {
    public ClassDeclaration findClass(ResolvedName paramResolvedName);

    public boolean containsClass(FqName paramFqName, NameToken paramName);

    public Collection getClassDescriptors(FqName paramFqName);
}
