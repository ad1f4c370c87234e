/*
 * One deferred action with two modes fixed by which constructor runs: mode 0 supplies a view-model
 * item from a key and a b_2, mode 1 removes the key from the target's z collection under its lock
 * and returns c0_2.a.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import js.m_2;

import kq.a_2;

import vp.c0_2;

public final class MkyTimelineRemoveOrLoadAction implements a_2 {
    public final int classId;
    public final int key;
    public final Object target;

    /**
     * Fixes selector 0, so invoke takes the item branch.
     */
    public MkyTimelineRemoveOrLoadAction(int i, iw.b_2 misskeyUser) {
        this.classId = 0;
        this.key = i;
        this.target = misskeyUser;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return MkyTimelineViewModel.supplyForItem(this.key, (iw.b_2) this.target);
            default:
                m_2 http2Connection = (m_2) this.target;
                int i = this.key;
                // Dereferences k before locking, so a null k throws NullPointerException and
                // nothing is removed.
                http2Connection.k.getClass();
                // Holding the target's monitor serializes this removal with other code
                // synchronized on the same object.
                synchronized (http2Connection) {
                    http2Connection.z.remove(i);
                }
                return c0_2.a;
        }
    }

    /**
     * Fixes selector 1 and stores the target and key for the removal branch.
     */
    public MkyTimelineRemoveOrLoadAction(m_2 http2Connection, int i, js.b_2 http2ErrorCode) {
        this.classId = 1;
        this.target = http2Connection;
        this.key = i;
    }
}
