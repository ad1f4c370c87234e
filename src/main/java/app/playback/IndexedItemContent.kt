/*
 * Draws the chip for one index of items through CardComponents.drawItem, giving it an
 * ItemClickHandler built from onSelect and onClick.
 */
package app.playback

import player.compose.PlayerColors
import kotlin.jvm.functions.Function4
import ya.DragEvent

/**
 * Indexed item content for the lazy list.
 */
class IndexedItemContent(
    val items: List<PlayerColors>,
    val selected: PlayerColors?,
    val style: DragEvent,
    val onSelect: (PlayerColors) -> Unit,
    val onClick: (PlayerColors) -> Unit
) : Function4<e0.e_2, Int, androidx.compose.runtime.a_2, Int, Unit> {
    override operator fun invoke(scope: e0.e_2, idx: Int, c: androidx.compose.runtime.a_2, changed: Int) {
        // Compose change flags for the scope and the index
        var dirty = if ((changed and 6) == 0) {
            (if (app.resource.table.L(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (c.e(idx)) 32 else 16)
        }
        // (dirty and 0x93) equals 146 only when bits 1, 4 and 7 are set and bit 0 is clear, and
        // only then is the second argument false.
        if (c.s(dirty and 1, (dirty and 0x93) != 146)) {
            // An idx outside items throws IndexOutOfBoundsException.
            val item = items[idx]
            app.resource.table.M(-2146634130)
            // Because the checks are joined with `or` rather than `||`, both run every time.
            val handlersChanged = app.resource.table.L(onSelect) or app.resource.table.L(onClick)
            var handler = c.z()
            if (handlersChanged || handler === androidx.compose.runtime.a_2.a_3.a) {
                handler = ItemClickHandler(onSelect, onClick)
                c.t(handler)
            }
            // Passing 0 as changed leaves drawItem to compute every slot code itself.
            CardComponents.drawItem(item, selected, style, handler as (PlayerColors) -> Unit, c, 0)
            app.resource.table.G()
        } else {
            app.resource.table.F()
        }
    }
}
