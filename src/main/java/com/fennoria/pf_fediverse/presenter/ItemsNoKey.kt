package com.fennoria.pf_fediverse.presenter

/**
 * key 未指定時の関数。常に null を返す。
 */
object ItemsNoKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets a null key.
     */
    override fun invoke(item: Any?): Any? = null
}
