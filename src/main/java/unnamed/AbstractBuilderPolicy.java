/*
 * Abstract base that adds no members to the ConfigSource contract.
 */
package unnamed;

public abstract class AbstractBuilderPolicy implements ConfigSource {
}
