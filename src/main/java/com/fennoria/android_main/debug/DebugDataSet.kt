/*
 * A fixed history of debug samples, each with file, network and database counts and their total.
 */
package com.fennoria.android_main.debug

import java.util.LinkedList

class DebugDataSet {
    /**
     * sum is computed once at construction and does not follow later changes.
     */
    class DebugData(val files: Int, val networks: Int, val dbCount: Int) {
        val sum = files + networks + dbCount
    }
    val list = LinkedList<DebugData>()

    fun removeFirst() {
        list.removeFirst()
    }

    fun addValue(files: Int, networks: Int, dbCount: Int) {
        list.add(DebugData(files, networks, dbCount))
    }

    fun get(pos: Int): DebugData {
        return list[pos]
    }

    fun size(): Int {
        return list.size
    }
}
