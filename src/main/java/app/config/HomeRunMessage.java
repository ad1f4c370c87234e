/*
 * Builds a log message lazily by handing the stored index and the onHomeRun[ and ] delimiters to
 * FormatUtil.wrap.
 */
package app.config;

import format.FormatUtil;
import kotlin.jvm.functions.Function0;

public final class HomeRunMessage implements Function0 {
	public final int index;

	public HomeRunMessage(int i) {
		this.index = i;
	}

	@Override
	public final Object invoke() {
		return FormatUtil.wrap(this.index, "onHomeRun[", "]");
	}
}
