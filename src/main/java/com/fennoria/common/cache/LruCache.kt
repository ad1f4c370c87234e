/*
 * Wraps an androidx LruCache with a fixed entry limit, passing reads and writes straight through
 * and adding eviction of the whole cache and resizing at runtime.
 */
package com.fennoria.common.cache

class LruCache<K : Any, V : Any>(maxSize: Int) {

    private val cache: androidx.collection.LruCache<K, V> = androidx.collection.LruCache(maxSize)

    fun evictAll() {
        // A target size of -1 is below any size the cache can reach, so trimming evicts every
        // entry, eldest first.
        cache.trimToSize(-1)
    }

    operator fun get(key: K): V? {
        return cache[key]
    }

    fun size(): Int {
        return cache.size()
    }

    fun maxSize(): Int {
        return cache.maxSize()
    }

    fun put(key: K, value: V): V? {
        return cache.put(key, value)
    }

    fun remove(key: K): V? {
        return cache.remove(key)
    }


    //---------------------------------------------------------------------
    // カスタム
    //---------------------------------------------------------------------

    // サイズを変更する（縮小すればメモリ解放）
    fun resize(maxSize: Int) {
        cache.resize(maxSize)
    }
}
