/*
 * Holds a selector and two untyped captured values as a no-argument function; kinds 0 to 3 cast
 * them and forward to one static target each. Any other kind runs an inline computation: it reads
 * a packed long from the second value and, through a chain of null and empty checks on the first,
 * derives two floats packed into one long. A failed check keeps the default long, and the result
 * is f2.d_2 applied to that long, or null for an unhandled switch case.
 */
package com.fennoria.db_impl

import com.google.android.gms.internal.measurement.w9_2
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabKey
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository
import k3.n_2
import k3.u1_2
import kotlin.jvm.internal.b0_2
import kotlinx.coroutines.CoroutineScope
import l0.b3_2
import l0.m1_2
import l0.w0_2
import y3.l_2

// No-argument callback; kind selects which target is invoked
class DispatchFunction0Lambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kind 4 and any value above 3 or below 0 reach the else branch.
        return when (kind) {
            0 -> FediverseUserInfoDataStoreImpl.saveMentionResultMessage(
                first as b0_2,
                second as b0_2
            )
            1 -> com.fennoria.login_common.compose.scrollToFirstPage(
                first as CoroutineScope,
                second as h0.o0_2
            )
            2 -> AndroidPagerFragmentViewModel.describeDeleteAction(
                first as TabKey,
                second as Unit
            )
            3 -> SearchAroundTootsRepository.foundInDbMessage(
                first as ScreenNameWIN,
                second as SearchAroundTootsRepository
            )
            else -> {
                val d3 = first as w0.d3_2
                // Only the upper 32 bits of a1 are used below, as an int threshold.
                val a1: Long = ((second as i1.r1_2).value as l_2).a
                // both float halves are NaN: no position
                var l = 0x7fc000007fc00000L
                val dragDetails = d3.i()
                if (dragDetails != null) {
                    val a2 = dragDetails.a
                    val textValue: k3.b_2? = d3.m()
                    if (textValue != null) {
                        if (textValue.b.length != 0) {
                            // A null value gives -1, which skips the whole computation and leaves
                            // l at its default.
                            val value = (d3.s as i1.h3_2).value as w0_2?
                            val i: Int = if (value == null) {
                                -1
                            } else {
                                w0.h3_2.c_2.`$SwitchMap$l0$w0_2`[value.ordinal]
                            }
                            if (i != -1) {
                                val l1: Long
                                // Cases 1 and 2 take the upper half of d3.n().b; case 3 takes the
                                // lower half; any other mapped case returns null instead of a
                                // packed result.
                                if (i != 1 && i != 2) {
                                    if (i != 3) {
                                        w9_2.c()
                                        return null
                                    }
                                    val b2 = d3.n().b
                                    val c1 = u1_2.c
                                    // Masking keeps the low 32 bits, e.g. 0x0000000500000007 gives
                                    // 7.
                                    l1 = b2 and 0xffffffffL
                                } else {
                                    val b2 = d3.n().b
                                    val c1 = u1_2.c
                                    l1 = b2 shr 32
                                }
                                // toInt keeps the low 32 bits of the selected half.
                                val i2 = l1.toInt()
                                val d: m1_2? = d3.d
                                if (d != null) {
                                    val b3Mapper: b3_2? = d.d()
                                    if (b3Mapper != null) {
                                        val d1: m1_2? = d3.d
                                        if (d1 != null) {
                                            val a3 = d1.a.a
                                            if (a3 != null) {
                                                val c1 = qq.k_2.c(d3.b.b(i2), 0, a3.b.length)
                                                // The upper 32 bits of b3Mapper.d(a2) are
                                                // reinterpreted as a float, not converted
                                                // numerically.
                                                val intBitsToFloat = java.lang.Float.intBitsToFloat((b3Mapper.d(a2) shr 32).toInt())
                                                val a4 = b3Mapper.a
                                                val b2: n_2 = a4.b
                                                val d2 = b2.d(c1)
                                                val f = a4.f(d2)
                                                val g = a4.g(d2)
                                                // minOf and maxOf order the two bounds, so the call
                                                // gets them low-first whichever of f and g is
                                                // larger.
                                                val b3 = qq.k_2.b(intBitsToFloat, minOf(f, g), maxOf(f, g))
                                                // The computed pair replaces the default when
                                                // l_2.b(a1, 0L) is true or when the float lies
                                                // within half of a1's upper int of b3; integer
                                                // division applies, so an upper half of 41 gives a
                                                // limit of 20.
                                                if (l_2.b(a1, 0L) || !(Math.abs(intBitsToFloat - b3) > (a1 shr 32).toInt() / 2)) {
                                                    val f1 = b2.f(d2)
                                                    // f3 is the midpoint of b2.f(d2) and b2.b(d2): f1 =
                                                    // 10 and b = 30 give (30 - 10) / 2 + 10 = 20.
                                                    val f3 = (b2.b(d2) - f1) / 2 + f1
                                                    // b3's raw bits fill the upper half and f3's the
                                                    // lower half; the mask stops sign extension of f3's
                                                    // bits from overwriting b3's.
                                                    l = (java.lang.Float.floatToRawIntBits(b3).toLong() shl 32) or
                                                        (java.lang.Float.floatToRawIntBits(f3).toLong() and 0xffffffffL)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every path that gets here, including each failed null or empty check, ends in
                // this call with either the default or the computed long.
                f2.d_2(l)
            }
        }
    }
}
