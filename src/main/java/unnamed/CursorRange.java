/*
 * Holds a mutable position and length, plus a kind chosen by the constructor that decides how
 * toString renders it.
 */
package unnamed;

public final class CursorRange {

	// 0 formats position and length, any other value uses the default representation.
	public final int kind;
	public int position;
	public int length;


	/**
	 * Shared zero-position, zero-length instance of kind 0; since its fields are mutable, a write
	 * to it is seen by every user.
	 */
	public static final CursorRange EMPTY = new CursorRange(0, 0);

	@Override
	public final String toString() {
		switch (this.kind) {
			case 0:
				return StringBuilderHelper.appendIntAndClose(new StringBuilder().append(CursorRange.class.getSimpleName()).append("[position = ").append(position).append(", length = "), length, "]");
			default:
				return super.toString();
		}
	}

	/**
	 * Kind 1 leaves position and length at 0 and makes toString fall back to Object's default
	 * form.
	 */
	public CursorRange() {
		this.kind = 1;
	}

	public CursorRange(int position, int length) {
		this.kind = 0;
		this.position = position;
		this.length = length;
	}
}
