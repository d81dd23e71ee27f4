/*
 * Groups fixed integer id arrays as public static constants. final fixes only each reference, so
 * any caller can change array contents, and that change is seen by every other reader.
 */
package unnamed;

public abstract class ThemeAttrIds {
	public static final int[] checkBoxAttrs = new int[] { 16843247, 16843248, 16843249, 2130968982, 2130969746, 2130969747 };

	public static final int[] dialogAttrs = new int[] { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968975, 2130968976, 2130968977, 2130968981, 2130969516, 2130969584 };

	public static final int[] simpleSummaryAttrs = new int[] { 2130969922 };

	/**
	 * Holds entriesAttrs' four values followed by the single value of simpleSummaryAttrs.
	 */
	public static final int[] listAttrs = new int[] { 16842930, 16843256, 2130969046, 2130969047, 2130969922 };

	public static final int[] entriesAttrs = new int[] { 16842930, 16843256, 2130969046, 2130969047 };

	public static final int[] preferenceAttrs = new int[] { 16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968624, 2130968626, 2130968968, 2130968971, 2130969031, 2130969033, 2130969148, 2130969194, 2130969200, 2130969224, 2130969256, 2130969267, 2130969542, 2130969569, 2130969650, 2130969667, 2130969688, 2130969745, 2130969868, 2130969935 };

	public static final int[] preferenceGroupAttrs = new int[] { 16843239, 2130969218, 2130969543 };

	public static final int[] imageSizeAttrs = new int[] { 16843039, 16843040, 2130969430, 2130969434 };

	public static final int[] seekBarAttrs = new int[] { 16842994, 16843062, 2130968619, 2130969440, 2130969647, 2130969675, 2130969917 };

	/**
	 * Contains every value of checkBoxAttrs plus four more, in ascending order.
	 */
	public static final int[] switchAttrs = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968982, 2130969746, 2130969747, 2130969756, 2130969757 };

	/**
	 * Same values in the same order as switchAttrs, but a separate array object, so the two are
	 * not equal by reference.
	 */
	public static final int[] compatSwitchAttrs = new int[] { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968982, 2130969746, 2130969747, 2130969756, 2130969757 };
}
