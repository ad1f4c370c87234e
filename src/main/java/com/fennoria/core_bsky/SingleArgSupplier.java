/*
 * Defers a one-argument call until invoke(). Kinds 0 to 8 cast the stored argument and pass it to
 * a static helper. Any other kind treats the argument as a slider range state and resolves the
 * value it should show. The constructor takes the argument before the selector, the reverse of the
 * two-operand suppliers.
 */
package com.fennoria.core_bsky;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.TPEmoji;
import com.fennoria.domain.TapExAction;
import com.fennoria.login_common.compose.RemoteMessageAreaKt;
import com.fennoria.pf_bsky.timeline.BlueskyActionTapExDispatcher2;
import com.fennoria.pf_bsky.timeline.compose.BsLikedUsersDialogPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsSearchAroundPostsDialogPresenter;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_core.presenter.ScrollPosChooserDialogKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import androidx.compose.runtime.MutableState;
import state.FloatProvider;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.auth.api.entity.oauth.OAuthTokenResponse;

import gestures.RangeMapper;
import gestures.SliderRangeState;

public final class SingleArgSupplier implements functions.NoArgFunction {
	public final int kind;
	public final Object arg;

	public SingleArgSupplier(Object arg, int kind) {
		this.kind = kind;
		this.arg = arg;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0: {
				return Bsky4JUtil2.getOAuthRefreshResponseMessage((OAuthTokenResponse) arg);
			}
			case 1: {
				return CustomEmojiPickerViewModel.describeSkippedEmoji((TPEmoji) arg);
			}
			case 2: {
				return RemoteMessageAreaKt.hideRemoteMessageDialog((MutableState) arg);
			}
			case 3: {
				return BlueskyActionTapExDispatcher2.nothingDescription((TapExAction) arg);
			}
			case 4: {
				return BsLikedUsersDialogPresenter.dismissDialogAction((BsLikedUsersDialogPresenter) arg);
			}
			case 5: {
				return BsSearchAroundPostsDialogPresenter.onDismissRequest((BsSearchAroundPostsDialogPresenter) arg);
			}
			case 6: {
				return CmpPagerFragmentViewModel.describeSwipeRefreshLayoutRefreshing((Boolean) arg);
			}
			case 7: {
				return ScrollPosChooserDialogKt.onDismissRequested((Function1) arg);
			}
			case 8: {
				return UnicodeEmojiPickerDialogViewModel.selectedSkinToneMessage((UnicodeEmojiItem) arg);
			}
			default: {
				// The stored value is returned as is when present; only a null value triggers
				// derivation from the provider's fraction and the current state.
				SliderRangeState state = (SliderRangeState) arg;
				Object value = ((State) state.valueState).getValue();
				if (value == null) {
					float fraction = ((FloatProvider) state.provider).currentFraction();
					MutableState current = state.actionContext;
					if (!Float.isNaN(fraction)) {
						RangeMapper mapper = state.rangeMapper();
						State currentState = (State) current;
						// The current value is mapped back to a fraction for comparison. Besides
						// the equality case, a NaN result here also keeps the current value.
						float currentFraction = mapper.toFraction(currentState.getValue());
						// keep the current value when it already sits at the fraction
						if (!Float.isNaN(currentFraction) && fraction != currentFraction) {
							// Example: if the provider is at 0.5 and the current value maps to
							// 0.25, the two differ, so the value the mapper gives for 0.5 is used.
							// If that is null, the current value is used instead.
							value = state.rangeMapper().fromFraction(fraction);
							if (value == null) {
								value = currentState.getValue();
							}
						} else {
							value = currentState.getValue();
						}
					} else {
						// With a NaN fraction, no mapping is tried and the current state's value
						// is returned.
						value = ((State) current).getValue();
					}
				}
				return value;
			}
		}
	}
}
