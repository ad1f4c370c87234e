/*
 * Does one of two things, depending on an int kind. For kinds 0 to 6 it forwards a stored target
 * to one of seven static methods and returns the callee's result as is. For any other kind it
 * treats the target as a SliderRangeState and computes where the current value sits within its
 * range as a fraction, reading start and end through the state's converter and doing the
 * arithmetic itself.
 */
package com.fennoria.android_main.presenter;

import android.widget.LinearLayout;

import callback.Invokable;

import com.fennoria.config_impl.presenter.ShowAutoUpdateTabsPresenter;
import com.fennoria.core_bsky.Bsky4JUtil2;
import com.fennoria.domain.BlueskyAccount;
import com.fennoria.domain.TabKey;
import com.fennoria.domain.TapExAction;
import com.fennoria.pf_bsky.timeline.BlueskyActionTapExDispatcher2;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import slider.SliderRangeState;

import state.ValueHolder;

public final class TaggedSliderInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedSliderInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainActivityKeyDispatcher.describeToolbarFocus((LinearLayout) this.target);
            case 1:
                return ShowAutoUpdateTabsPresenter.invokeAction((Invokable) this.target);
            case 2:
                return Bsky4JUtil2.getOAuthRefreshCompleteMessage((BlueskyAccount) this.target);
            case 3:
                return BlueskyActionTapExDispatcher2.nothingFallbackDescription((TapExAction) this.target);
            case 4:
                return CmpPagerFragmentViewModel.describeTabRecordsCheckDone((TabKey) this.target);
            case 5:
                return BlueskyPublishDelegate_androidKt.attachedMediaLambda((AttachedMedia) this.target);
            case 6:
                return TabEditScreenKt.dismissCancelConfirmDialog((TabEditViewModel) this.target);
            default:
                {
                    // Position of the current value between start and end, snapped to 0 and 1 at the edges
                    SliderRangeState range = (SliderRangeState) this.target;
                    float start = range.getConverter().toFloat(((ValueHolder) range.startValue).getValue());
                    // The span is end minus start and keeps its sign, so a range whose end is
                    // below its start still gives the right fraction: start 20, end 10 and current
                    // 15 give (15 - 20) / -10 = 0.5.
                    float span = range.getConverter().toFloat(range.endValue.getValue()) - start;
                    float absSpan = Math.abs(span);
                    float fraction;
                    // A span that is NaN, zero or at most 1e-6 in size would make the division
                    // meaningless, so that case skips it and reports 1.
                    if (!Float.isNaN(absSpan) && absSpan > 1e-06F) {
                        fraction = (range.getCurrentValue() - start) / span;
                        // The cut-offs also clamp. With start 10 and end 20, current 5 gives -0.5
                        // and becomes 0, current 25 gives 1.5 and becomes 1, and current 15 stays
                        // 0.5.
                        if (fraction < 1e-06F) {
                            fraction = 0.0F;
                        } else if (fraction > 0.999999F) {
                            fraction = 1.0F;
                        }
                    } else {
                        fraction = 1.0F;
                    }
                    // The float is boxed to a Float because invoke() returns Object.
                    return fraction;
                }
        }
    }
}
