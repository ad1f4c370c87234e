/*
 * Maps an index to key(items[index]); any Number argument is truncated by toInt first.
 */
package com.fennoria.pf_fediverse.presenter

/**
 * index から items の要素を取り出し、key 関数を適用する。
 */
class ItemsKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    operator fun invoke(index: Int): Any? = key.invoke(items[index])

    override fun invoke(item: Any?): Any? = invoke((item as Number).toInt())
}
