package unnamed;

/**
 * It adds no members; it only marks a subtype of Tagged.
 */
public interface Tagged2 extends Tagged {
}
