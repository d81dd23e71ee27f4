/*
 * Shares one java.util.Random, created at class load, across all callers.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource {
	public static final Random random = new Random();
}
