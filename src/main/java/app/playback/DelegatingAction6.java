/*
 * Performs one of four actions chosen by kind. Kind 0 calls player.u() and then a follow-up
 * action, and kinds 1 and 2 forward to ad-click and folder-saving helpers. The default branch
 * searches a composition's slot table for the exact argument object. It returns an x1.a_2 built
 * from the resolved path and composition.C. The search compares by reference, so an equal but
 * distinct object never matches.
 */
package app.playback;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.ads.LineWrapper;
import com.fennoria.ads.LineWrapper$createAdView$1;
import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;

import i1.v2_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DelegatingAction6 implements kq.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingAction6(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0: {
                Object target = this.target;
                xa.d_2 player = (xa.d_2) target;
                kq.a_2 action = (kq.a_2) argument;
                // The follow-up action runs only after player.u() returns.
                player.u();
                action.invoke();
                return vp.c0_2.a;
            }
            case 1:
                return LineWrapper$createAdView$1.handleClick((LineWrapper) this.target, (FiveAdInterface) argument);
            case 2:
                return ImageViewerSettingsFragment.saveSelectedFolder(
                        (ImageViewerSettingsFragment) this.target, (File) argument);
            default: {
                x1.g_2 mapper = (x1.g_2) this.target;
                androidx.compose.runtime.c_2 composition = mapper.a;

                // Locates the group or slot holding the argument value in the slot table
                l1.j_2 table = composition.c;
                l1.i_2 cursor = table.J0();
                // i walks group indices from 0, checked against table.b on every pass.
                int i = 0;
                x1.l_2 foundPath;
                try {
                    search:
                    while (true) {
                        int size = table.b;
                        // Reset on each pass, so that leaving through the size check yields null,
                        // meaning not found.
                        foundPath = null;
                        if (i >= size) {
                            break;
                        }
                        checkNode:
                        {
                            // When cursor.l(i) holds for group i, its value from cursor.n(i) is
                            // tested first. A match gives a path with a null data index.
                            if (cursor.l(i)) {
                                Object value = cursor.n(i);
                                if (value != argument) {
                                    // A v2_2 also matches when its field a is the argument, so
                                    // wrapped values are found as well as bare ones.
                                    v2_2 rememberedValue = value instanceof v2_2 ? (v2_2) value : null;
                                    if ((rememberedValue != null ? rememberedValue.a : null) != argument) {
                                        // Falls through to the slot scan of the same group when
                                        // the group value does not match.
                                        break checkNode;
                                    }
                                }
                                foundPath = new x1.l_2(i, null);
                                // This unlabeled break leaves the enclosing while loop, ending the
                                // search with the group-level path.
                                break;
                            }
                        }
                        int[] groups = cursor.b;
                        int groupOffset = l1.l_2.c(groups, i);
                        int nextIndex = i + 1;
                        // The slot count is the next group's start, or cursor.e for the last
                        // group, minus this group's start. The next start is read from the fifth
                        // int of that group's five-int record. Example: a start of 7 and groups[(i
                        // + 1) * 5 + 4] of 10 give count 3, so j runs from 0 to 2.
                        int count = (nextIndex < cursor.c ? groups[nextIndex * 5 + 4] : cursor.e) - groupOffset;
                        int j = 0;
                        while (j < count) {
                            Object value2 = cursor.h(i, j);
                            if (value2 != argument) {
                                v2_2 rememberedValue2 = value2 instanceof v2_2 ? (v2_2) value2 : null;
                                if ((rememberedValue2 != null ? rememberedValue2.a : null) != argument) {
                                    j++;
                                    continue;
                                }
                            }
                            // The path records the group and the slot offset within it. The
                            // labeled break stops the whole search at the first match in group
                            // order.
                            foundPath = new x1.l_2(i, j);
                            break search;
                        }
                        i = nextIndex;
                    }
                } finally {
                    // Placed in finally, so cursor.c() runs even if a cursor read throws.
                    cursor.c();
                }
                List results;
                if (foundPath != null) {
                    int groupIndex = foundPath.a;
                    Integer dataIndex = foundPath.b;
                    // A second cursor resolves the path, using the same finally pattern as the
                    // search.
                    l1.i_2 locCursor = table.J0();
                    ArrayList data;
                    try {
                        data = x1.c_2.c(locCursor, groupIndex, dataIndex);
                    } finally {
                        locCursor.c();
                    }
                    // The resolved data is combined with composition.j0() through wp.q_2.Q; with
                    // no match, wp.s_2.a is used instead.
                    results = wp.q_2.Q(composition.j0(), data);
                } else {
                    results = wp.s_2.a;
                }
                return new x1.a_2(results, composition.C);
            }
        }
    }
}
