/*
 * Final subclass of NamedSetBase that passes its three constructor arguments straight through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class NamedSetList extends NamedSetBase {
  public NamedSetList(String[] ids, Set elementIds, ArrayList names) {
    super(ids, elementIds, names);
  }
}
