package com.fennoria.pf_fediverse.mky_profile

import common.Entry
import kotlin.jvm.internal.e_2
import misskey4j.entity.User

// kind selects which of the bundled actions runs; p1 and p2 are its captured values
class MkyProfileLambda(
        val kind: Int,
        val p1: Any?,
        val p2: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind other than 0 takes the else branch, so unexpected kinds never fail here.
        return when (kind){
            0 -> clickSendMention(
                    p1 as MkyProfileScreenListener,
                    p2 as User
            )
            else -> {
                // Casts throw ClassCastException if p1 or p2 does not match the expected type for
                // the chosen kind.
                val p1c = p1 as Entry.Key
                val p2c = p2 as e_2
                listOf(Pair(p1c, p2c))
            }
        }
    }
}
