/*
 * Top-level helpers that forward to a given SynchronizedLock's suspending or thread-blocking
 * methods.
 */
package com.fennoria.domain

suspend fun <T> synchronized(lock: SynchronizedLock, block: () -> T): T {
    return lock.synchronized(block)
}

fun <T> synchronizedBlocking(lock: SynchronizedLock, block: () -> T): T {
    return lock.synchronizedBlocking(block)
}
