/*
 * Holds the mutable display order for the color boxes, starting as the identity sequence 0 until
 * size.
 */
package com.fennoria.domain

class ColorLabelOrder(size: Int) {
    // 0 ~ size-1 を順に入れた配列
    val order = mutableListOf<Int>().also { 0.until(size).forEach { i -> it.add(i) } }
}
