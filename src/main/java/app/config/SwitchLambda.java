/*
 * Runs one of two deferred callbacks on a captured object, chosen by variant.
 */
package app.config;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyBodyAreaKt;
import core.UnitValue;
import functions.OneArgFunction;

public final class SwitchLambda implements OneArgFunction {
	// Selects which of the merged lambda bodies runs.
	public final int variant;
	public final Object captured;

	public SwitchLambda(Object obj, int i) {
		this.variant = i;
		this.captured = obj;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (variant) {
			// getClass throws NullPointerException for a null argument before anything is logged;
			// the Boolean's value is otherwise unused.
			case 0:
				((Boolean) obj).getClass();
				((FennoRiaAdDelegateImpl) this.captured).logger.dd(new SwitchingSupplier(0));
				return UnitValue.INSTANCE;
			// Every variant but 0 treats obj as a String and captured as the callback handed to
			// onLinkClick.
			default:
				return MkyBodyAreaKt.onLinkClick((String) obj, (OneArgFunction) captured);
		}
    }
}
