/*
 * Supplier selected by kind that mostly casts source and forwards it to a static helper, with two
 * inline branches. Kind 10 decodes a GIF from an image source into an animated drawable, and the
 * default branch compares two values held by a pair. The GIF path wraps the source bytes in a
 * buffer and decodes them with android.graphics.Movie. It closes the buffer and wraps the movie
 * only when the movie has positive width and height.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.graphics.Movie;

import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.mediaurldispatcher_impl.MediaUrlAsyncChecker$jsonLoader$1;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogFragment;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_base.loader.TabRecordLoader;

import i1.e3_2;

import java.util.List;
import java.util.Map;

import l0.x2_2;

import torvanix.api.entity.EmojiReaction;

import pb.n_2;

import sb.b_2;

import ss.b0_2$a;

public final class MultiThunk implements kq.a_2 {
    public final Object source;

    public final int kind;

    public MultiThunk(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TaskHelper.provideTaskValue((TaskHelper) this.source);
            case 1:
                return MkyEmojisRepository.describeEmojiResponse((dw.a_2) this.source);
            case 2:
                return MediaUrlAsyncChecker$jsonLoader$1.describeDump((String) this.source);
            case 3:
                return BsListEditDialogFragment.onBackKeyPressed((BsListEditDialogFragment) this.source);
            case 4:
                return BlueskySearchDelegate.createSearchGuideDelegate((BlueskySearchDelegate) this.source);
            case 5:
                return ShowMkyUserLongClickMenuPresenter.scrollToBottomAction((ShowMkyUserLongClickMenuPresenter) this.source);
            case 6:
                return MstTimelineScreenListenerImpl.describeEmojiReaction((EmojiReaction) this.source);
            case 7:
                return BlueskyCrossPostDelegate.urlsPreviewText((List) this.source);
            case 8:
                return MisskeyPublishScreenKt.onSwitchAccount((MisskeyPublishViewModel) this.source);
            case 9:
                return TabRecordLoader.loadTabRecords((TabRecordLoader) this.source);
            case 10: {
                // Decode the source as an animated GIF
                hb.o_2 decoder = (hb.o_2) this.source;
                hb.r_2 imageSource = decoder.a;
                pb.m_2 options = decoder.b;
                hb.m_2 stream = new hb.m_2(imageSource.X0());
                ss.b0_2 buffer = new ss.b0_2(stream);
                Movie movie;
                // If decoding throws, the buffer and the throwable go to gq.a_2.a before the
                // throwable is rethrown, so only the success path reaches the close below.
                try {
                    movie = Movie.decodeStream(new b0_2$a(buffer));
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        gq.a_2.a(buffer, e);
                    }
                }
                buffer.close();
                hb.e_2 result;
                // A null movie, or one with zero width or height, counts as failure: the message
                // goes to g2.g_2.a and null is returned instead of a result.
                if (movie != null && movie.width() > 0 && movie.height() > 0) {
                    // An opaque movie with options.g set uses RGB_565. Otherwise options.b is
                    // used, unless ub.c_2.a(options.b) is true, which forces ARGB_8888. For
                    // example, a 100 by 100 frame needs 20,000 bytes in RGB_565 against 40,000 in
                    // ARGB_8888.
                    Bitmap.Config config = movie.isOpaque() && options.g ? Bitmap.Config.RGB_565
                            : ub.c_2.a(options.b) ? Bitmap.Config.ARGB_8888 : options.b;
                    qb.f_2 scale = options.e;
                    n_2 parameters = options.l;
                    jb.a_2 drawable = new jb.a_2(movie, config, scale);
                    Map<String, n_2.b_2> entries = parameters.a;
                    n_2.b_2 repeatCount = entries.get("coil#repeat_count");
                    // The drawable's fields are set to fixed values (q of -1, r null, s UNCHANGED,
                    // t false), then invalidateSelf requests a redraw with them.
                    drawable.q = -1;
                    n_2.b_2 startCallback = entries.get("coil#animation_start_callback");
                    n_2.b_2 endCallback = entries.get("coil#animation_end_callback");
                    n_2.b_2 transformation = entries.get("coil#animated_transformation");
                    drawable.r = null;
                    drawable.s = b_2.UNCHANGED;
                    drawable.t = false;
                    drawable.invalidateSelf();
                    result = new hb.e_2(drawable, false);
                } else {
                    g2.g_2.a("Failed to decode GIF.");
                    result = null;
                }
                return result;
            }
            default: {
                x2_2 pair = (x2_2) this.source;
                // True when the c() value of the first element is strictly less than the second's;
                // for example 3 and 5 give true, while 5 and 5 give false.
                return ((e3_2) pair.a).c() < ((e3_2) pair.b).c();
            }
        }
    }
}
