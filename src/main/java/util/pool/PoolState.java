package util.pool;

public final class PoolState {
	
	/**
	 * Carried by each Poolable; released is true while the object sits in a pool.
	 */
	public static final class StateHolder {
		public boolean released;
	}
	
}
