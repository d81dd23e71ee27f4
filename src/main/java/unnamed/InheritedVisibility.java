/*
 * Visibility kind whose only shared instance is named "inherited" and is not flagged as public
 * API.
 */
package unnamed;

public final class InheritedVisibility extends VisibilityKind {
	public static final InheritedVisibility INHERITED = new InheritedVisibility("inherited", false);

	public InheritedVisibility(String str, boolean isPublicApi) {
		super(str, isPublicApi);
	}

}
