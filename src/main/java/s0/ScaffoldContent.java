/*
 * Composable body that, when composer.s accepts the flags, emits one layout node with a top-start
 * policy and a modifier carrying a WebViewOrListFunction callback. It runs the content lambda
 * after the node's properties are set, then renders the slot with a ContextAction. Both objects
 * are built from the same ActionContext and are created only when composer.z() returns the
 * Composer.a_3.a marker. When composer.s rejects the flags, it calls composer.F instead.
 */
package s0;

import androidx.compose.runtime.Composer;

import app.ui.lambda.LanguageNameMapper;

import com.fennoria.core_compose.WebViewOrListFunction;
import com.fennoria.pf_bsky.chat.ContextAction;

import i1.ActionContext;
import i1.ApplierChecks;
import i1.LocalValueMap;
import i1.NodeUpdater;

import kq.Function2;
import kq.NoArgFunction;
import kq.OneArgFunction;

import vp.UnitValue;

import x2.CallbackModifiers;
import x2.LayoutPolicy;

import y1.Alignments;
import y1.ComposeHost;
import y1.ModifierMaterializer;

import s1.ComposableLambdaImpl;

import z2.NodeFactory;
import z2.UiNode;

public final class ScaffoldContent implements Function2 {
    public final ComposeHost host;
    public final ActionContext actionContext;
    public final ComposableLambdaImpl content;
    public final ContentSlot slot;

    public ScaffoldContent(ComposeHost theme, ActionContext state, ComposableLambdaImpl composableLambdaImpl, ContentSlot contentSlot) {
        this.host = theme;
        this.actionContext = state;
        this.content = composableLambdaImpl;
        this.slot = contentSlot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The flags are split into two inputs: changed 3 gives s(1, true), and changed 2 gives
        // s(0, false).
        if (composer.s(changed & 1, (changed & 3) != 2)) {
            Object obj3 = composer.z();
            ActionContext state = this.actionContext;
            Object empty = Composer.a_3.a;
            // An identity comparison with the marker decides whether a new callback is built and
            // handed to composer.t; otherwise the object read back from composer.z() is reused.
            if (obj3 == empty) {
                obj3 = new WebViewOrListFunction(state, 2);
                composer.t(obj3);
            }
            ComposeHost modifier = CallbackModifiers.withCallback(this.host, (OneArgFunction) obj3);
            LayoutPolicy layoutPolicy = LanguageNameMapper.policyFor(Alignments.Presets.TOP_START, true);
            // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32)).
            int hashCode = Long.hashCode(composer.m());
            LocalValueMap localMap = composer.o();
            ComposeHost materialized = ModifierMaterializer.materialize(composer, modifier);

            NodeFactory nodeFactory = UiNode.Companion.CONSTRUCTOR;
            // A null from composer.l() runs invalidApplier, and throw null raises a
            // NullPointerException if that helper returns.
            if (composer.l() == null) {
                ApplierChecks.invalidApplier();
                throw null;
            }
            // Emit the layout node and set its properties
            composer.E();
            // composer.g() chooses between creating the node from the UiNode constructor factory
            // through q and calling r instead.
            if (composer.g()) {
                composer.q(nodeFactory);
            } else {
                composer.r();
            }
            // Policy, locals and key hash are set before the init step, and the materialized
            // modifier is set last.
            NodeUpdater.set(composer, layoutPolicy, UiNode.Companion.SET_POLICY);
            NodeUpdater.set(composer, localMap, UiNode.Companion.SET_LOCALS);
            NodeUpdater.setHash(composer, hashCode, UiNode.Companion.SET_KEY_HASH);
            NodeUpdater.apply(composer, UiNode.Companion.NODE_INIT);
            NodeUpdater.set(composer, materialized, UiNode.Companion.SET_MODIFIER);
            // Content is invoked with flags 0, then the slot is rendered with flags 6, and both
            // happen before composer.u closes the node.
            this.content.invoke(composer, 0);
            Object obj4 = composer.z();
            // The second cached object follows the same marker check as the first but is a
            // ContextAction built from the same ActionContext.
            if (obj4 == empty) {
                obj4 = new ContextAction(1, state);
                composer.t(obj4);
            }
            this.slot.render((NoArgFunction) obj4, composer, 6);
            composer.u();
        } else {
            composer.F();
        }
        return UnitValue.INSTANCE;
    }
}
