/*
 * A no-argument supplier that derives its value from one captured object, with the id choosing
 * how: id 0 asks a provider to create, ids 1 to 6 pass the object to a static helper, id 7 turns a
 * transition progress into a Dimension, and any other id fetches the input method service.
 */
package app.dispatch5;

import android.view.inputmethod.InputMethodManager;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.core.util.DownloadResponse;
import com.fennoria.domain.Theme;
import com.fennoria.login_fediverse.mastodon.repository.MastodonServersFetcher;
import com.fennoria.movieplayer.PlayerAnalyticsListener;
import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialogKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.PublishActivityBase;

import content.ProviderBase;

import editor.EditorHolder;

import functions.NoArgFunction;
import functions.OneArgFunction;

import layout.SizeTransition;

import math.Interpolation;

import units.Dimension;

public final class ValueSupplier implements NoArgFunction {
    public final Object first;
    public final int third;

    /**
     * The object comes first and the id second here, the reverse of ChainedConsumer and
     * PairSupplier.
     */
    public ValueSupplier(Object obj, int i) {
        this.third = i;
        this.first = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // One class serves several lambdas; the id picks the body.
        switch (this.third) {
            case 0:
                // Only a ProviderImpl works here; any other ProviderBase makes the cast throw
                // ClassCastException.
                return ((ProviderBase.ProviderImpl) ((ProviderBase) this.first)).create();
            case 1:
                return ThemeConfigScreenKt.dateTextColor((Theme) this.first);
            case 2:
                return MastodonServersFetcher.buildFailureMessage((DownloadResponse) this.first);
            case 3:
                return PlayerAnalyticsListener.widthText((androidx.media3.common.a_2) this.first);
            case 4:
                return BsRepliesFilterDialogKt.buildRepliesFilterAction((OneArgFunction) this.first);
            case 5:
                return MstTimelineViewModel.getMuteChecker2((MstTimelineViewModel) this.first);
            case 6:
                return PublishActivityBase.serviceFunctionProviderDelegate((PublishActivityBase) this.first);
            case 7:
                SizeTransition.Progress progress = (SizeTransition.Progress) this.first;
                // The progress fraction is fed to interpolate between the static SizeTransition
                // start and end, so every instance with id 7 uses the same bounds and differs only
                // in its progress.
                return new Dimension(Interpolation.interpolate(SizeTransition.start, SizeTransition.end, progress.getFraction()));
            default:
                // If getSystemService returns null, the cast below passes null through instead of
                // throwing.
                Object systemService = ((EditorHolder) this.first).view.getContext().getSystemService("input_method");
                return (InputMethodManager) systemService;
        }
    }
}
