/*
 * Three behaviours picked by kind. Kind 0 places a captured Placeable at the origin. Kind 1 takes
 * a scroll amount, negates it and adds it to collectScope.h. Once more than half a pixel has built
 * up, it moves to a page computed by m from the rounded amount, updates the snap state in
 * collectScope.a, and returns the negated amount actually used. Any other kind builds a provider
 * for a registry entry, using a factory looked up by the entry's key, and stores it in a scope
 * under that key.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;

import com.fennoria.DefaultValueFactory;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DragScrollAction implements Function1 {
    public final int kind;
    public final Object target;

    public DragScrollAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                Placeable placeable = (Placeable) target;
                Placeable.PlacementScope.x((Placeable.PlacementScope) arg, placeable, 0, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                e0.l0_2 collectScope = (e0.l0_2) target;
                e0.i0_2 dragState = collectScope.q;
                e0.a_2 snapTargetFinder = collectScope.a;
                boolean enableSnap = collectScope.j;
                // The incoming value is negated here and negated again on return, so the caller
                // gets back its own sign convention.
                float distance = -(Float) arg;
                // When the move points a way that c() (for negative) or b() (for positive) reports
                // false, no state is touched and -0.0F is returned.
                if (distance < 0.0F && !collectScope.c() || distance > 0.0F && !collectScope.b()) {
                    distance = 0.0F;
                } else {
                    // Before adding, h is expected to be within half a pixel of zero; a larger
                    // leftover is passed to b0.d_2.c with the message shown.
                    if (!(Math.abs(collectScope.h) <= 0.5F)) {
                        b0.d_2.c("entered drag with non-zero pending scroll");
                    }
                    boolean categ = true;
                    collectScope.d = true;
                    // Amounts below the 0.5 threshold stay in h for the next call. Starting from 0
                    // with a distance of 0.3, h becomes 0.3, no page work runs, and the full
                    // distance is returned.
                    if (Math.abs(collectScope.h += distance) > 0.5F) {
                        float pendingScroll = collectScope.h;
                        // The accumulated amount is rounded to whole pixels, so 2.6 becomes 3, and
                        // m receives that integer.
                        int round = Math.round(pendingScroll);
                        // The second argument is the negation of collectScope.b; a null result
                        // sends control to the else branch below.
                        e0.x_2 targetPage = ((e0.x_2) ((i1.h3_2) collectScope.f).getValue()).m(round, !collectScope.b);
                        if (targetPage != null) {
                            e0.x_2 nextLayout = collectScope.c;
                            // When a second layout is held in c, it must also accept the same
                            // rounded move (passed true). If it returns null, targetPage is
                            // dropped and the other branch runs, so the two layouts move together
                            // or not at all.
                            if (nextLayout != null) {
                                e0.x_2 scrolledNext = nextLayout.m(round, true);
                                if (scrolledNext != null) {
                                    collectScope.c = scrolledNext;
                                } else {
                                    targetPage = null;
                                }
                            }
                        }
                        if (targetPage != null) {
                            // delta is pendingScroll minus h read after this call and g0.u1_2.b,
                            // so it reflects whatever change they make to h.
                            collectScope.f(targetPage, collectScope.b, true);
                            g0.u1_2.b(collectScope.v);
                            float delta = pendingScroll - collectScope.h;
                            // With snapping off, the snap bookkeeping is skipped entirely and
                            // snapTargetFinder.e keeps its old value.
                            if (enableSnap) {
                                snapTargetFinder.getClass();
                                if (!targetPage.e().isEmpty()) {
                                    // categ stays true only for a negative delta; a zero or
                                    // positive delta makes it false.
                                    if (!(delta < 0.0F)) {
                                        categ = false;
                                    }
                                    // The index from e0.a_2.a is used only when it lies in [0,
                                    // g()). Otherwise the stored target is left alone, but e is
                                    // still updated below.
                                    int index = e0.a_2.a(targetPage, categ);
                                    if (index >= 0 && index < targetPage.g()) {
                                        // If the index repeats the current target, the running job
                                        // is kept; a new index starts a new job.
                                        if (index != snapTargetFinder.a) {
                                            // When the direction flag flips, the old target is
                                            // reset to -1 and its job is cancelled, not just
                                            // dropped, before the new one takes over.
                                            if (snapTargetFinder.c != categ) {
                                                snapTargetFinder.a = -1;
                                                g0.z0_2.b_2 scrollJobHandle = snapTargetFinder.b;
                                                if (scrollJobHandle != null) {
                                                    scrollJobHandle.cancel();
                                                }
                                                snapTargetFinder.b = null;
                                            }
                                            snapTargetFinder.c = categ;
                                            snapTargetFinder.a = index;
                                            // The handle returned by dragState.a is stored so that
                                            // later calls can cancel it or call c() on it.
                                            snapTargetFinder.b = dragState.a(index);
                                        }
                                        if (categ) {
                                            e0.m_2 lastItem = CollectionsKt.last(targetPage.e());
                                            int spacing = targetPage.h();
                                            int offset = lastItem.getOffset();
                                            // For a negative delta the check uses the far edge of
                                            // the last item. With offset 900, size 100, spacing 8
                                            // and f() of 1000, the gap is 8. A delta of -30 gives
                                            // 8 < 30, so c() is called on the job.
                                            if (lastItem.getSize() + offset + spacing - targetPage.f() < -delta) {
                                                g0.z0_2.b_2 scrollJobHandle = snapTargetFinder.b;
                                                if (scrollJobHandle != null) {
                                                    scrollJobHandle.c();
                                                }
                                            }
                                        } else {
                                            e0.m_2 firstItem = CollectionsKt.first(targetPage.e());
                                            // For a non-negative delta the check uses the first
                                            // item. With j() of 10, offset -20 and delta 25, the
                                            // test 30 < 25 fails, so c() is not called.
                                            if (targetPage.j() - firstItem.getOffset() < delta) {
                                                g0.z0_2.b_2 scrollJobHandle = snapTargetFinder.b;
                                                if (scrollJobHandle != null) {
                                                    scrollJobHandle.c();
                                                }
                                            }
                                        }
                                    }
                                }
                                // e records delta on every snapping call that reaches this point,
                                // even when the page has no items.
                                snapTargetFinder.e = delta;
                            }
                        } else {
                            // When no page could take the move, k.e() is called if k is set. The
                            // snap steps then run against the layout from i() instead.
                            x2.u1_2 k = collectScope.k;
                            if (k != null) {
                                k.e();
                            }
                            float delta = pendingScroll - collectScope.h;
                            // i() supplies the layout used for snapping here; the steps that
                            // follow apply the same rules as the branch above.
                            e0.v_2 nextPage = collectScope.i();
                            if (enableSnap) {
                                snapTargetFinder.getClass();
                                if (!nextPage.e().isEmpty()) {
                                    if (!(delta < 0.0F)) {
                                        categ = false;
                                    }
                                    int index = e0.a_2.a(nextPage, categ);
                                    if (index >= 0 && index < nextPage.g()) {
                                        if (index != snapTargetFinder.a) {
                                            if (snapTargetFinder.c != categ) {
                                                snapTargetFinder.a = -1;
                                                g0.z0_2.b_2 scrollJobHandle = snapTargetFinder.b;
                                                if (scrollJobHandle != null) {
                                                    scrollJobHandle.cancel();
                                                }
                                                snapTargetFinder.b = null;
                                            }
                                            snapTargetFinder.c = categ;
                                            snapTargetFinder.a = index;
                                            snapTargetFinder.b = dragState.a(index);
                                        }
                                        if (categ) {
                                            e0.m_2 lastItem = CollectionsKt.last(nextPage.e());
                                            int spacing = nextPage.h();
                                            int offset = lastItem.getOffset();
                                            if (lastItem.getSize() + offset + spacing - nextPage.f() < -delta) {
                                                g0.z0_2.b_2 scrollJobHandle = snapTargetFinder.b;
                                                if (scrollJobHandle != null) {
                                                    scrollJobHandle.c();
                                                }
                                            }
                                        } else {
                                            e0.m_2 firstItem = CollectionsKt.first(nextPage.e());
                                            if (nextPage.j() - firstItem.getOffset() < delta) {
                                                g0.z0_2.b_2 scrollJobHandle = snapTargetFinder.b;
                                                if (scrollJobHandle != null) {
                                                    scrollJobHandle.c();
                                                }
                                            }
                                        }
                                    }
                                }
                                snapTargetFinder.e = delta;
                            }
                        }
                    }
                    // Anything beyond half a pixel still left in h is treated as unused. With
                    // distance 10 and 2 left in h, distance becomes 8, h is reset to 0, and -8 is
                    // returned.
                    if (!(Math.abs(collectScope.h) <= 0.5F)) {
                        distance -= collectScope.h;
                        collectScope.h = 0.0F;
                    }
                }
                return -distance;
            }
            default: {
                fo.z_2 entry = (fo.z_2) target;
                xn.a_2 builder = (xn.a_2) arg;
                builder.getClass();
                // The scope comes from builder.i keyed by fo.a0_2.a, with a
                // DefaultValueFactory(12) supplied in the same call.
                wo.b_2 scope = builder.i.a(fo.a0_2.a, new DefaultValueFactory(12));
                Object factory = builder.k.b.get(entry.getKey());
                // A key missing from builder.k.b gives null, which throws NullPointerException
                // here, before any provider is built.
                factory.getClass();
                // The provider is passed to entry.b with the builder before it is stored in the
                // scope under the entry's key.
                Object provider = entry.a((Function1) factory);
                entry.b(provider, builder);
                scope.b(entry.getKey(), provider);
                return Unit.INSTANCE;
            }
        }
    }
}
