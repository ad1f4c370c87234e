/*
 * Pairs a nullable list of statuses with the response's next string.
 */
package brisatro.entity

data class TaiStatusResult(val data:List<TaiStatus>?,val next:String)
