/*
 * Holds one shared int array of twelve ids, listed in a fixed order.
 */
package unnamed;

public abstract class StyleableAttrs {
   public static final int[] attrIds = new int[]{
      16842948,
      16842987,
      16842993,
      2130969087,
      2130969088,
      2130969089,
      2130969090,
      2130969091,
      2130969270,
      2130969618,
      2130969696,
      2130969706
   };
}
