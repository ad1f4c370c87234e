/*
 * Carries three captured objects and a kind code. Kind 0 forwards them to a menu helper of
 * MstAddMainOtherMenuItemsAndroidUseCase, and any other kind runs invokeLambda. invokeLambda works
 * on the queue in first's t field, starting from the tail. It resumes each queued continuation
 * with Unit and removes it, until an entry's supplier gives a non-null result that x_2.c2 rejects.
 * It may then clear first's u flag, and it always stores x_2.a2's result into second's e field.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import com.fennoria.pf_core.CrashReportEnqueueListener;
import com.fennoria.pf_core.PagerFragmentImpl;

import f2.e_2;

import j1.MutableVector;

import vp.Unit;

import y.h4_2;
import y.t_2;
import y.u_2;
import y.x_2;

public final class MenuActionTask implements kq.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the last constructor parameter, although it is stored first.
     */
    public MenuActionTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return MstAddMainOtherMenuItemsAndroidUseCase.addMainMenuItems$lambda$3(
                        (MstAddMainOtherMenuItemsAndroidUseCase) first,
                        (String) second,
                        (PagerFragmentImpl) third
                );
            default:
                return invokeLambda();
        }
    }

    private Object invokeLambda() {
        x_2 focusTransactionManager = (x_2) first;
        h4_2 rootFocusNode = (h4_2) second;
        u_2 keyEvent = (u_2) third;

        // Resume and drop pending requests from the end of the queue while their bounds are gone or fully visible
        t_2 requestFocusParams2 = focusTransactionManager.t;
        // Example: a queue holds three entries, the last supplier gives null and the middle one
        // gives a result that c2 rejects. One entry is resumed and removed, and two remain.
        while (requestFocusParams2.a.size != 0) {
            MutableVector queue = requestFocusParams2.a;
            int index = queue.size;
            int lastIndex = index - 1;
            if (index == 0) {
                CrashReportEnqueueListener.throwNoSuchElement("MutableVector is empty.");
                return null;
            }
            // This peeks at the last entry without removing it; the entry is removed below only
            // when the loop does not break.
            e_2 focusResult = (e_2) ((x_2.a_2) queue.content[lastIndex]).a.invoke();
            boolean shouldRequestFocus;
            if (focusResult != null) {
                // A null result lets the entry be dropped. A non-null result stops the loop only
                // when c2 returns false, and that entry stays queued.
                shouldRequestFocus = !x_2.c2(focusTransactionManager, focusResult, 0L, 0L, 3);
            } else {
                shouldRequestFocus = false;
            }
            if (shouldRequestFocus) {
                break;
            }

            MutableVector queue2 = requestFocusParams2.a;
            // The removal takes the same tail entry that was just peeked. Its continuation in
            // field b is resumed after removal, so at that point the queue is already shorter.
            x_2.a_2 requestFocusParams = (x_2.a_2) queue2.removeAt(queue2.size - 1);
            requestFocusParams.b.resumeWith(Unit.INSTANCE);
        }

        // u is cleared only when s gives a non-null result that c2 accepts; otherwise it stays set
        // for the next invocation.
        if (focusTransactionManager.u) {
            e_2 focusResult2 = (e_2) focusTransactionManager.s.invoke();
            boolean b2 = false;
            if (focusResult2 != null) {
                b2 = x_2.c2(focusTransactionManager, focusResult2, 0L, 0L, 3);
            }
            if (b2) {
                focusTransactionManager.u = false;
            }
        }
        // This runs even when the loop stopped early, and it overwrites any earlier value of e.
        rootFocusNode.e = x_2.a2(focusTransactionManager, keyEvent, 0L);
        return Unit.INSTANCE;
    }
}
