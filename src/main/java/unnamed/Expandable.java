/*
 * Exposes whether an item is expanded, along with its collection of children.
 */
package unnamed;

public interface Expandable {
   boolean isExpanded();

   ChildCollection getChildren();
}
