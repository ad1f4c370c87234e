/*
 * Provides five stateless one-argument functions chosen by the variant alone; no target is
 * captured, so each branch works only on its argument. Two branches forward the argument to static
 * helpers, and the rest handle it inline.
 */
package app.dispatch3;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_compose.ComposableSingletons$SearchAreaKt;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryRepository;

import java.util.Map;

import functions.OneArgFunction;

import core.Unit;

import data.HeaderValue;

import text.StringEscaper;

public final class SingleArgDispatch implements OneArgFunction {
    public final int variant;

    public SingleArgDispatch(int i) {
        this.variant = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                return AccountSelectionHistoryRepository.applyEdit((PrefUtil2.Editor) arg);
            case 1:
                return ComposableSingletons$SearchAreaKt.onSearchTextChanged((String) arg);
            case 2:
                // Yields true only for the colon character; a null argument throws
                // NullPointerException on unboxing.
                return Boolean.valueOf(((Character) arg).charValue() == ':');
            case 3:
                ((Long) arg).longValue();
                return Unit.INSTANCE;
            default:
                // Formats a map entry as the escaped String key, a colon, then String.valueOf of
                // the HeaderValue, so a null value appears as the text null.
                Map.Entry entry = (Map.Entry) arg;
                String key = (String) entry.getKey();
                HeaderValue value = (HeaderValue) entry.getValue();
                StringBuilder builder = new StringBuilder();
                StringEscaper.appendEscaped(key, builder);
                builder.append(':');
                builder.append(value);
                return builder.toString();
        }
    }
}
