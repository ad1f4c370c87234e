/*
 * Keeps process-wide counters of database, file and network accesses. Each use* wrapper raises an
 * open counter before running its block, then raises a matching closed counter under
 * sDebugGraphCountLock in a finally step, even if the block throws. clearClosedCount subtracts the
 * closed counts from the open ones, so the open counters then show accesses still in progress.
 */
package com.fennoria.domain

object Stats {
    var sDBAccessingCount = 0
    var sNetworkConnections = 0
    var sLocalAccessingFiles = 0
    var animationDrawableCount = 0
    var animationEmojiInvalidateCount = 0
    /**
     * These closed counts are raised only by the use* wrappers and incClosedDBAccessCount, and are
     * drained only by clearClosedCount.
     */
    private var sClosedDBAccessCount = 0
    private var sClosedNetworkConnections = 0
    private var sClosedLocalAccessingFiles = 0
    val sDebugGraphCountLock = SynchronizedLock()
    /**
     * Example: with 5 DB accesses opened and 3 closed, sDBAccessingCount drops to 2, and the
     * closed counter resets to 0 so the same 3 are not subtracted again.
     */
    fun clearClosedCount() {
        synchronizedBlocking(sDebugGraphCountLock) {
            sLocalAccessingFiles -= sClosedLocalAccessingFiles
            sClosedLocalAccessingFiles = 0

            sNetworkConnections -= sClosedNetworkConnections
            sClosedNetworkConnections = 0

            sDBAccessingCount -= sClosedDBAccessCount
            sClosedDBAccessCount = 0
        }
    }

    val sRunningTaskSet = HashSet<String>()

    fun incClosedDBAccessCount() {
        synchronizedBlocking(sDebugGraphCountLock) { sClosedDBAccessCount++ }
    }

    suspend fun <T> useDBAccess(block: suspend () -> T): T {
        sDBAccessingCount++
        try {
            return block()
        } finally {
            incClosedDBAccessCount()
        }
    }

    fun <T> useDBAccessNoSuspend(block: () -> T): T {
        sDBAccessingCount++
        try {
            return block()
        } finally {
            incClosedDBAccessCount()
        }
    }

    /**
     * Unlike useDBAccess, this records the close through the suspending synchronized call instead
     * of blocking the thread.
     */
    suspend fun <T> useLocalAccessingFiles(block: suspend ()->T): T {
        sLocalAccessingFiles++
        try {
            return block()
        } finally {
            synchronized(sDebugGraphCountLock) { sClosedLocalAccessingFiles++ }
        }
    }

    fun <T> useLocalAccessingFilesNoSuspend(block: () -> T): T {
        sLocalAccessingFiles++
        try {
            return block()
        } finally {
            synchronizedBlocking(sDebugGraphCountLock) { sClosedLocalAccessingFiles++ }
        }
    }

    suspend fun <T> useNetworkConnection(block: suspend () -> T): T {
        sNetworkConnections++
        try {
            return block()
        } finally {
            synchronized(sDebugGraphCountLock) { sClosedNetworkConnections++ }
        }
    }

    fun <T> useNetworkConnectionNoSuspend(block: () -> T): T {
        sNetworkConnections++
        try {
            return block()
        } finally {
            synchronizedBlocking(sDebugGraphCountLock) { sClosedNetworkConnections++ }
        }
    }
}
