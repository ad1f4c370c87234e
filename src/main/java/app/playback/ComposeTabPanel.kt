/*
 * Composes a tab panel only when uiState.tabPanelEnabled is true: a full-size box holding a column
 * joined with panelModifier and padded only at the bottom. The column's content comes from
 * TabContentLambda and is passed to t.f0_2.b with visible as its Boolean. One Int, i2, carries the
 * change bits of all ten parameters, and a bit test on dirty1 chooses between composing this and
 * calling composerImpl.F(). Whenever Z() returns a scope, that scope gets a TabPanelRestart with
 * every argument except the composer.
 */
package app.playback

import androidx.compose.runtime.a_2
import app.ui.lambda.c3_2
import app.ui.lambda.q3_2
import app.ui.lambda.x2_2
import com.google.android.gms.internal.ads.ci3
import i1.u3_2
import kotlin.jvm.internal.Ref
import viewstate.DragEvent

object ComposeTabPanel {
    @JvmStatic
    fun Panel(
        uiState: DragEvent,
        panelModifier: c3_2,
        currentPage: Int,
        pageCount: Int,
        visible: Boolean,
        showTopDivider: Boolean,
        pagerState: () -> Unit,
        onPageSelected: Function1<*, *>,
        onDragTargetChange: Function1<*, *>,
        onTabVisibilityChange: Function1<*, *>,
        composer: a_2,
        i2: Int,
    ) {
        val composerImpl = composer.i(-1788536678)
        val applier = composerImpl.a
        // Compose "changed" flags, one group of bits per parameter
        var dirty = if ((i2 and 6) == 0) {
            (if (composerImpl.B(uiState)) 4 else 2) or i2
        } else {
            i2
        }
        if ((i2 and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.L(panelModifier)) 32 else 16)
        }
        // currentPage and pageCount are compared as plain Ints. Each of their groups is kept from
        // i2 when already set; otherwise it is filled with 256 or 128 for currentPage and 2048 or
        // 1024 for pageCount.
        if ((i2 and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.e(currentPage)) 256 else 128)
        }
        if ((i2 and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.e(pageCount)) 2048 else 1024)
        }
        if ((i2 and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.c(visible)) 16384 else 8192)
        }
        if ((0x30000 and i2) == 0) {
            dirty = dirty or (if (composerImpl.c(showTopDivider)) 131072 else 65536)
        }
        if ((0x180000 and i2) == 0) {
            dirty = dirty or (if (composerImpl.B(pagerState)) 1048576 else 524288)
        }
        if ((0xc00000 and i2) == 0) {
            dirty = dirty or (if (composerImpl.B(onPageSelected)) 8388608 else 4194304)
        }
        if ((0x6000000 and i2) == 0) {
            dirty = dirty or (if (composerImpl.B(onDragTargetChange)) 67108864 else 33554432)
        }
        val dirty1 = if ((0x30000000 and i2) == 0) {
            dirty or (if (composerImpl.B(onTabVisibilityChange)) 536870912 else 268435456)
        } else {
            dirty
        }
        // For example, with i2 = 0 and every composer check returning false, the groups hold 2,
        // 16, 128 and so on up to 268435456. Their sum equals 306783378, so the test is false.
        if (composerImpl.s(dirty1 and 1, (0x12492493 and dirty1) != 306783378)) {
            // A new holder is created on each run of the body and starts from currentPage, and
            // TabContentLambda receives the holder rather than the Int.
            val currentPageState = Ref.IntRef()
            currentPageState.element = currentPage
            // Each branch calls M with its own key, and both are followed by the X(false) below.
            // With tabPanelEnabled false, no layout is composed at all.
            if (uiState.tabPanelEnabled) {
                composerImpl.M(1069079604)
                val fillMaxSize = q3_2.c
                val boxPolicy = c0.o_2.d(y1.d_2.a_2.a, false)
                val hashCode = composerImpl.T.hashCode()
                val composition = composerImpl.S()
                val boxModifier = y1.i_2.c(composerImpl, fillMaxSize)
                val blockB4 = z2.g_2.a_2.b_4
                if (applier == null) {
                    i1.i_2.d()
                    throw NullPointerException()
                }
                composerImpl.E()
                if (composerImpl.S) {
                    composerImpl.q(blockB4)
                } else {
                    composerImpl.r()
                }
                val f4 = z2.g_2.a_2.f_4
                u3_2.c(composerImpl, boxPolicy, f4)
                val e4 = z2.g_2.a_2.e_4
                u3_2.c(composerImpl, composition, e4)
                val g1 = z2.g_2.a_2.g
                if (composerImpl.S || composerImpl.z() != hashCode) {
                    ci3.a(hashCode, composerImpl, hashCode, g1)
                }
                val d4 = z2.g_2.a_2.d_4
                u3_2.c(composerImpl, boxModifier, d4)
                val boxScope = c0.u_2.a
                val bottomAlignment = y1.d_2.a_2.g
                val b1 = y1.j_2.a_2.b
                // Only the bottom padding is set: dividerBottomPadding when showTopDivider is
                // true, and bottomPadding otherwise.
                val columnModifier = x2_2.j(
                    x2_2.e(boxScope.a(b1, bottomAlignment), panelModifier),
                    0.0f, 0.0f, 0.0f,
                    if (showTopDivider) uiState.dividerBottomPadding else uiState.bottomPadding,
                    7
                )
                val columnPolicy = c0.b0_2.a(c0.f_2.c, y1.d_2.a_2.m, composerImpl, 0)
                val hashCode1 = composerImpl.T.hashCode()
                val composition1 = composerImpl.S()
                val columnMaterialized = y1.i_2.c(composerImpl, columnModifier)
                if (applier == null) {
                    i1.i_2.d()
                    throw NullPointerException()
                }
                composerImpl.E()
                if (composerImpl.S) {
                    composerImpl.q(blockB4)
                } else {
                    composerImpl.r()
                }
                u3_2.c(composerImpl, columnPolicy, f4)
                u3_2.c(composerImpl, composition1, e4)
                if (composerImpl.S || composerImpl.z() != hashCode1) {
                    ci3.a(hashCode1, composerImpl, hashCode1, g1)
                }
                u3_2.c(composerImpl, columnMaterialized, d4)
                val enter = t.b1_2.e(null, 3)
                val exit = t.b1_2.f(null, 3)
                val content = s1.k_2.b(
                    388441547,
                    TabContentLambda(
                        uiState, currentPage, pageCount, showTopDivider, pagerState, currentPageState,
                        onTabVisibilityChange, onPageSelected, onDragTargetChange,
                    ),
                    composerImpl
                )
                // dirty1 shr 9 moves visible's bits from 0x6000 down to 0x30, the group of the
                // second argument, which is where visible is passed. For example, 16384 becomes 32
                // and 8192 becomes 16.
                t.f0_2.b(
                    c0.f0_2.a,
                    visible,
                    b1,
                    enter,
                    exit,
                    null,
                    content,
                    composerImpl,
                    0x186d86 or ((dirty1 shr 9) and 0x70),
                    16
                )
                // X(true) is called once for each E() above: first for the column, then for the
                // box.
                composerImpl.X(true)
                composerImpl.X(true)
            } else {
                composerImpl.M(1066713064)
            }
            composerImpl.X(false)
        } else {
            composerImpl.F()
        }
        // Register how to recompose this panel
        val scope = composerImpl.Z()
        // This runs after both branches, so a skipped call also stores its arguments and the
        // original i2.
        if (scope != null) {
            scope.d = TabPanelRestart(
                uiState, panelModifier, currentPage, pageCount, visible, showTopDivider,
                pagerState, onPageSelected, onDragTargetChange, onTabVisibilityChange, i2
            )
        }
    }
}
