/*
 * Packs three unrelated two-argument functions into one class, and the type field picks one at
 * call time. Type 0 passes a composer to the emoji picker dialog fragment's content, and type 1
 * renders a TextFieldState through TextFieldStateContent. Any other type compares two
 * TimelineEntry values by their layout boxes, measured in the coordinate space of a SortLogMessage
 * target. The class that target must have is fixed by type, so a mismatched pair fails with
 * ClassCastException on the first invoke.
 */
package com.fennoria.unicode_emoji_picker;

import com.google.android.gms.common.api.internal.m_2;

import androidx.compose.runtime.Composer;

import state.ChangedFlags;

import functions.Function2;

import textinput.TextFieldStateContent;

import base.UnitValue;

import elements.TextFieldState;
import elements.TimelineEntry;

import layout.SortLogMessage;

public final class EmojiPickerComposeFunction
implements Function2 {
    /**
     * Chooses the branch in invoke: 0 and 1 are named cases, and any other value reaches the
     * comparison branch.
     */
    public final int type;
    /**
     * Held as Object; its real class depends on type: UnicodeEmojiPickerDialogFragment for 0,
     * TextFieldState for 1, SortLogMessage otherwise.
     */
    public final Object target;

    // always selects the text field variant
    public EmojiPickerComposeFunction(TextFieldState textFieldState, int type) {
        this.type = 1;
        this.target = textFieldState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.type) {
            case 0:
                return UnicodeEmojiPickerDialogFragment.composeContent((UnicodeEmojiPickerDialogFragment) this.target,
                        (Composer) object, (Integer) object2);
            case 1:
                {
                    TextFieldState textFieldState = (TextFieldState) this.target;
                    Composer composer = (Composer) object;
                    ((Integer) object2).getClass();
                    // The incoming integer is only unboxed so that a null fails; the fixed value
                    // ChangedFlags.update(1) is passed in its place.
                    TextFieldStateContent.content(textFieldState, composer, ChangedFlags.update(1));
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    SortLogMessage container = (SortLogMessage) this.target;
                    TimelineEntry firstEntry = (TimelineEntry) object;
                    TimelineEntry secondEntry = (TimelineEntry) object2;
                    SortLogMessage firstCoordinates = firstEntry.getCoordinates();
                    SortLogMessage secondCoordinates = secondEntry.getCoordinates();
                    // Stays zero when the second entry has no coordinates, so a missing layout box
                    // becomes an empty box at the origin.
                    long secondTopLeft = 0L;
                    long firstTopLeft;
                    long firstBottomRight;
                    if (firstCoordinates != null) {
                        // Positions are packed longs, with the float bits of x in the upper 32
                        // bits and of y in the lower 32. size() packs integer width and height the
                        // same way. Adding the two gives the bottom-right corner: top-left (10,
                        // 20) with size 100x40 gives right 110 and bottom 60, which are repacked
                        // into firstBottomRight.
                        firstTopLeft = container.localPositionOf(firstCoordinates, 0L);
                        float right = Float.intBitsToFloat((int) (firstTopLeft >> 32)) + (int) (firstCoordinates.size() >> 32);
                        float bottom = Float.intBitsToFloat((int) (firstTopLeft & 0xffffffffL)) + (int) (firstCoordinates.size() & 0xffffffffL);
                        long rightBits = Float.floatToRawIntBits(right);
                        firstBottomRight = Float.floatToRawIntBits(bottom) & 0xffffffffL | rightBits << 32;
                    } else {
                        // A null coordinate source gives a zero-size box at the origin rather than
                        // an exception.
                        firstTopLeft = 0L;
                        firstBottomRight = 0L;
                    }
                    long secondBottomRight;
                    if (secondCoordinates != null) {
                        secondTopLeft = container.localPositionOf(secondCoordinates, 0L);
                        float right = Float.intBitsToFloat((int) (secondTopLeft >> 32)) + (int) (secondCoordinates.size() >> 32);
                        float bottom = Float.intBitsToFloat((int) (secondTopLeft & 0xffffffffL)) + (int) (secondCoordinates.size() & 0xffffffffL);
                        long rightBits = Float.floatToRawIntBits(right);
                        secondBottomRight = Float.floatToRawIntBits(bottom) & 0xffffffffL | rightBits << 32;
                    } else {
                        secondBottomRight = 0L;
                    }
                    // Unpacks both corners of both boxes into edges, widths and heights for the
                    // overlap test below.
                    float firstBottom = Float.intBitsToFloat((int) (firstBottomRight & 0xffffffffL));
                    float firstTop = Float.intBitsToFloat((int) (firstTopLeft & 0xffffffffL));
                    float firstHeight = firstBottom - firstTop;
                    float firstRight = Float.intBitsToFloat((int) (firstBottomRight >> 32));
                    float firstLeft = Float.intBitsToFloat((int) (firstTopLeft >> 32));
                    float firstWidth = firstRight - firstLeft;
                    float secondBottom = Float.intBitsToFloat((int) (secondBottomRight & 0xffffffffL));
                    float secondTop = Float.intBitsToFloat((int) (secondTopLeft & 0xffffffffL));
                    float secondHeight = secondBottom - secondTop;
                    float secondRight = Float.intBitsToFloat((int) (secondBottomRight >> 32));
                    float secondLeft = Float.intBitsToFloat((int) (secondTopLeft >> 32));
                    float secondWidth = secondRight - secondLeft;
                    // Each overlap is clamped at zero, so boxes that don't touch give 0 rather
                    // than a negative length.
                    float overlapTop = Math.max(firstTop, secondTop);
                    float overlapHeight = Math.max(0.0F, Math.min(firstBottom, secondBottom) - overlapTop);
                    float overlapLeft = Math.max(firstLeft, secondLeft);
                    // Example: first at (0,0) with size 100x40, second at (120,10) with size
                    // 100x40. Vertical overlap is min(40,50)-10 = 30, which is at least half of
                    // 40. Horizontal overlap clamps to 0, which is below half of 100, so the lefts
                    // 0 and 120 are compared. Boxes stacked on top of each other would compare
                    // their tops instead.
                    float overlapWidth = Math.max(0.0F, Math.min(firstRight, secondRight) - overlapLeft);
                    // same row (enough vertical overlap, little horizontal overlap): order by x, else by y
                    return (overlapHeight >= firstHeight * 0.5F || overlapHeight >= secondHeight * 0.5F)
                            && overlapWidth < firstWidth * 0.5F && overlapWidth < secondWidth * 0.5F
                            ? m_2.a(Float.valueOf(firstLeft), Float.valueOf(secondLeft))
                            : m_2.a(Float.valueOf(firstTop), Float.valueOf(secondTop));
                }
        }
    }

    /**
     * General constructor that takes any target and type; the caller must pair them as described
     * on the target field.
     */
    public EmojiPickerComposeFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
