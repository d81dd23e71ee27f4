/*
 * Describes one serialized element by a kind code, a label and a SerialKind, and gives the spec
 * for a child index.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialKind;

public interface ElementSpec {


    int getKind();

    String getLabel();

    SerialKind getDescriptor();

    ElementSpec forIndex(int index);

}
