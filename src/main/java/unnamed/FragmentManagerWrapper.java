/*
 * Holds a FragmentManager in a public final field so that it can be passed wherever a
 * FragmentManagerHolder is expected.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class FragmentManagerWrapper implements FragmentManagerHolder {
    public final FragmentManager fragmentManager;

    public FragmentManagerWrapper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
