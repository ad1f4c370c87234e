package com.fennoria.core.repository;

/**
 * Builds the cache-expired message from the captured size and last-modified time.
 */
public final class CacheFileLongIntLoader implements kq.a_2 {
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
    public CacheFileLongIntLoader(long lastModified, int size) {
        $lastModified = lastModified;
        $size = size;
    }

    @Override
    public final Object invoke() {
        // Size goes first and time second here.
        return AbstractCacheFileRepository2.expiredMessage($size, $lastModified);
    }
}
