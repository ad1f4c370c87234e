/*
 * One-argument callable with three behaviours picked by kind: 0 removes a user's tweets, 1 removes
 * a deck tab that matches a condition, and any other value treats the argument as a key. A key
 * runs only if it is in the captured set, and its stored entries are collected from holder.b and
 * each is handed to holder.c.d. The captured values must have the types that the chosen branch
 * casts to.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.Deck;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import i1.n1_2;

import java.util.Set;

import torvanix.api.entity.Account;

import r.j0_2;
import r.r0_2;
import r.t0_2;

import vp.c0_2;

import yq.y_2;

public final class SetMembershipFunction implements kq.l_2 {
    public final int kind;
    public final Object captured;
    public final Object secondCaptured;

    public SetMembershipFunction(int kind, Object captured, Object secondCaptured) {
        this.kind = kind;
        this.captured = captured;
        this.secondCaptured = secondCaptured;
    }

    @Override
    public final Object invoke(Object obj) {
        n1_2 holder;
        switch (kind) {
            case 0:
                return MstUserLongClickMenuPresenterKt.removeUserTweets((MstTimelineViewModel) captured, (Account) secondCaptured, (Account) obj);
            case 1:
                return MainActivityViewModelImpl.removeTabFromDeckMatching((kq.l_2) captured, (MainActivityViewModelImpl) secondCaptured, (Deck) obj);
            default: {
                Set keys = (Set) captured;
                holder = (n1_2) secondCaptured;
                // A key that is not in the set, or that has no entry in the map, does nothing and
                // still returns c0_2.a.
                if (keys.contains(obj)) {
                    r0_2 map = holder.b;
                    j0_2<y_2<c0_2>> sendWaiters = holder.c;
                    Object found = map.d(obj);
                    if (found != null) {
                        // the stored value is either a single entry or a set of entries
                        if (found instanceof j0_2) {
                            t0_2 table = (t0_2) found;
                            Object[] values = table.b;
                            long[] metadata2 = table.a;
                            // Each long in metadata packs eight one-byte slot markers, and the
                            // final long takes part only through last. With a length under 2, last
                            // is negative and nothing is scanned.
                            int last = metadata2.length - 2;
                            if (last >= 0) {
                                int index = 0;
                                while (true) {
                                    long bits = metadata2[index];
                                    // The group is skipped only when every byte has its high bit
                                    // set and its low bit clear, which means none of its slots
                                    // holds a value.
                                    if ((~(bits << 7) & bits & -9187201950435737472L) != -9187201950435737472L) {
                                        // The limit is 8 while index is below last and 7 at last.
                                        // For example, with metadata length 3, last is 1, so group
                                        // 0 scans 8 slots and group 1 scans 7 before the loop
                                        // breaks.
                                        int limit = 8 - (~(index - last) >>> 31);
                                        for (int n = 0; n < limit; n++) {
                                            // A marker below 128 marks a filled slot. Slot n of
                                            // group index maps to values[index * 8 + n], and bits
                                            // shifts right by 8 to bring up the next marker.
                                            if ((bits & 255) < 128) {
                                                sendWaiters.d((y_2) values[(index << 3) + n]);
                                            }
                                            bits >>= 8;
                                        }
                                        // A limit below 8 only happens at the last group, so this
                                        // ends the scan there.
                                        if (limit != 8) {
                                            break;
                                        }
                                    }
                                    if (index == last) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                        } else {
                            sendWaiters.d((y_2) found);
                        }
                    }
                }
                return c0_2.a;
            }
        }
    }
}
