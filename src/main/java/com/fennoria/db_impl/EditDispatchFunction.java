/*
 * A one-argument function whose kind picks among four unrelated jobs: running a user-info delete
 * transaction body, dismissing a list-edit dialog with an error text, making one or two U0 calls
 * on the argument, and packing a size into a long offset stored through setValue. The two captured
 * values carry the context each job needs. The invoke argument supplies the per-call input.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mst_lists.presenter.ListEditDialogState;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListEditPresenter;

import app.compose.lambdas.q6_2;

import androidx.compose.runtime.State;

import i2.g_2;

import kotlin.jvm.functions.Function1;

import ta.h_2;

import y3.c_2;

public final class EditDispatchFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public EditDispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return FediverseUserInfoDataStoreImpl.deleteAllUserInfoTransactionBody(
                        (FediverseUserInfoDataStoreImpl) this.first,
                        (AccountIdWIN) this.second,
                        (h_2) arg);
            case 1:
                String errorText = (String) arg;
                MstListEditPresenter presenter = (MstListEditPresenter) this.first;
                ListEditDialogState dialogState = (ListEditDialogState) this.second;
                return MstListEditPresenter.dismissAndRefresh(presenter, dialogState, errorText);
            case 2:
                i2.d_2 drawScope = (i2.d_2) arg;
                State colorState = (State) this.first;
                State offsetState = (State) this.second;
                float strokeWidthPx = drawScope.n1(q6_2.c);
                long color = ((g2.u0_2) colorState.getValue()).a;
                float yOffset = drawScope.n1(h1.f0_2.c / 2);
                // Half the stroke width is subtracted from each position passed to U0. With
                // strokeWidthPx 4 and yOffset 10, the first call gets 8.
                float halfStroke = strokeWidthPx / 2;
                i2.d_2.U0(drawScope, color, yOffset - halfStroke, 0L, new i2.h_2(strokeWidthPx, 0.0F, 0, 0, 30), 108);
                // The second U0 call is made only when the offset state's value compares greater
                // than zero. For a zero or negative offset, only the first call runs.
                if (y3.f_2.a(((y3.f_2) offsetState.getValue()).a, 0) > 0) {
                    i2.d_2.U0(drawScope, ((g2.u0_2) colorState.getValue()).a,
                            drawScope.n1(((y3.f_2) offsetState.getValue()).a) - halfStroke,
                            0L, g_2.a, 108);
                }
                // The drawing and offset branches both return the same static value rather than a
                // computed result.
                return vp.c0_2.a;
            default: {
                c_2 density = (c_2) this.first;
                i1.r1_2 actionContext = (i1.r1_2) this.second;
                y3.h_2 packedSize = (y3.h_2) arg;
                // Each half of the packed size is extracted and passed through density.p0 to get
                // an int.
                int xDp = density.p0(y3.h_2.b(packedSize.a));
                int yDp = density.p0(y3.h_2.a(packedSize.a));
                // Puts x in the high 32 bits and y in the low 32 bits. The mask stops a negative y
                // from sign-extending over x. For example, x 3 and y 5 give 0x0000000300000005.
                long offsetLong = (long) xDp << 32 | (yDp & 4294967295L);
                actionContext.setValue(new y3.l_2(offsetLong));
                return vp.c0_2.a;
            }
        }
    }
}
