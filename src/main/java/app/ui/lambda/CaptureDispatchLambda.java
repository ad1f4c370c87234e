/*
 * Four unrelated callbacks share one class, and the constructor's kind picks which one invoke
 * runs. The two captured objects are cast to whatever that branch needs. Kind 0 records a
 * placeable and its measured size into a captured target. Kinds 1 and 2 forward to font-saving and
 * note-removal helpers. Any other kind, negatives included, forwards a size change to the emoji
 * reaction row. A captured pair that does not match the chosen kind fails with ClassCastException
 * on the first invoke, not at construction.
 */
package app.ui.lambda;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core.config.TPFontPathConfig;
import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveUserNotesPresenter;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;

import java.util.LinkedHashSet;

public final class CaptureDispatchLambda implements kq.l_2 {
    public vp.c0_2 onPlaced(x2.q1_2 placeable) {
        b1_2 target = (b1_2) this.captured;
        e1_2 measurer = (h1_2) this.captured2;
        int width;
        int height;
        // A null placeable is still stored, with a 0 by 0 size, so target.c and target.f are
        // always written together.
        if (placeable != null) {
            width = measurer.f(placeable);
            height = measurer.i(placeable);
        } else {
            width = 0;
            height = 0;
        }
        long size = r.h_2.a(width, height);
        target.f = new r.h_2(size);
        target.c = placeable;
        return vp.c0_2.a;
    }
    public Object saveFonts(PrefUtil2.Editor editor) {
        return TPFontPathConfig.saveFontPaths((String) this.captured, (String) this.captured2, editor);
    }
    public Object removeNotes(ListData listData) {
        return MkyRemoveUserNotesPresenter.removeUserNotes((iw.b_2) this.captured, (LinkedHashSet) this.captured2, listData);
    }
    public Object onSize(y3.l_2 size) {
        return MstEmojiReactionRowKt.onRowSizeChanged((y3.c_2) this.captured, (i1.r1_2) this.captured2, size);
    }
    public final int kind;
    public final Object captured;
    public final Object captured2;
    public CaptureDispatchLambda(int kind, Object captured, Object captured2) {
        this.kind = kind;
        this.captured = captured;
        this.captured2 = captured2;
    }
    @Override public final Object invoke(Object obj) {
        switch (kind) {
            case 0: return onPlaced((x2.q1_2) obj);
            case 1: return saveFonts((PrefUtil2.Editor) obj);
            case 2: return removeNotes((ListData) obj);
            default: return onSize((y3.l_2) obj);
        }
    }
}
