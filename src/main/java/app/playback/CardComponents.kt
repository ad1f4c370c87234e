/*
 * Builds two composable pieces. drawSection lays out a box holding two animated panels, and both
 * panels take the same flag: whether state equals AUDIO_TRACK. drawItem draws one ItemChip whose
 * colours mark whether its item is the active one. Each function first folds per-parameter codes
 * into dirty, runs its body only when composer.s allows, and otherwise calls composer.F. Both then
 * give composer.Z()'s restart scope a lambda that calls the same function again.
 */
package app.playback

import app.ui.lambda.c3_2
import app.ui.lambda.q3_2
import com.google.android.gms.internal.ads.ci3
import player.compose.PlayerColors
import i1.u3_2
import ya.DragEvent
import ya.ItemColors
import ya.StateValue
import ui.slider.ItemChip

/**
 * Selectable item chip and the animated section showing either the audio track panel or the item list.
 */
object CardComponents {
    @JvmStatic
    fun drawSection(
        scope: c3_2,
        style: DragEvent,
        list: List<PlayerColors>,
        item: PlayerColors?,
        onSelect: (PlayerColors) -> Unit,
        state: StateValue,
        onDismiss: (PlayerColors) -> Unit,
        c: androidx.compose.runtime.a_2,
        changed: Int
    ) {
        val composer = c.i(146738604)
        // Compose change flags, two bits per parameter
        var dirty = if ((changed and 6) == 0) {
            (if (composer.L(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Each parameter owns a two-bit slot: scope 6, style 0x30, and so on up to onDismiss
        // 0x180000. A slot already filled in changed is kept. An empty slot gets the higher code
        // when the composer check returns true, and the lower code otherwise.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.B(style)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.B(list)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.L(item)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.B(onSelect)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.e(state.ordinal)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.B(onDismiss)) 1048576 else 524288)
        }
        // The mask 0x92493 keeps bit 0 and the low bit of all seven slots. It equals 599186
        // (2+16+128+1024+8192+65536+524288) only when every slot holds its lower code and bit 0 is
        // clear, so that is the only case where the second argument is false.
        if (composer.s(dirty and 1, (0x92493 and dirty) != 599186)) {
            // Bit 20 alone in onDismiss's slot, or bit 17 alone in state's slot, means that check
            // gave the higher code. Either of these, or an empty marker from composer.z(),
            // rebuilds StateChangeEffect from the current state and onDismiss.
            val effectKeysChanged = ((dirty and 0x380000) == 1048576) or ((0x70000 and dirty) == 131072)
            var effect = composer.z()
            val empty = androidx.compose.runtime.a_2.a_3.a
            if (effectKeysChanged || effect === empty) {
                effect = StateChangeEffect(state, onDismiss, null)
                composer.t(effect)
            }
            i1.l0_2.e(composer, state, effect as Function2<Any?, Any?, Any?>)

            // Box holding both animated panels
            val fillModifier = q3_2.c
            val boxPolicy = c0.o_2.d(y1.d_2.a_2.a, false)
            val keyHash = composer.T.hashCode()
            val locals = composer.S()
            val boxModifier = y1.i_2.c(composer, fillModifier)
            val constructor = z2.g_2.a_2.b_4
            // If composer.a is null, i1.i_2.d() runs and a NullPointerException ends the call
            // before any node work.
            if (composer.a == null) {
                i1.i_2.d()
                throw NullPointerException()
            }
            composer.E()
            if (composer.S) {
                composer.q(constructor)
            } else {
                composer.r()
            }
            u3_2.c(composer, boxPolicy, z2.g_2.a_2.f_4)
            u3_2.c(composer, locals, z2.g_2.a_2.e_4)
            val setKeyHash = z2.g_2.a_2.g
            // ci3.a runs only when composer.S is set or composer.z() differs from keyHash.
            if (composer.S || composer.z() != keyHash) {
                ci3.a(keyHash, composer, keyHash, setKeyHash)
            }
            u3_2.c(composer, boxModifier, z2.g_2.a_2.d_4)

            val audioTrack = StateValue.AUDIO_TRACK
            val isAudio = state == audioTrack
            t.f0_2.c(
                isAudio, null, t.b1_2.e(null, 3), t.b1_2.f(u.m_2.e(700, 0, null, 6), 2), null,
                s1.k_2.b(-1804138486, AudioTrackPanel(onDismiss), composer), composer, 200064, 18
            )

            val isAudioTrack = state == audioTrack
            val slideInSpec = u.m_2.e(500, 0, null, 6)
            // Each offset lambda returns the height it gets, so 300 gives 300. It is created only
            // while composer.z() yields the empty marker, then stored with composer.t and reused
            // on later passes.
            var slideInOffset = composer.z()
            if (slideInOffset === empty) {
                slideInOffset = { height: Int -> height }
                composer.t(slideInOffset)
            }
            val slideIn = t.t1_2(slideInOffset as (Int) -> Int)
            val enter = t.x1_2(t.q2_2(null, t.n2_2(slideIn, slideInSpec), null, null, null, 125))
            val slideOutSpec = u.m_2.e(500, 0, null, 6)
            var slideOutOffset = composer.z()
            if (slideOutOffset === empty) {
                slideOutOffset = { height: Int -> height }
                composer.t(slideOutOffset)
            }
            val slideOut = t.u1_2(slideOutOffset as (Int) -> Int)
            t.f0_2.c(
                isAudioTrack, null, enter,
                t.z1_2(t.q2_2(null, t.n2_2(slideOut, slideOutSpec), null, null, null, 125)), null,
                s1.k_2.b(996040129, ItemListPanel(scope, list, item, style, onSelect, onDismiss), composer),
                composer, 196608, 18
            )
            composer.X(true)
        } else {
            composer.F()
        }
        // With no scope returned, nothing is recorded. Otherwise the lambda re-runs drawSection
        // with the same arguments and bit 0 of changed set.
        val restartScope = composer.Z()
        if (restartScope != null) {
            restartScope.d = { nextComposer: androidx.compose.runtime.a_2, _: Int ->
                drawSection(scope, style, list, item, onSelect, state, onDismiss, nextComposer, changed or 1)
            }
        }
    }

    @JvmStatic
    fun drawItem(
        item: PlayerColors,
        selected: PlayerColors?,
        style: DragEvent,
        onSelect: (PlayerColors) -> Unit,
        c: androidx.compose.runtime.a_2,
        changed: Int
    ) {
        val composer = c.i(106607907)
        // Compose change flags, two bits per parameter
        val dirty = changed or (if (composer.L(item)) 4 else 2) or (if (composer.L(selected)) 32 else 16) or
            (if (composer.B(style)) 256 else 128) or (if (composer.B(onSelect)) 2048 else 1024)
        // Here every slot code is ORed in regardless of changed. 0x493 keeps bits 0, 1, 4, 7 and
        // 10, and 1170 (2+16+128+1024) is the all-lower-codes case.
        if (composer.s(dirty and 1, (dirty and 0x493) != 1170)) {
            // A non-null selection decides by equality alone. So if selected differs from item,
            // the chip is inactive even when item.isDefault is true, and with selected null only
            // isDefault counts.
            val isActive = if (selected != null) selected == item else item.isDefault
            val text = item.title
            // The text is a quarter larger than style.textSize: 16 gives 20.
            val fontSize = style.textSize * 1.25f
            val colorOn = if (isActive) ItemColors.selectedPrimary else ItemColors.unselectedPrimary
            val colorOff = if (isActive) ItemColors.selectedSecondary else ItemColors.unselectedSecondary
            // The click lambda captures both onSelect and item, so it is rebuilt when either slot
            // holds its higher code.
            val keysChanged = ((dirty and 0x1c00) == 2048) or ((dirty and 0xe) == 4)
            var onClick = composer.z()
            if (keysChanged || onClick === androidx.compose.runtime.a_2.a_3.a) {
                onClick = { onSelect(item) }
                composer.t(onClick)
            }
            ItemChip(text, fontSize, colorOn, colorOff, onClick as () -> Unit, composer, 0)
        } else {
            composer.F()
        }
        val restartScope = composer.Z()
        if (restartScope != null) {
            restartScope.d = { nextComposer: androidx.compose.runtime.a_2, _: Int ->
                drawItem(item, selected, style, onSelect, nextComposer, changed or 1)
            }
        }
    }
}
