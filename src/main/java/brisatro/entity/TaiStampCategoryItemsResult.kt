/*
 * Wraps a non-nullable list of stamp items as response data.
 */
package brisatro.entity

data class TaiStampCategoryItemsResult(val data: List<StampItem>)
