/*
 * Captures two objects and a case id as a one-argument function. Id 0 unboxes an index for
 * invokeFunctionAt, and id 1 confirms deleting a list through its presenter. Any other id walks
 * the pairs that l0.t_2.d builds from the captured list and the holder's a field. For each pair it
 * calls q1_2.a_2.u on the scope.
 */
package com.fennoria.config_impl.compose;

import com.fennoria.pf_fediverse.mst_lists.presenter.DeleteConfirmDialogState;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenter;

import java.util.ArrayList;
import java.util.List;

import kq.l_2;

import l0.p1_2;

import torvanix.api.entity.MstList;

import vp.c0_2;

import x2.q1_2;

public final class ToolbarSettingsListLambda implements l_2 {
    public final int id;
    public final Object first;
    public final Object second;

    public ToolbarSettingsListLambda(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                return BottomToolbarSettingsScreenKt.invokeFunctionAt((List) this.first, (l_2) this.second, ((Integer) obj).intValue());
            }
            case 1: {
                return MstListLongClickMenuPresenter.onDeleteConfirmed((MstListLongClickMenuPresenter) this.first, (DeleteConfirmDialogState) this.second, (MstList) obj);
            }
            default: {
                List list = (List) this.first;
                p1_2 holder = (p1_2) this.second;
                q1_2.a_2 scope = (q1_2.a_2) obj;
                ArrayList pairs = l0.t_2.d(list, holder.a);
                // A null result means there are no pairs, so nothing is called and the branch
                // still returns c0_2.a.
                if (pairs != null) {
                    int size = pairs.size();
                    for (int i = 0; i < size; i++) {
                        vp.m_2 pair = (vp.m_2) pairs.get(i);
                        Object item = pair.a;
                        Object provider = pair.b;
                        kq.a_2 noArgFunction = (kq.a_2) provider;
                        // A null provider passes 0L; otherwise the provider is invoked and the a
                        // field of its y3.j_2 result is used.
                        q1_2.a_2.u(scope, (q1_2) item, noArgFunction != null ? ((y3.j_2) noArgFunction.invoke()).a : 0L);
                    }
                }
                return c0_2.a;
            }
        }
    }
}
