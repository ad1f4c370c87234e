/*
 * Two-argument callback with two modes chosen by kind. Kind 0 measures subcomposed items: it wraps
 * the prefetch content and the incoming SubcomposeScope in an ItemMeasureScope and passes that,
 * with the packed constraints, to the LayoutMeasurer. Any other kind fills a context menu for a
 * text field from its editable flag, current text, mapped selection and menu state, with a
 * MenuCallback built from the field, the coroutine scope and the context.
 */
package ui.compose;

import android.content.Context;

import async.CoroutineScope;

import editing.ContextMenuBuilder;
import editing.MenuCallback;
import editing.TextFieldState;

import functions.TwoArgFunction;

import geometry.SizeConstraints;

import lang.UnitValue;

import mapping.OffsetMapper;

import menu.PayloadHolder;

import ranges.TypeSufficientDefinition;

import sublayout.SubcomposeScope;

import text.SelectionValue;
import text.TextValue;

public final class ContextualAction implements TwoArgFunction {
    public final int kind;
    public final Object second;
    public final Object other;

    public ContextualAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.second = obj;
        this.other = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // PrefetchHost creates kind 0 with a PrefetchContent as second and a
                // LayoutMeasurer as other.
                return ((LayoutMeasurer) this.other).measure(new ItemMeasureScope((PrefetchContent) this.second, (SubcomposeScope) obj), ((SizeConstraints) obj2).packed);
            default:
                TextFieldState textFieldState = (TextFieldState) this.second;
                CoroutineScope coroutineScope = (CoroutineScope) this.other;
                PayloadHolder payloadHolder = (PayloadHolder) obj;
                Context context = (Context) obj2;
                boolean j2 = textFieldState.isEditable();
                TextValue m = textFieldState.currentText();
                // When there is no current text, a null string is passed on to the menu.
                String str = m != null ? m.text : null;
                SelectionValue selectionValue = textFieldState.selection;
                SelectionValue selectionValue2;
                if (selectionValue != null) {
                    // map both packed ends of the selection through the offset mapper
                    long j3 = selectionValue.range;
                    OffsetMapper offsetMapper = textFieldState.offsetMapper;
                    // The range keeps one offset in the high 32 bits and the other in the low 32
                    // bits. For example, 0x0000000300000007 maps offsets 3 and 7, and the two
                    // mapped values are packed again by TypeSufficientDefinition.pack.
                    long j = TypeSufficientDefinition.pack(offsetMapper.map((int) (j3 >> 32)), offsetMapper.map((int) (j3 & 4294967295L)));
                    selectionValue2 = new SelectionValue(j);
                } else {
                    selectionValue2 = null;
                }
                ContextMenuBuilder.populate(payloadHolder, context, j2, str, selectionValue2, textFieldState.menuState, new MenuCallback(textFieldState, coroutineScope, context));
                return UnitValue.INSTANCE;
        }
    }
}
