/*
 * Pairs an owner with its ViewModel store; an owner that is not a StoreOwner throws
 * ClassCastException.
 */
package unnamed;

public abstract class ViewModelHelper {
   public static OwnerScope createViewModel(ViewModelOwner owner) {
      return new OwnerScope(owner, ((StoreOwner)owner).getViewModelStore());
   }
}
