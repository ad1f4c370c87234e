/*
 * Bundles three callbacks behind one two-argument function object. Id 0 forwards a dialog callback
 * to FediverseScreenNameSelectDialog.onDeleteUserConfirmed. Id 1 makes one w0.j_2.b call per
 * toggle value for the range held by searchState. Every other id builds a laid-out node around
 * dialogState and runs the captured content lambda inside it. receiver and captured carry each
 * branch's inputs and are cast per branch, as are first and second; the composable branches expect
 * a Composer and its Int flags, and arguments of other types throw ClassCastException.
 */
package com.fennoria.core_fediverse.dialog

import android.content.DialogInterface
import androidx.compose.runtime.Composer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.fennoria.billing_repository_impl.BillingDispatchNoArgD
import com.fennoria.core_compose.ViewModelThunk
import com.fennoria.db_api.model.TPUserInfo

// Shared Function2 body for several lambdas; [id] selects which one runs.
class FediverseDialogLambda(val id: Int, val receiver: Any, val captured: Any) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (id) {
            // Returns whatever onDeleteUserConfirmed returns, and the Int from second is passed
            // through unchanged.
            0 -> FediverseScreenNameSelectDialog.onDeleteUserConfirmed(
                receiver as FediverseScreenNameSelectDialog,
                captured as TPUserInfo,
                first as DialogInterface,
                second as Int
            )

            1 -> {
                val composableLambdaImpl = receiver as s1.j_2
                val searchState = captured as w0.f2_2
                val composer = first as Composer
                val changed = second as Int
                // The two low bits of changed feed s: changed = 2 gives 0 and false, while changed
                // = 3 gives 1 and true. When s is false the whole body is skipped and only F()
                // runs.
                if (composer.s(changed and 1, (changed and 3) != 2)) {
                    composableLambdaImpl.invoke(composer, 0)
                    // The handle code is reached only when g() is true and j, cast to i1.h3_2,
                    // holds true; a non-Boolean value there throws.
                    if (searchState.g() && (searchState.j as i1.h3_2).value as Boolean) {
                        val colors = searchState.f()
                        // A null f() or equal a and b leads to M(2005751979) instead of the loop,
                        // the same call the outer else makes.
                        if (colors != null && colors.a != colors.b) {
                            composer.M(-1736224054)
                            // f() is read again rather than reusing colors, so a null result here
                            // takes the 2011629175 path and skips the loop.
                            val selection = searchState.f()
                            if (selection == null) {
                                composer.M(2011629175)
                            } else {
                                composer.M(2011629176)
                                composer.M(-1736222526)
                                // Start handle first, then end handle
                                for (toggle in listOf(true, false)) {
                                    val toggleChanged = composer.changed(toggle)
                                    var remembered = composer.z()
                                    // This cached-object pattern appears three times per pass. The
                                    // object from z() is kept unless the key check is true or z()
                                    // returned the Composer.a_3.a sentinel; in that case a new one
                                    // is built and handed to t.
                                    if (toggleChanged || remembered === Composer.a_3.a) {
                                        remembered = w0.b2_2(toggle, searchState)
                                        composer.t(remembered)
                                    }
                                    val value = remembered as l0.z1_2

                                    val offsetChanged = composer.changed(toggle)
                                    var offsetRemembered = composer.z()
                                    if (offsetChanged || offsetRemembered === Composer.a_3.a) {
                                        // Both choices are cast to Function0 right after, so any
                                        // replacement must implement it; true and false each get
                                        // their own class.
                                        offsetRemembered = if (toggle) {
                                            BillingDispatchNoArgD(searchState, 7)
                                        } else {
                                            ViewModelThunk(searchState, 10)
                                        }
                                        composer.t(offsetRemembered)
                                    }
                                    val offsetSource = offsetRemembered as Function0<*>

                                    val colorValue = if (toggle) selection.a.a else selection.b.a

                                    // lineHeight falls back to 0.0f when the fresh f() is null or
                                    // c(anchor) returns null. Toggle true uses anchor a, false
                                    // uses anchor b, and d is read at that anchor's b.
                                    var lineHeight = 0.0f
                                    if (toggle) {
                                        val current = searchState.f()
                                        if (current != null) {
                                            val anchor = current.a
                                            val selectable = searchState.c(anchor)
                                            if (selectable != null) {
                                                lineHeight = selectable.d(anchor.b)
                                            }
                                        }
                                    } else {
                                        val current = searchState.f()
                                        if (current != null) {
                                            val anchor = current.b
                                            val selectable = searchState.c(anchor)
                                            if (selectable != null) {
                                                lineHeight = selectable.d(anchor.b)
                                            }
                                        }
                                    }

                                    val offsetProvider = w0.b1_2.a(offsetSource)
                                    val handlesCrossed = selection.c
                                    val observerChanged = composer.B(value)
                                    var handlerRemembered = composer.z()
                                    // The handler depends only on value, so it is rebuilt only
                                    // when B(value) is true or the slot holds the sentinel.
                                    if (observerChanged || handlerRemembered === Composer.a_3.a) {
                                        handlerRemembered = w0.z0_2(value)
                                        composer.t(handlerRemembered)
                                    }
                                    val handler = handlerRemembered as PointerInputEventHandler
                                    w0.j_2.b(
                                        offsetProvider,
                                        toggle,
                                        colorValue,
                                        handlesCrossed,
                                        0L,
                                        lineHeight,
                                        t2.p0_2.b(y1.j_2.a_2.b, value, handler),
                                        composer,
                                        0
                                    )
                                }
                                composer.G()
                            }
                            composer.G()
                        } else {
                            composer.M(2005751979)
                        }
                    } else {
                        composer.M(2005751979)
                    }
                    composer.G()
                } else {
                    composer.F()
                }
                Unit
            }

            else -> {
                // receiver must be a c0.a3_2 and captured a three-argument function, which is
                // invoked once below with c0.n3_2.a, the composer and 6.
                val dialogState = receiver as c0.a3_2
                @Suppress("UNCHECKED_CAST")
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val composer = first as Composer
                val changed = second as Int
                if (composer.s(changed and 1, (changed and 3) != 2)) {
                    val minWidth = x0.h0_2.b
                    val minHeight = x0.h0_2.c
                    val modifier = c0.x2_2.e(c0.q3_2.a(y1.j_2.a_2.b, minWidth, minHeight), dialogState)
                    val measurePolicy = c0.j3_2.a(c0.f_2.e, y1.d_2.a_2.k, composer, 54)
                    val compositeKeyHash = composer.H()
                    val localMap = composer.o()
                    val materialized = y1.i_2.c(composer, modifier)
                    val factory = z2.g_2.a_2.b_4
                    if (composer.l() == null) {
                        i1.i_2.d()
                    }
                    composer.E()
                    // factory is used only when g() is true; otherwise r() is called and factory
                    // is ignored.
                    if (composer.g()) {
                        composer.q(factory)
                    } else {
                        composer.r()
                    }
                    // The measure policy, local map and materialized modifier are all written
                    // before content is invoked, with the hash update between the second and
                    // third.
                    i1.u3_2.c(composer, measurePolicy, z2.g_2.a_2.f_4)
                    i1.u3_2.c(composer, localMap, z2.g_2.a_2.e_4)
                    val setHash = z2.g_2.a_2.g
                    // The hash write is skipped only when g() is false and z() equals
                    // compositeKeyHash. For example, a stored 42 against a current 42 skips it,
                    // while 43 runs it.
                    if (composer.g() || composer.z() != compositeKeyHash) {
                        x0.d_2.a(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    i1.u3_2.c(composer, materialized, z2.g_2.a_2.d_4)
                    // content is invoked after every write above and before u().
                    content.invoke(c0.n3_2.a, composer, 6)
                    composer.u()
                } else {
                    composer.F()
                }
                Unit
            }
        }
    }
}
