package widget;

import functions.Function1;

import units.PackedOffset;

/**
 * Packs a float offset into one long.
 */
public final class OffsetPackFunction implements Function1 {
    @Override
    public final Object invoke(Object offset) {
        Offset offset2 = (Offset) offset;
        // rounded x in the high 32 bits, rounded y in the low 32 bits
        return new PackedOffset((((long) Math.round(offset2.x)) << 32) | (((long) Math.round(offset2.y)) & 4294967295L));
    }
}
