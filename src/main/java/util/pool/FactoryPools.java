/*
 * Object pools that fall back to a factory when empty: ResetPool wraps a fixed-size SimplePool,
 * runs a resetter on each released object, and marks Poolable objects as released or in use
 * through their state holder. createPool builds one whose resetter does nothing.
 */
package util.pool;

import android.util.Log;

import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.Pool;

public final class FactoryPools {
	
	public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
		@Override
		public void reset(Object p1) {
		}
	};
	
	public static interface Resetter<T> {
		public void reset(T p1);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> ResetPool<T> createPool(int maxSize, Factory<T> factory) {
		SimplePool<T> pool = new SimplePool<T>(maxSize);
		// The double cast is needed because EMPTY_RESETTER is typed for Object; it holds because
		// its reset ignores the argument.
		Resetter<T> resetter = (Resetter<T>) (Resetter<?>) EMPTY_RESETTER;
		return new ResetPool<T>(pool, factory, resetter);
	}
	
	public static interface Factory<T> {
		public T create();
	}
	
	public static interface Poolable {
		
		PoolState.StateHolder getStateHolder();
		
	}
	
	public static final class ResetPool<T> implements Pool<T> {
		
		public final Pool<T> pool;
		public final Factory<T> factory;
		public final Resetter<T> resetter;
		
		public ResetPool(SimplePool<T> pool, Factory<T> factory, Resetter<T> resetter) {
			this.pool = pool;
			this.factory = factory;
			this.resetter = resetter;
		}
		
		@Override
		public boolean release(T instance) {
			if (instance instanceof Poolable) {
				((Poolable) instance).getStateHolder().released = true;
			}
			resetter.reset(instance);
			// The resetter runs even when the pool is full and release returns false, so such an
			// object is reset and then dropped.
			return pool.release(instance);
		}
		
		@Override
		public T acquire() {
			// SimplePool returns null when empty; a new object is then made, so the result is null
			// only if the factory returns null.
			T result = pool.acquire();
			if (result == null) {
				result = factory.create();
				// This logs only when verbose logging is enabled for the tag.
				if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
					Log.v("FactoryPools", "Created new " + result.getClass());
				}
				
			}
			// Reused and newly created objects alike are marked not released.
			if (result instanceof Poolable) {
				((Poolable) result).getStateHolder().released = false;
			}
			return result;
		}
		
	}
	
}
