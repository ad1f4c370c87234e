/*
 * Runs one of three unrelated callbacks behind a single two-argument function, chosen by
 * caseIndex, and casts target and both arguments to what that branch expects. Branch 0 forwards to
 * errorSnackbar. Branch 1 emits one layout node whose modifier carries a remembered semantics
 * block, then composes owner.d inside it. Every other index treats p1 as a set of changed objects
 * and, under observer.a's lock, decides whether j is called on the value held in observer.d.
 */
package com.fennoria.core_compose.account_reorder

import androidx.compose.runtime.Composer
import com.google.android.gms.internal.ads.ic_2
import com.fennoria.db.UserInfoOrStringFunction
import com.tortafen.R
import app.compose.lambdas.c0_2
import app.compose.lambdas.l_2
import h3.u_2
import i1.b3_2
import androidx.compose.runtime.State as q3_2
import i1.u3_2

class AccountReorderLambda(@JvmField val target: Any, @JvmField val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        var pending: yq.y_2<Unit>? = null
        when (caseIndex) {
            0 -> return errorSnackbar(
                target as q3_2<*>,
                p1 as Composer,
                p2 as Int,
            )

            1 -> {
                val owner = target as c0_2
                val composer = p1 as Composer
                val changed = p2 as Int
                // When s returns false, the body is skipped and skipToGroupEnd keeps the earlier
                // output. For example, changed = 2 gives changed and 1 = 0 and passes false as the
                // second argument.
                if (composer.s(changed and 1, (changed and 3) != 2)) {
                    // lays out the content in a box that carries the dialog pane title
                    val paneTitle = ic_2.b(composer, R.string.m3c_dialog)
                    val sized = c0.q3_2.p(owner.b, l_2.a, 0.0f, l_2.b, 10)
                    val companion = y1.j_2.a_2.b
                    val titleChanged = composer.changed(paneTitle)
                    var semanticsBlock = composer.rememberedValue()
                    // The block is rebuilt only when paneTitle differs from the last composition
                    // or nothing is stored yet, so an unchanged title hands the same instance to
                    // the modifier.
                    if (titleChanged || semanticsBlock === Composer.Empty) {
                        semanticsBlock = UserInfoOrStringFunction(paneTitle, 1)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val modifier = sized.r(u_2.a(companion, false, semanticsBlock as (Any?) -> Unit))
                    val measurePolicy = c0.o_2.d(y1.d_2.a_2.a, true)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = y1.i_2.c(composer, modifier)
                    val factory = z2.g_2.a_2.b_4
                    if (composer.applier == null) {
                        i1.i_2.d()
                    }
                    // startReusableNode must be matched by endNode below. createNode runs the
                    // factory only when the node is first inserted, while useNode reuses the
                    // existing node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    u3_2.c(composer, measurePolicy, z2.g_2.a_2.f_4)
                    u3_2.c(composer, localMap, z2.g_2.a_2.e_4)
                    val setKeyHash = z2.g_2.a_2.g
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        x0.d_2.a(keyHash, composer, keyHash, setKeyHash)
                    }
                    u3_2.c(composer, materialized, z2.g_2.a_2.d_4)
                    // Content is composed between the node's start and end, so whatever owner.d
                    // emits becomes children of this node.
                    owner.d.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val observer = target as b3_2
                @Suppress("UNCHECKED_CAST")
                val changedSet = p1 as Set<Any?>
                synchronized(observer.a) {
                    // With nothing in d, the branch returns before scanning and j is never called.
                    val continuation = observer.d ?: return Unit
                    val tracked = observer.c
                    var found = false
                    if (tracked != null) {
                        // scans the occupied slots of the scatter set for any changed object
                        val elements = tracked.b
                        val metadata = tracked.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            scan@ while (true) {
                                var slot = metadata[i]
                                // The test is false only when every byte of the word has its high
                                // bit set and its lowest bit clear, so such words are skipped
                                // whole. The per-byte check below still requires a value under
                                // 128.
                                if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every word before lastIndex and 7 at
                                    // lastIndex. With lastIndex = 3, i = 1 gives (-2).inv() = 1,
                                    // which shifts to 0, while i = 3 gives (0).inv() = -1, which
                                    // shifts to 1.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A byte below 128 marks a slot whose element at i * 8 + j
                                        // is compared, and the first hit leaves both loops.
                                        if ((slot and 0xffL) < 128L && changedSet.contains(elements[(i shl 3) + j])) {
                                            found = true
                                            break@scan
                                        }
                                        slot = slot shr 8
                                    }
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    } else {
                        found = changedSet.contains(observer.b)
                    }
                    if (found) {
                        pending = continuation
                    }
                }
                // Runs after the synchronized block ends, so j is not called while observer.a is
                // held, and only when a tracked object appeared in changedSet.
                pending?.j(Unit)
                return Unit
            }
        }
    }
}
