/*
 * Holds five static integer arrays of identifiers, one group per field; each array is one shared
 * instance that every reader of the class sees.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] idAttrs = {16842960, 2130968973, 2130969045, 2130969058, 2130969266, 2130969576, 2130969577, 2130969578, 2130969579};
    public static final int[] nameAttrs = {16842755, 16843245, 2130968641, 2130969533};
    public static final int[] autoVerifyAttrs = {16844014, 2130968577, 2130969439, 2130969918};
    public static final int[] singleAttr = {2130969708};
    public static final int[] labelAttrs = {16842753, 16842960};
}
