/*
 * Checks that a pool of Poolable items creates new items when it is empty, holds released items up
 * to its maximum, hands them back, and flags each one with its released state.
 */
package util.pool;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
	static final class Item implements FactoryPools.Poolable {
		final PoolState.StateHolder holder = new PoolState.StateHolder();

		@Override
		public PoolState.StateHolder getStateHolder() {
			return holder;
		}
	}

	@Test
	public void acquireCreatesThenReusesReleasedUpToMax() {
		FactoryPools.ResetPool<Item> pool = FactoryPools.createPool(1, Item::new);
		Item a = pool.acquire();
		Item b = pool.acquire();
		assertNotNull(a);
		assertNotSame(a, b);
		assertTrue(pool.release(a));
		// The maximum is 1 and a already fills the pool, so b is refused.
		assertFalse(pool.release(b));
		assertSame(a, pool.acquire());
	}

	@Test
	public void releasedFlagTrueInPoolFalseOnceAcquired() {
		FactoryPools.ResetPool<Item> pool = FactoryPools.createPool(2, Item::new);
		Item a = pool.acquire();
		pool.release(a);
		assertTrue(a.getStateHolder().released);
		pool.acquire();
		// Acquiring the item clears the flag again.
		assertFalse(a.getStateHolder().released);
	}
}
