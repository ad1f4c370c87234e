/*
 * Defers one of four two-argument static calls until invoke() runs. The constructor only stores an
 * integer selector and two untyped operands. invoke() casts both operands to the parameter types
 * of the chosen call and returns that call's result.
 */
package com.fennoria.core_bsky;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.ColorBox;
import com.fennoria.main_usecase_impl.usecase.ShowColorLabelSettingUseCase;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserItemKt;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;

import jp.quasatro.util.MyLogger;

public final class ArgPairSupplier implements functions.NoArgFunction {
	public final int kind;
	public final Object first;
	public final Object second;

	public ArgPairSupplier(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0: {
				return Bsky4JUtil2.getAutoRefreshedClient((AccountIdWIN) first, (MyLogger) second);
			}
			case 1: {
				return ShowColorLabelSettingUseCase.applyColorLabel((ColorBox) first, (ShowColorLabelSettingUseCase) second);
			}
			case 2: {
				return MstUserItemKt.onLongPressAction((HapticFeedbackProvider) first, (functions.NoArgFunction) second);
			}
			// Any kind other than 0, 1 or 2 lands here, negative values included, so both operands
			// must then be Integer or the casts throw ClassCastException.
			default: {
				return BlueskyPublishDelegate_androidKt.describeSizes((Integer) first, (Integer) second);
			}
		}
	}
}
