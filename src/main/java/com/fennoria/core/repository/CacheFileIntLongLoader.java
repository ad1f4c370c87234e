package com.fennoria.core.repository;

/**
 * Builds the cache-not-expired message from the captured size and last-modified time.
 */
public final class CacheFileIntLongLoader implements kq.a_2 {
    /**
     * Last-modified time captured when this loader was built; passed to the message builder after
     * the size.
     */
    public final long $lastModified;
    public final int $size;

    /**
     * Arguments arrive as time first, then size, which is the reverse of the order the message
     * builder takes.
     */
    public CacheFileIntLongLoader(long lastModified, int size) {
        $lastModified = lastModified;
        $size = size;
    }

    @Override
    public final Object invoke() {
        // Size goes first and time second here.
        return AbstractCacheFileRepository2.notExpiredMessage($size, $lastModified);
    }
}
