/*
 * Takes a coroutine scope and a list. It runs DividerHelper.resolveAll on Dispatchers.INSTANCE
 * with flag true, then resolves that result against the scope with an IndexedArgSupplier built
 * from 1 and the original list.
 */
package rr;

import app.ui.lambda.DividerHelper;

import com.fennoria.IndexedArgSupplier;

import java.util.ArrayList;
import java.util.List;

import kq.Function2;

import rq.CoroutineScope;

import sr.Wrappers;

import yr.Dispatchers;

public final class ListTransformer implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        List list = (List) obj2;
        ArrayList resolvedList = DividerHelper.resolveAll(Dispatchers.INSTANCE, list, true);
        Resolution resolution = DividerHelper.resolve(scope, resolvedList, new IndexedArgSupplier(1, list));
        // A null resolution returns null instead of being wrapped.
        if (resolution != null) {
            return Wrappers.wrap(resolution);
        }
        return null;
    }
}
