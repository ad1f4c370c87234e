/*
 * Runs one of two callbacks chosen by kind. Kind 0 hands the owner to
 * LegacyMastodonPublishActivity.mastodonReplyAreaContent. Any other kind takes a lock on the
 * owner's c field and passes each qualifying element of a Set to the owner's h field through d. An
 * element qualifies if it is not a w1.v_2, or if its F(1) is true. The owner's B() result, if
 * non-null, is then resumed after the lock is released.
 */
package com.fennoria.publish_mst;

import java.util.Set;

public final class MastodonPublishSnapshotFunction implements kq.p_2 {
    public final int kind;
    public final Object owner;

    public MastodonPublishSnapshotFunction(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        wq.h_2<vp.c0_2> takeContinuation;
        switch (this.kind) {
            case 0:
                return LegacyMastodonPublishActivity.mastodonReplyAreaContent((LegacyMastodonPublishActivity) this.owner, (androidx.compose.runtime.a_2) obj, (Integer) obj2);
            default:
                i1.n2_2 recomposer = (i1.n2_2) this.owner;
                Set<Object> set = (Set) obj;
                w1.g_2 snapshot = (w1.g_2) obj2;
                synchronized (recomposer.c) {
                    // When the state compares below Idle, nothing is recorded and no continuation
                    // is taken.
                    if (((i1.n2_2.d_2) recomposer.u.getValue()).compareTo(i1.n2_2.d_2.Idle) >= 0) {
                        r.j0_2<Object> pending = recomposer.h;
                        if (set instanceof j1.e_2) {
                            // Walk the occupied slots of each 8-slot metadata group
                            r.t0_2 storage = ((j1.e_2) set).a;
                            Object[] elements = storage.b;
                            long[] metadata = storage.a;
                            // storage.a holds one long per group of eight one-byte slot tags, and
                            // storage.b holds the element at index group*8+slot. With fewer than
                            // two longs, nothing is scanned.
                            int length = metadata.length - 2;
                            if (length >= 0) {
                                int i = 0;
                                while (true) {
                                    long j = metadata[i];
                                    // The constant equals 0x8080808080808080L. A group is skipped
                                    // when every one of its tag bytes has its high bit set and its
                                    // low bit clear, since then no slot can be occupied.
                                    if ((((~j) << 7) & j & 0x8080808080808080L) != -9187201950435737472L) {
                                        // This yields 8 while i < length. At i == length, ~0 is -1
                                        // and -1>>>31 is 1, so the last group checks only 7 slots.
                                        int groupSize = 8 - ((~(i - length)) >>> 31);
                                        for (int slot = 0; slot < groupSize; slot++) {
                                            // A clear high bit in the lowest tag byte marks the
                                            // slot as occupied.
                                            if ((0xffL & j) < 128L) {
                                                Object element = elements[(i << 3) + slot];
                                                if (!(element instanceof w1.v_2) || ((w1.v_2) element).F(1)) {
                                                    pending.d(element);
                                                }
                                            }
                                            // Shifting moves the next slot's tag into the low
                                            // byte, which is the only byte tested.
                                            j >>= 8;
                                        }
                                        if (groupSize != 8) {
                                            break;
                                        }
                                    }
                                    if (i == length) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            for (Object element : set) {
                                if (!(element instanceof w1.v_2) || ((w1.v_2) element).F(1)) {
                                    pending.d(element);
                                }
                            }
                        }
                        takeContinuation = recomposer.B();
                    } else {
                        takeContinuation = null;
                    }
                }
                // Resuming takes place outside the synchronized block, so the continuation never
                // runs while the lock is held.
                if (takeContinuation != null) {
                    ((wq.j_2) takeContinuation).resumeWith(vp.c0_2.a);
                }
                return vp.c0_2.a;
        }
    }
}
