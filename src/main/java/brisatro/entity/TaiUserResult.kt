/*
 * Holds a list of TaiUser records, which may be null, together with a non-null next string.
 */
package brisatro.entity

data class TaiUserResult(
    val data: List<TaiUser>?,
    val next: String
)
