/*
 * Gathers no-argument callbacks into one kq.Function0, with kind choosing among nine static calls
 * and a clamping fallback. The single arg field is cast per branch at invoke time, so its required
 * type depends on kind, and a mismatch is detected only then. Branch 1 passes arg uncast, so
 * AndroidPagerFragmentViewModel.A receives whatever was captured.
 */
package com.fennoria.config_impl.compose2;

/**
 * 引数なし lambda (Function0) をまとめたもの。kind ごとの呼び出し先:
 * 0 = MuteSettingsScreenKt.q
 * 1 = AndroidPagerFragmentViewModel.A
 * 2 = MkyClipEditPresenter.d
 * 3 = MkyProfileViewModel.O
 * 4 = MkyEmojiReactionMenuPresenter2.d
 * 5 = MkyUserSubMenuPresenter.b
 * 6 = MstTimelineScreenKt.r
 * 7 = SearchAroundTootsRepository2.a
 * 8 = MastodonPublishViewModel.o
 * それ以外 = 受け取った Function0 の値を 0..1 に clamp して返す
 */
public final class ZeroArgDispatchLambda implements kq.Function0 {
    public final Object arg;
    /**
     * Any value outside 0 through 8 takes the clamping branch. An unexpected kind paired with an
     * arg that is not a Function0 therefore fails on the cast there.
     */
    public final int kind;

    public ZeroArgDispatchLambda(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return MuteSettingsScreenKt.q((i1.r1_2) arg);
            case 1:
                return com.fennoria.pf_core.AndroidPagerFragmentViewModel.A(arg);
            case 2:
                return com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipEditPresenter.d((fw.i_2) arg);
            case 3:
                return com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel.O((iw.b_2) arg);
            case 4:
                return com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2.d((com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2) arg);
            case 5:
                return com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenter.b((com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN) arg);
            case 6:
                return com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt.r((com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener) arg);
            case 7:
                return com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2.a((com.fennoria.domain.MergeResult) arg);
            case 8:
                // arg must be an Exception here, so an Error or another Throwable that is not an
                // Exception is rejected by the cast.
                return com.fennoria.publish_mst.cmp.MastodonPublishViewModel.o((java.lang.Exception) arg);
            default: {
                kq.Function0 fn = (kq.Function0) arg;
                // fn is called once per invoke and may return any Number, which is read through
                // floatValue; a null result throws NullPointerException.
                float threshold = ((Number) fn.invoke()).floatValue();
                // 0..1 に clamp
                float clamped = threshold < 0f ? 0f : threshold;
                // For example, -0.5 gives 0, 1.7 gives 1 and 0.3 passes through. NaN fails both
                // comparisons and is returned as NaN. The float is boxed to Float on return.
                return clamped > 1f ? 1f : clamped;
            }
        }
    }
}
