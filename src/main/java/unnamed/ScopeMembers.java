/*
 * Scope lookup interface: finds variables and functions by name, lists its function, variable and
 * classifier names, and exposes ScopeDefaults.INSTANCE as NO_LOCATION.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

public interface ScopeMembers extends DescriptorResolver {

    ScopeDefaults NO_LOCATION = ScopeDefaults.INSTANCE;

    Collection getContributedVariables(NameToken name, DeclarationFrom location);

    Set getFunctionNames();

    Set getVariableNames();

    Set getClassifierNames();

    Collection getContributedFunctions(NameToken name, NoLookupLocation location);
}
