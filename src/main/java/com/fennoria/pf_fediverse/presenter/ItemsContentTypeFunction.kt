/*
 * Adapts contentType to index lookup: for example, 2L becomes index 2, giving
 * contentType(items[2]).
 */
package com.fennoria.pf_fediverse.presenter

/**
 * index から items の要素を取り出し、content type 関数を適用する。
 */
class ItemsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    operator fun invoke(index: Int): Any? = contentType.invoke(items[index])

    /**
     * Non-number arguments fail the cast.
     */
    override fun invoke(item: Any?): Any? = invoke((item as Number).toInt())
}
