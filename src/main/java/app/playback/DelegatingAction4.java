/*
 * Performs one of seven actions picked by kind. Kind 0 writes FILL or FIT, chosen by the ordinal
 * of player.i(), into the h3_2 held in field c of an xa.d_2, then runs a follow-up action. Kinds 1
 * to 5 forward to ad, token-refresh, poll, menu and download helpers. The default branch compares
 * two stored positions and returns a quadrant code as a boxed Integer. target and argument are
 * cast only inside invoke, so their types must match the kind chosen at construction.
 */
package app.playback;

import com.elvovia.ad.FiveAdInterface;
import com.google.android.gms.internal.measurement.w9_2;
import com.fennoria.ads.LineWrapper;
import com.fennoria.ads.LineWrapper$createAdView$1;
import com.fennoria.core_fediverse.usecase.FediverseRefreshAccessTokenPresenter;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPollsAreaKt;
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;
import com.fennoria.publish_mst.downloader.EditFileDownloader2;

import i1.h3_2;
import i1.q3_2;

public final class DelegatingAction4 implements kq.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingAction4(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                xa.d_2 player = (xa.d_2) target;
                kq.a_2 action = (kq.a_2) argument;

                // Only ordinals 0 and 1 are mapped. Any other ordinal runs w9_2.c() and returns
                // null, without writing a value or running the callback.
                int ordinal = player.i().ordinal();
                ya.e_2 mode;
                if (ordinal == 0) {
                    mode = ya.e_2.FILL;
                } else if (ordinal == 1) {
                    mode = ya.e_2.FIT;
                } else {
                    w9_2.c();
                    return null;
                }
                ((h3_2) player.c).setValue(mode);

                // The callback runs only after FILL or FIT has been written through setValue.
                action.invoke();
                return vp.c0_2.a;
            }
            case 1:
                return LineWrapper$createAdView$1.handleImpression((LineWrapper) target, (FiveAdInterface) argument);
            case 2:
                return FediverseRefreshAccessTokenPresenter.refreshAccountToken(
                        (TPAccount) target, (FediverseRefreshAccessTokenPresenter) argument);
            case 3:
                return MkyPollsAreaKt.onPollVote(
                        (MkyTimelineScreenListener) target, (fw.v_2) argument);
            case 4:
                return MstClickMenuDelegate2.showUserMenu(
                        (MstClickMenuDelegate2) target, (ScreenNameMstUserWIN) argument);
            case 5:
                return EditFileDownloader2.downloadFile((cs.g0_2) target, (String) argument);
            default: {
                q3_2 first = (i1.r1_2) target;
                q3_2 second = (i1.r1_2) argument;

                // Quadrant code (1..4) of the second point relative to the first; 0 when either is missing
                int result = 0;
                // Both values are read again below, and the branch proceeds only when neither is
                // null.
                if (first.getValue() != null && second.getValue() != null) {
                    Object value = first.getValue();
                    value.getClass();
                    // startPacked comes from x2.y_2.l(0L) on the first value, while endPacked is
                    // the raw field a of the second value, an f2.d_2. Each long holds X as float
                    // bits in the high 32 bits and Y in the low 32.
                    long startPacked = ((x2.y_2) value).l(0L);

                    Object value1 = second.getValue();
                    value1.getClass();
                    long endPacked = ((f2.d_2) value1).a;

                    // Shifting right by 32 and narrowing to int keeps the high word, read back as
                    // the X float. Masking with 0xffffffffL keeps the low word for Y.
                    float startX = Float.intBitsToFloat((int) (startPacked >> 32));
                    float endX = Float.intBitsToFloat((int) (endPacked >> 32));

                    // Ties in X fall into this branch, so an end point with the same X as the
                    // start is coded 1 or 3.
                    if (endX <= startX) {
                        float startY = Float.intBitsToFloat((int) (startPacked & 0xffffffffL));
                        float endY = Float.intBitsToFloat((int) (endPacked & 0xffffffffL));
                        // Example: start (10, 10) and end (5, 4) give endX 5 <= 10 and endY 4 <
                        // 10, so 1. End (5, 12) gives 3, and an end equal to the start also gives
                        // 3, since its Y is not smaller.
                        result = (endY < startY) ? 1 : 3;
                    } else {
                        float startY = Float.intBitsToFloat((int) (startPacked & 0xffffffffL));
                        float endY = Float.intBitsToFloat((int) (endPacked & 0xffffffffL));
                        // Example: start (10, 10) with end (15, 4) gives 2, and end (15, 12) gives
                        // 4. An equal Y does not count as smaller, so it also gives 4.
                        result = (endY < startY) ? 2 : 4;
                    }
                }
                // The int is boxed to an Integer on return; it stays 0 when either value was null.
                return result;
            }
        }
    }
}
