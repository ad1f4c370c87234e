/*
 * Kind 0 returns MenuActionType.createQuoteAction for a Context; other kinds combine a
 * TextLayoutInfo's current value with its packed range to build a TextRange, or return null when
 * there is no current value.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import selection.SelectionValue;

import functions.OneArgFunction;

import text.TextRange;

import textfield.TextLayoutBase;
import textfield.TextLayoutInfo;

public final class MenuOffsetAction implements OneArgFunction {
    public final int kind;
    
    public MenuOffsetAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createQuoteAction((Context)o);
            }
            default: {
                final TextLayoutBase textLayoutBase = (TextLayoutInfo)o;
                // currentValue() may return null, which is the only case that skips building a
                // range.
                final Number n = textLayoutBase.currentValue();
                Object o3;
                if (n != null) {
                    final int intValue = n.intValue();
                    final long range = textLayoutBase.range;
                    final int defaultValue = SelectionValue.defaultValue;
                    // Only the low 32 bits of range are used; for example, low bits 10 and a
                    // current value of 4 give new TextRange(6, 0).
                    o3 = new TextRange((int)(range & 0xFFFFFFFFL) - intValue, 0);
                }
                else {
                    o3 = null;
                }
                return o3;
            }
        }
    }
}
