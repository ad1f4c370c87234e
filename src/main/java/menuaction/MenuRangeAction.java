/*
 * Kind 0 returns MenuActionType.createReportTaiitsuAction for a Context; other kinds pass the low
 * 32 bits of a TextLayoutInfo's range and its text to Module.indexOf and return a TextRange
 * measured from that offset.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import selection.SelectionValue;

import functions.OneArgFunction;

import strings.Module;

import text.TextRange;

import textfield.TextLayoutBase;
import textfield.TextLayoutInfo;

public final class MenuRangeAction implements OneArgFunction {
    public final int kind;
    
    public MenuRangeAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createReportTaiitsuAction((Context)o);
            }
            default: {
                final TextLayoutBase textLayoutBase = (TextLayoutInfo)o;
                final String text = textLayoutBase.text.value;
                final long range = textLayoutBase.range;
                final int defaultValue = SelectionValue.defaultValue;
                // The range's low 32 bits serve both as the Module.indexOf input and as the base
                // subtracted from its result.
                final int indexOf = Module.indexOf((int)(range & 0xFFFFFFFFL), text);
                Object o2 = null;
                // A result of -1 leaves o2 null; otherwise, for example, low bits 5 and index 9
                // give new TextRange(0, 4).
                if (indexOf != -1) {
                    o2 = new TextRange(0, indexOf - (int)(textLayoutBase.range & 0xFFFFFFFFL));
                }
                return o2;
            }
        }
    }
}
