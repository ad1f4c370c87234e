/*
 * Three-argument composable function that builds a prefetching subcompose layout from a
 * StateHolder. Each stored object is read back through the composer's z method; it is built anew
 * and passed to t only when z returns the Composer.a_3.a marker or a tracked input reports a
 * change. With a holder present, the function resolves a PrefetchScheduler and registers a
 * disposable effect whose ComposeSetup links holder, content, host and scheduler. It then adds a
 * PrefetchElement for the holder to the layout modifier and renders SubcomposeLayout with a kind 0
 * ContextualAction as the measure function.
 */
package ui.compose;

import android.view.View;

import androidx.compose.runtime.Composer;

import com.fennoria.config_impl.compose2.MuteSettingsLazyFunction0;
import com.tortafen.R;

import effects.ActionContext;
import effects.CompositionEffectsKt;

import functions.Function3;
import functions.OneArgFunction;
import functions.TwoArgFunction;

import lang.UnitValue;

import layout.LayoutModifier;

import platform.LocalHolders;

import saving.StateHolder;

import sublayout.SubcomposeHost;
import sublayout.SubcomposeLayout;

public final class PrefetchHost implements Function3 {
    public final PrefetchHolder holder;
    public final LayoutMeasurer modifier;
    public final ActionContext options;
    public final LayoutModifier state;

    /**
     * Parameter and field names do not match: the state field holds the LayoutModifier, modifier
     * holds the LayoutMeasurer, and options holds the ActionContext.
     */
    public PrefetchHost(PrefetchHolder prefetchHolder, LayoutModifier modifier, LayoutMeasurer modifier2, ActionContext modifier3) {
        this.holder = prefetchHolder;
        this.state = modifier;
        this.modifier = modifier2;
        this.options = modifier3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        StateHolder stateHolder = (StateHolder) obj;
        Composer composer = (Composer) obj2;
        ((Integer) obj3).intValue();
        Composer composer2 = composer;
        Object z = composer2.z();
        if (z == Composer.a_3.a) {
            Object content = new PrefetchContent(stateHolder, new MuteSettingsLazyFunction0(1, this.options));
            composer.t(content);
            z = content;
        }
        PrefetchContent prefetchContent = (PrefetchContent) z;
        Object z2 = composer2.z();
        if (z2 == Composer.a_3.a) {
            SubcomposeHost host = new SubcomposeHost(new ViewModelHost(prefetchContent));
            composer.t(host);
            z2 = host;
        }
        SubcomposeHost subcomposeHost = (SubcomposeHost) z2;
        PrefetchHolder prefetchHolder = this.holder;
        if (prefetchHolder != null) {
            composer2.M(1743490539);
            // the holder's own scheduler, else a shared one, else one kept on the view
            PrefetchScheduler scheduler = prefetchHolder.scheduler;
            if (scheduler == null) {
                composer2.M(887527095);
                scheduler = DialogBodyContent.scheduler;
                if (scheduler != null) {
                    composer2.M(1345554384);
                    composer.G();
                } else {
                    composer2.M(1345603457);
                    View view = (View) composer2.N(LocalHolders.LOCAL_VIEW);
                    // The tag lookup runs when L(view) is true or z returns the marker; otherwise
                    // the object returned by z is used as the scheduler.
                    boolean L = composer2.L(view);
                    Object z3 = composer2.z();
                    if (L || z3 == Composer.a_3.a) {
                        // The scheduler is kept as a view tag under compose_prefetch_scheduler, so
                        // later lookups for the same view find it and share it instead of creating
                        // another ViewPrefetchScheduler. A tag of any other type counts as absent
                        // and is overwritten.
                        Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                        PrefetchScheduler viewScheduler = tag instanceof PrefetchScheduler ? (PrefetchScheduler) tag : null;
                        if (viewScheduler == null) {
                            viewScheduler = new ViewPrefetchScheduler(view);
                            view.setTag(R.id.compose_prefetch_scheduler, viewScheduler);
                        }
                        composer.t(viewScheduler);
                        z3 = viewScheduler;
                    }
                    scheduler = (PrefetchScheduler) z3;
                    composer.G();
                }
            } else {
                composer2.M(887526010);
            }
            composer.G();
            Object[] objArr = {prefetchHolder, prefetchContent, subcomposeHost, scheduler};
            // The four checks are joined with a non-short-circuit or, so every check runs; the
            // setup is rebuilt when any of them is true.
            boolean changed = ((composer2.L(prefetchHolder) | composer2.B(prefetchContent)) | composer2.B(subcomposeHost)) | composer2.B(scheduler);
            Object z4 = composer2.z();
            if (changed || z4 == Composer.a_3.a) {
                Object setup = new ComposeSetup(prefetchHolder, prefetchContent, subcomposeHost, scheduler);
                composer.t(setup);
                z4 = setup;
            }
            // The same four objects, in the array order above, are the effect's keys.
            CompositionEffectsKt.disposableEffect(objArr, (OneArgFunction) z4, composer);
        } else {
            composer2.M(1737291469);
        }
        composer.G();
        int defaultValue = PrefetchDefaults.defaultValue;
        LayoutModifier host = this.state;
        if (prefetchHolder != null) {
            // The combined modifier replaces the original only when combine returns a non-null
            // value; otherwise the original is kept.
            LayoutModifier r = host.combine(new PrefetchElement(prefetchHolder));
            if (r != null) {
                host = r;
            }
        }
        boolean L2 = composer2.L(prefetchContent) | composer2.L(this.modifier);
        Object z5 = composer2.z();
        if (L2 || z5 == Composer.a_3.a) {
            Object action = new ContextualAction(0, prefetchContent, this.modifier);
            composer.t(action);
            z5 = action;
        }
        SubcomposeLayout.render(subcomposeHost, host, (TwoArgFunction) z5, composer, 8);
        return UnitValue.INSTANCE;
    }
}
