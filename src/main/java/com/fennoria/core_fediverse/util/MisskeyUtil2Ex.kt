/*
 * Extension helpers that read heading text from d, copy an MkyPager onto b, c and d, and check for
 * a NO_SUCH_NOTE message.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.domain_fediverse.MkyPager
import jp.quasatro.util.headingTextWithDots

fun fw.v_2.headingText(headLength: Int = 15): String {
    return this.d?.headingTextWithDots(headLength) ?: ""
}

fun xv.c_2.setPager(pager: MkyPager) {
    // A limit above 100 is capped, so 250 becomes 100, and null ids leave c and d unchanged.
    this.b = pager.limit.coerceAtMost(100).toInt()
    if (pager.sinceId != null) this.c = pager.sinceId
    if (pager.untilId != null) this.d = pager.untilId
}

fun hv.b_2.getNoSuchNote(): Boolean {
    @Suppress("LiftReturnOrAssignment")
    if (this.message?.contains("NO_SUCH_NOTE") == true) {
        return true
    } else {
        return false
    }
}
