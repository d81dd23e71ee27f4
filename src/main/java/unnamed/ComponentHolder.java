/*
 * Exposes a fixed two-entry array, primary then secondary, filled once when the class is
 * initialized.
 */
package unnamed;

public abstract class ComponentHolder
{

    public static final ComponentEntry[] components;

    static
    {
        components = (new ComponentEntry[] {
            ComponentEntries.primary, ComponentEntries.secondary
        });
    }
}
