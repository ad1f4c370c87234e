/*
 * Acts as a two-argument step dispatched on kind. Kind 0 is a fold step that checks one element of
 * an emitting coroutine context against the collector's context in collector.b, counting matches.
 * It returns a sentinel for a mismatch and throws if the emitting Job does not lead back to the
 * collecting Job. Kind 1 delegates to a mute-settings content lambda, and any other kind runs a
 * stored composable lambda.
 */
package app.flow;

import androidx.compose.runtime.Composer;

import app.flow.x_2;

import app.ui.lambda.n3_2;

import com.fennoria.config_impl.compose2.MuteSettingsScreenKt;

import i1.r1_2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import wq.q1_2;
import wq.v1_2;

public final class SwitchedFunction2 implements Function2 {
    public final Object target;
    public final int kind;

    public SwitchedFunction2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object acc, Object elem) {
        switch (kind) {
            case 0:
                final x_2 collector = (x_2) target;
                int acc1 = ((Integer) acc).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) elem;
                final CoroutineContext.Key key = element.getKey();
                // The same key is looked up in the collect-side context, so each emitted element
                // is compared with its counterpart there.
                final CoroutineContext.Element collectElement = collector.b.get(key);
                // The Job key gets special handling: the emitting Job may be a br.v_2 scope nested
                // under the collecting Job rather than that Job itself.
                if (key == q1_2.a_2.a) {
                    final q1_2 collectJob = (q1_2) collectElement;
                    q1_2 emissionJob = (q1_2) element;
                    // スコープをたどって、collect 側の Job かスコープ以外に達するまで親へ進む
                    while (emissionJob != null) {
                        // The walk ends at the collecting Job, at the first Job that is not a
                        // br.v_2, or, just below, when a scope has no parent handle and
                        // emissionJob becomes null.
                        if (emissionJob == collectJob || !(emissionJob instanceof br.v_2)) {
                            break;
                        }
                        final br.v_2 scope = (br.v_2) emissionJob;
                        wq.n_2 parentHandle = (wq.n_2) v1_2.b.get(scope);
                        if (parentHandle != null) {
                            emissionJob = parentHandle.getParent();
                        } else {
                            emissionJob = null;
                        }
                    }
                    // Example: emission from scope S whose parent handle yields collectJob J moves
                    // once to J; the Jobs match and acc1 + 1 is returned. If neither context has a
                    // Job, both are null and match, and acc1 is returned unchanged.
                    if (emissionJob != collectJob) {
                        StringBuilder message = new StringBuilder("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                        message.append(emissionJob);
                        message.append(", expected child of ");
                        message.append(collectJob);
                        message.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                        throw new IllegalStateException(message.toString().toString());
                    } else if (collectJob != null) {
                        return acc1 + 1;
                    } else {
                        return acc1;
                    }
                } else if (element != collectElement) {
                    // A differing non-Job element returns Integer.MIN_VALUE instead of a count.
                    // Later steps add at most one per element, so the fold result stays far below
                    // any real match count.
                    return Integer.MIN_VALUE;
                } else {
                    return acc1 + 1;
                }
            case 1:
                return MuteSettingsScreenKt.muteSettingsContentLambda((r1_2) target, (Composer) acc, (Integer) elem);
            default:
                s1.j_2 composableLambda = (s1.j_2) target;
                Composer composer = (Composer) acc;
                Integer num = (Integer) elem;
                // The low bit of num and whether (num & 3) differs from 2 are passed to
                // composer.s. Example: num 2 gives 0 and false, num 3 gives 1 and true. F() runs
                // when s returns false; otherwise the lambda is invoked with n3_2.a.
                if (!composer.s(1 & num.intValue(), (num.intValue() & 3) != 2)) {
                    composer.F();
                } else {
                    composableLambda.invoke(n3_2.a, composer, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
