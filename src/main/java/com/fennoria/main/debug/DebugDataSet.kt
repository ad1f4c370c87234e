/*
 * Keeps a queue of DebugData samples, each with file, network and DB counts plus their sum,
 * precomputed at construction (2, 3 and 1 give 6). New samples are appended and removeFirst drops
 * the oldest, so index 0 holds the oldest remaining sample.
 */
package com.fennoria.main.debug

import java.util.LinkedList

class DebugDataSet {
    class DebugData(val files: Int, val networks: Int, val dbCount: Int) {
        val sum: Int = files + networks + dbCount
    }

    val list: LinkedList<DebugData> = LinkedList()

    fun addValue(files: Int, networks: Int, dbCount: Int) {
        list.add(
            DebugData(
                files,
                networks,
                dbCount
            )
        )
    }

    operator fun get(index: Int): DebugData {
        return list[index]
    }

    /**
     * LinkedList.removeFirst throws NoSuchElementException when the list is empty.
     */
    fun removeFirst() {
        list.removeFirst()
    }

    fun size(): Int {
        return list.size
    }
}
