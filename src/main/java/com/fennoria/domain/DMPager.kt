/*
 * Holds a page size, 50 unless given, and a cursor that starts null.
 */
package com.fennoria.domain

class DMPager(count: Int = 50) {
    var count: Int
    var cursor: String? = null

    init {
        this.count = count
    }
}
