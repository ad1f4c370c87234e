/*
 * Pairs a nullable profile with the response's next string.
 */
package brisatro.entity

data class TaiProfileResult(val data: TaiProfile?,val next:String)
