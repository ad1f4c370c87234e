/*
 * Two orderings for tab records; the unused and enum-entry naming warnings are suppressed.
 */
package com.fennoria.db_api

@Suppress("unused", "EnumEntryName")
enum class TabRecordOrderType {
    DID_DESC,
    INSERTED_ORDER_BY_TARGET_USER_ID,
}
