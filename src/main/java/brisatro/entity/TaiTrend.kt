/*
 * Pairs one trend word with its Int count.
 */
package brisatro.entity

data class TaiTrend(val word:String,val count:Int)
