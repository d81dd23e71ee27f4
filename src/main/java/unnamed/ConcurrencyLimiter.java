/*
 * Wraps a coroutine Semaphore with four permits, none taken at start; every instance equals every
 * other and all share one hash code.
 */
package unnamed;

public final class ConcurrencyLimiter {

	public final kotlinx.coroutines.sync.Semaphore semaphore;

	public ConcurrencyLimiter() {
		this.semaphore = kotlinx.coroutines.sync.SemaphoreKt.Semaphore(4, 0);
	}

	@Override
	public final boolean equals(Object object) {
		return object instanceof ConcurrencyLimiter;
	}

	@Override
	public final int hashCode() {
		return ConcurrencyLimiter.class.hashCode();
	}
}
