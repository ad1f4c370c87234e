/*
 * Callback that appends the captured MediaFile to the media file list of a LinearAd builder;
 * repeated calls add duplicates rather than replacing entries.
 */
package app.vast;

import qp.MaybeValue;
import sp.LinearAd;
import sp.MediaFile;

public final class ItemListAdder implements MaybeValue.ResultConsumer {
    public final MediaFile mediaFile;

    public ItemListAdder(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    @Override
    public final void accept(Object obj) {
        ((LinearAd.LinearAdBuilder) obj).mediaFiles.add(this.mediaFile);
    }
}
