/*
 * Index 0 forwards a Composer and Integer to ComposableSingletons$MstProfileEditScreenKt.e. Any
 * other index treats the arguments as a c_2 and a List. It builds a list with t3_2.h from d_2.a
 * and the input, then passes it and a TargetDispatchSupplier to t3_2.d.
 */
package com.fennoria.profile_edit_mst;

import androidx.compose.runtime.Composer;

import app.ui.lambda.t3_2;

import com.fennoria.db_impl.TargetDispatchSupplier;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import rq.c_2;

import yr.d_2;

public final class MstProfileEditListLambda2 implements Function2 {
    public final int index;

    public MstProfileEditListLambda2(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        switch (i) {
            case 0:
                return ComposableSingletons$MstProfileEditScreenKt.e((Composer) obj, ((Integer) obj2).intValue());
            default:
                c_2 coroutineScope = (c_2) obj;
                List list = (List) obj2;
                // getClass on a null scope or list throws NullPointerException before any list is
                // built.
                coroutineScope.getClass();
                list.getClass();
                ArrayList dispatchedList = t3_2.h(d_2.a, list, true);
                dispatchedList.getClass();
                return t3_2.d(coroutineScope, dispatchedList, new TargetDispatchSupplier(list, 5));
        }
    }
}
