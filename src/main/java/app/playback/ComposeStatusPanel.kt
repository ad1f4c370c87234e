/*
 * Composes a status panel: a full-size box holding a column joined with panelModifier and padded
 * at the top by uiState.topPadding. The column's content is built from most of the parameters and
 * passed to t.f0_2.b with showBottomDivider as its Boolean. The change bits of all thirteen
 * parameters are first packed into dirty1 and dirty3, and a bit test on them chooses between
 * building that layout and calling composerImpl.F(). Either way, a non-null restart scope from Z()
 * then gets a StatusPanelRestart holding every argument except the composer.
 */
package app.playback

import androidx.compose.runtime.a_2
import app.ui.lambda.c3_2
import app.ui.lambda.q3_2
import app.ui.lambda.x2_2
import com.google.android.gms.internal.ads.ci3
import i1.u3_2
import viewstate.DragEvent
import viewstate.DragTarget
import viewstate.MessageKind

object ComposeStatusPanel {
    @JvmStatic
    fun Panel(
        uiState: DragEvent,
        panelModifier: c3_2,
        visible: Boolean,
        onSettingsClick: () -> Unit,
        showBottomDivider: Boolean,
        onPlusClick: () -> Unit,
        onBorderClick: () -> Unit,
        errorMessage: MessageKind?,
        showBorder: Boolean,
        compactView: Boolean,
        pagerMode: Boolean,
        dragTarget: DragTarget,
        onDragTargetChange: ((DragTarget) -> Unit)?,
        composer: a_2,
        i: Int,
        i2: Int,
    ) {
        val composerImpl = composer.i(-221601920)
        val applier = composerImpl.a
        // Compose "changed" flags, one group of bits per parameter
        var dirty = if ((i and 6) == 0) {
            (if (composerImpl.B(uiState)) 4 else 2) or i
        } else {
            i
        }
        // Each parameter owns a group of bits that starts at bit 1 and steps by three. A group the
        // caller already set in i is kept as is. Otherwise it gets the higher value when the
        // composer call returns true and the lower one when it returns false: for uiState with i =
        // 0 that gives 4 or 2, and for panelModifier it gives 32 or 16.
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.L(panelModifier)) 32 else 16)
        }
        // 128 is the lower value of the 0x180 group, and it is used again below as the false
        // result for onDragTargetChange, which sits in that same group of i2.
        val defaultFlag = 128
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.c(visible)) 256 else 128)
        }
        if ((i and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.B(onSettingsClick)) 2048 else 1024)
        }
        if ((i and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.c(showBottomDivider)) 16384 else 8192)
        }
        if ((i and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.B(onPlusClick)) 131072 else 65536)
        }
        if ((i and 0x180000) == 0) {
            dirty = dirty or (if (composerImpl.B(onBorderClick)) 1048576 else 524288)
        }
        if ((i and 0xc00000) == 0) {
            // errorMessage is compared by ordinal, and a null message is mapped to -1.
            dirty = dirty or (if (composerImpl.e(errorMessage?.ordinal ?: -1)) 8388608 else 4194304)
        }
        if ((0x6000000 and i) == 0) {
            dirty = dirty or (if (composerImpl.c(showBorder)) 67108864 else 33554432)
        }
        val dirty1 = if ((i and 0x30000000) == 0) {
            dirty or (if (composerImpl.c(compactView)) 536870912 else 268435456)
        } else {
            dirty
        }
        // i2 carries the last three parameters in the same layout: pagerMode at 6, dragTarget by
        // ordinal at 0x30, and onDragTargetChange at 0x180.
        var dirty2 = if ((i2 and 6) == 0) {
            i2 or (if (composerImpl.c(pagerMode)) 4 else 2)
        } else {
            i2
        }
        if ((i2 and 0x30) == 0) {
            dirty2 = dirty2 or (if (composerImpl.e(dragTarget.ordinal)) 32 else 16)
        }
        val dirty3 = if ((i2 and 0x180) == 0) {
            dirty2 or (if (composerImpl.B(onDragTargetChange)) 256 else defaultFlag)
        } else {
            dirty2
        }
        // 0x12492493 keeps bit 0 plus the low bit of each of the ten groups, and 306783378 equals
        // that mask with bit 0 cleared. So the test is false only when bit 0 is clear and every
        // group holds its lower value. 0x93 against 146 checks the three groups of i2 the same
        // way.
        if (composerImpl.s(dirty1 and 1, (dirty1 and 0x12492493) != 306783378 || (dirty3 and 0x93) != 146)) {
            val fillMaxSize = q3_2.c
            val topStart = y1.d_2.a_2.a
            val boxPolicy = c0.o_2.d(topStart, false)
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
            // hashCode is read from T before the box is started, and ci3.a is given it when S is
            // true or when z() returns a different value.
            if (composerImpl.S || composerImpl.z() != hashCode) {
                ci3.a(hashCode, composerImpl, hashCode, g1)
            }
            val d4 = z2.g_2.a_2.d_4
            u3_2.c(composerImpl, boxModifier, d4)
            val boxScope = c0.u_2.a
            val b1 = y1.j_2.a_2.b
            val columnModifier = x2_2.j(
                x2_2.e(boxScope.a(b1, topStart), panelModifier),
                0.0f, uiState.topPadding, 0.0f, 0.0f, 13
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
            // The lambda captures every parameter except panelModifier and showBottomDivider,
            // since this method uses those two itself.
            val content = s1.k_2.b(
                735655212,
                ComposableLambdaFactoryArgs(
                    uiState,
                    pagerMode,
                    onDragTargetChange,
                    dragTarget,
                    compactView,
                    showBorder,
                    visible,
                    onSettingsClick,
                    errorMessage,
                    onPlusClick,
                    onBorderClick,
                ),
                composerImpl
            )
            // dirty1 shr 9 moves showBottomDivider's bits from 0x6000 down to 0x30, the group of
            // this call's second argument, which is where showBottomDivider is passed. For
            // example, 16384 becomes 32 and 8192 becomes 16, and the result is ORed into 0x186d86.
            t.f0_2.b(
                c0.f0_2.a, showBottomDivider, b1, enter, exit, null,
                content, composerImpl, 0x186d86 or ((dirty1 shr 9) and 0x70), 16
            )
            composerImpl.X(true)
            composerImpl.X(true)
        } else {
            composerImpl.F()
        }
        // Register how to recompose this panel
        val scope = composerImpl.Z()
        // This step runs after both branches, so a skipped call still stores its arguments,
        // including the original i and i2 rather than dirty1 or dirty3.
        if (scope != null) {
            scope.d = StatusPanelRestart(
                uiState, panelModifier, visible, onSettingsClick, showBottomDivider, onPlusClick,
                onBorderClick, errorMessage, showBorder, compactView, pagerMode, dragTarget,
                onDragTargetChange, i, i2
            )
        }
    }
}
