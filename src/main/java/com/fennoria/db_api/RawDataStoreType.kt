/*
 * Maps stored integer codes to data store kinds; fromInt returns Unknown for any code without a
 * match, such as 5.
 */
package com.fennoria.db_api

enum class RawDataStoreType(val rawValue: Int) {
    Unknown(0),
    SQLite(1),
    Realm(2),
    ;

    companion object {
        fun fromInt(value: Int): RawDataStoreType {
            values().forEach { type ->
                if (type.rawValue == value) {
                    return type
                }
            }
            return Unknown
        }
    }
}
