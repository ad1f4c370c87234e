/*
 * Builds a focus log message lazily from the stored flag; the {elapsed} placeholder is passed
 * through as literal text, not filled here.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import text.ConcatHelper;

public final class FocusLogMessage implements Function0 {
	public final boolean hasFocus;

	public FocusLogMessage(boolean z) {
		this.hasFocus = z;
	}

	@Override
	public final Object invoke() {
		return ConcatHelper.concat("[{elapsed}ms] (hasFocus=", this.hasFocus ? "true" : "false", ")");
	}
}
