package unnamed;

public abstract class FlagHolder {
	// Cleared when the account changes.
	public static boolean flag;

	public final boolean enabled;

	public FlagHolder(boolean enabled) {
		this.enabled = enabled;
	}
}
