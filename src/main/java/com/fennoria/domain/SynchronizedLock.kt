package com.fennoria.domain

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SynchronizedLock {
    private val mutex = Mutex()

    suspend fun <T> synchronized(block: () -> T): T {
        // Mutex is not reentrant: calling synchronized again on the same lock inside block
        // suspends forever.
        mutex.withLock {
            return block()
        }
    }

    // Blocks the calling thread until the lock is acquired and the block has run
    fun <T> synchronizedBlocking(block: () -> T): T {
        // Runs in a fresh event loop on the current thread, so it also blocks while another holder
        // keeps the lock.
        return runBlocking(EmptyCoroutineContext) {
            this@SynchronizedLock.synchronized(block)
        }
    }
}
