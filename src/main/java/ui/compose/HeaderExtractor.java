/*
 * Save callback that asks a StateRegistry for all its saved values and turns an empty map into
 * null, so only a non-empty map is ever returned; the first argument is only cast.
 */
package ui.compose;

import java.util.List;
import java.util.Map;

import functions.TwoArgFunction;

import saving.ComposerStateHolder;

public final class HeaderExtractor implements TwoArgFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerStateHolder composerStateHolder = (ComposerStateHolder) obj;
        Map<String, List<Object>> c = ((StateRegistry) obj2).saveAll();
        if (c.isEmpty()) {
            return null;
        }
        return c;
    }
}
