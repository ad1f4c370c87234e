/*
 * Holds trend data as a nullable map from string keys to counts.
 */
package brisatro.entity

data class TaiTrendResult(val data:Map<String,Int>?)
