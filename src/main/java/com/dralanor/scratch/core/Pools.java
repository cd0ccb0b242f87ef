/*
 * Holds fixed-capacity object pools that hand back the most recently stored instance first,
 * stack-fashion, or null when none is held; the synchronized subclass runs acquire under a private
 * lock.
 */
package com.dralanor.scratch.core;

public final class Pools {
  public static class SynchronizedPool<T> extends Pool<T> {

    public SynchronizedPool(int maxPoolSize) {
      super(maxPoolSize);
    }

    private final Object lock = new Object();

    @Override
    public T acquire() {
      synchronized (lock) {
        return super.acquire();
      }
    }
  }

  public static class Pool<T> {
    private final Object[] pool;

    /**
     * A capacity of zero or less is rejected with IllegalArgumentException, so the backing array
     * has at least one slot.
     */
    public Pool(int maxPoolSize) {
      if (maxPoolSize <= 0) {
        throw new IllegalArgumentException("The max pool size must be > 0");
      }
      pool = new Object[maxPoolSize];
    }

    public T acquire() {
      if (poolSize > 0) {
        final int lastPooledIndex = poolSize - 1;
        T instance = (T) pool[lastPooledIndex];
        // Clearing the vacated slot drops the pool's reference, so the returned instance is held
        // only by the caller.
        pool[lastPooledIndex] = null;
        poolSize--;
        return instance;
      }
      return null;
    }

    private int poolSize;
  }
}
