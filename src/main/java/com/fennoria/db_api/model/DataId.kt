/*
 * Wraps an id string whose equality, hash and text form all come from that string; Long ids are
 * stored as decimal text.
 */
package com.fennoria.db_api.model

class DataId(val did: String) {
    constructor(did: Long) : this(did.toString())

    /**
     * Throws NumberFormatException when the text is not a decimal number.
     */
    fun asLong() = did.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DataId
        if (did != other.did) return false
        return true
    }

    override fun hashCode(): Int {
        return did.hashCode()
    }

    override fun toString(): String {
        return did
    }
}
