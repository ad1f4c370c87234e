/*
 * Maps a value according to here. When here is 0, it passes an Int to
 * ShowDraftListPresenter.indexLabel. Any other value expects a three-element list, converts each
 * element, and builds an f_2 from their a fields in second, first, third order. A null element
 * throws at the !! check.
 */
package com.fennoria.publish_common.draft

import k3.e1_2
import v3.f_2

class ResultMapper(@JvmField val here: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (here) {
        0 -> ShowDraftListPresenter.indexLabel(p1 as Int)
        else -> {
            val list = p1 as List<*>

            val first = list[0]
            val firstValue = (if (first != null) e1_2.B.b.invoke(first) as f_2.a_2 else null)!!

            val second = list[1]
            val secondValue = (if (second != null) e1_2.C.b.invoke(second) as f_2.c_2 else null)!!

            val third = list[2]
            val thirdValue = (if (third != null) e1_2.D.b.invoke(third) as f_2.b_2 else null)!!

            f_2(secondValue.a, firstValue.a, thirdValue.a)
        }
    }
}
