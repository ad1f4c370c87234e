/*
 * Runs one of several small callbacks chosen by an index, each working on a single object supplied
 * at construction. Cases 0 to 8 cast that object to the type a static method expects and return
 * that method's result. Case 9 builds a two-part memory cache whose size limit comes from a
 * factory given the context and a percentage, which is lower on low-RAM devices. The default case
 * treats the object as a search state. It returns a rectangle in root coordinates covering the
 * highlighted timeline entries, clipped to what the container shows, or null when nothing
 * qualifies.
 */
package com.fennoria;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.gms.internal.ads.th_2;
import com.fennoria.core_fediverse.listdata.MkyNoteListData;
import com.fennoria.db_impl.EventLogDataStoreImpl;
import com.fennoria.main_usecase_impl.ShowImportDesignConfirmDialogPresenter;
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserDebugMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import memorycache.CombinedCache;
import memorycache.MaxSizeHolder;
import memorycache.MaxSizeBytesFactory;
import memorycache.WeakRefCache;
import memorycache.SizedCache;

import util.CoroutineErrors;

import errors.ErrorLogger;

import config.CacheConfig;

import state.FloatStateValue;

import functions.NoArgFunction;

import ui.SearchState;
import ui.TimelineEntry;
import ui.EntryHighlight;
import ui.TimelineModel;
import ui.RectHelper;
import ui.Dimens;

import core.UnitValue;
import core.Pair2;

import geometry.FocusResult;

import collections.ListUtils;

import layout.LayoutMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs an index with a target so one class can serve as many different parameterless callbacks;
 * the pairing must match, because each case casts the target to its own type.
 */
public final class SwitchedFactoryInvoker implements NoArgFunction {
    /**
     * Chooses the case in invoke; 0 to 9 have their own cases and any other value reaches the
     * default search-state branch.
     */
    public final int switchIndex;
    /**
     * Argument for the selected case; a target of the wrong class makes the cast in invoke throw
     * ClassCastException.
     */
    public final Object target;

    /**
     * The parameters take the target first and the index second, the reverse of the order the
     * fields are declared in.
     */
    public SwitchedFactoryInvoker(Object obj, int i) {
        this.switchIndex = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                // Cases 0 to 8 each pass the cast target to one static method and return its
                // result unchanged.
                return DataManagementActivity.finishActivity((DataManagementActivity) this.target);
            case 1:
                return MkyNoteListData._init_$lambda$0((MkyNoteListData) this.target);
            case 2:
                return EventLogDataStoreImpl.deleteOldRecords$lambda$0((EventLogDataStoreImpl) this.target);
            case 3:
                return ShowImportDesignConfirmDialogPresenter.invoke$lambda$1((ShowImportDesignConfirmDialogPresenter) this.target);
            case 4:
                return AndroidDeletableTabRecordsChecker.deleteOldRecords$lambda$0((AndroidDeletableTabRecordsChecker) this.target);
            case 5:
                return LazyColumnDBLoaderDelegate.createLoggerParams$lambda$0((LazyColumnDBLoaderDelegate) this.target);
            case 6:
                return MkyProfileUserDebugMenuPresenter.invoke$lambda$0((MkyProfileUserDebugMenuPresenter) this.target);
            case 7:
                // Here the target must be a ShowQuotedPosts effect, not a fragment or view model,
                // even though the method is declared on MstTimelineFragment2.
                return MstTimelineFragment2.executeValidatedAction$lambda$0((MstTimelineViewModel.Effect.ShowQuotedPosts) this.target);
            case 8:
                return MastodonPublishScreenKt.MastodonPublishScreen$lambda$4$lambda$1((MastodonPublishViewModel) this.target);
            case 9:
                {
                    // Memory cache sized by a share that is smaller on low-RAM devices.
                    CacheConfig.Settings settings = (CacheConfig.Settings) this.target;
                    MaxSizeHolder.Builder builder = new MaxSizeHolder.Builder();
                    Context context = settings.context;
                    // Starts at 0.2 and is replaced by 0.15 only when the system reports a low-RAM
                    // device.
                    double percent = 0.2;
                    // Any exception while querying the ActivityManager is caught, including a
                    // NullPointerException when the service is null, so cache creation still goes
                    // ahead with 0.2.
                    try {
                        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                        if (activityManager.isLowRamDevice()) {
                            percent = 0.15;
                        }
                    } catch (Exception e) {
                        // Keep the default share.
                    }
                    // Only a percentage within [0.0, 1.0] is accepted; anything else goes to
                    // ErrorLogger.fail and no cache is built.
                    if (0.0 <= percent && percent <= 1.0) {
                        builder.maxSizeBytesFactory = new MaxSizeBytesFactory(context, percent);
                        WeakRefCache weakRefCache = new WeakRefCache();
                        MaxSizeBytesFactory factory = builder.maxSizeBytesFactory;
                        if (factory != null) {
                            // The factory is invoked once here, and its numeric result becomes the
                            // fixed limit handed to SizedCache.
                            long maxSize = ((Number) factory.invoke()).longValue();
                            // The same WeakRefCache instance goes into both the SizedCache and the
                            // CombinedCache, so the two share that second tier.
                            SizedCache sizedCache = new SizedCache(maxSize, weakRefCache);
                            return new CombinedCache(sizedCache, weakRefCache);
                        }
                        CoroutineErrors.fail("maxSizeBytesFactory == null");
                    } else {
                        ErrorLogger.fail("percent must be in the range [0.0, 1.0].");
                    }
                    // Reached only if one of the fail calls returns normally; the caller then
                    // receives null instead of a cache.
                    return null;
                }
            default:
                {
                    // Bounds of the first and last highlighted entries, clipped to the visible area.
                    SearchState searchState = (SearchState) this.target;
                    TimelineModel model = searchState.model;
                    ((FloatStateValue) searchState.layoutState).getValue();
                    UnitValue unit = UnitValue.INSTANCE;
                    // Nothing is computed unless there is a selection and the container
                    // coordinates exist and are attached; otherwise the branch falls through to
                    // return null.
                    if (searchState.getSelection() != null) {
                        LayoutMatrix container = searchState.containerCoordinates;
                        if (container != null && container.isAttached()) {
                            // Entries come back in the order sortedEntries gives for the
                            // container; only entries that have a highlight under their entry id
                            // are kept, each as an entry/highlight pair.
                            ArrayList entries = model.sortedEntries(searchState.requireContainerCoordinates());
                            ArrayList pairs = new ArrayList<>(entries.size());
                            List selected = pairs;
                            int size = entries.size();
                            for (int i = 0; i < size; i++) {
                                TimelineEntry entry = (TimelineEntry) entries.get(i);
                                EntryHighlight highlight = (EntryHighlight) model.getHighlights().get(entry.getEntryId());
                                Pair2 pair;
                                if (highlight != null) {
                                    pair = new Pair2<>(entry, highlight);
                                } else {
                                    pair = null;
                                }
                                if (pair != null) {
                                    pairs.add(pair);
                                }
                            }
                            int pairCount = pairs.size();
                            // With two or more pairs, only the first and last are passed to th_2.j
                            // and its result replaces the list; zero or one pair leaves the list
                            // as built.
                            if (pairCount != 0 && pairCount != 1) {
                                selected = th_2.j(ListUtils.first(selected), ListUtils.last(selected));
                            }
                            if (!selected.isEmpty()) {
                                boolean empty = selected.isEmpty();
                                FocusResult emptyRect = RectHelper.emptyRect;
                                FocusResult bounds;
                                if (empty) {
                                    bounds = emptyRect;
                                } else {
                                    int selectedCount = selected.size();
                                    // The union starts from inverted infinities so that the first
                                    // contributing box sets every edge.
                                    float left = Float.POSITIVE_INFINITY;
                                    float top = Float.POSITIVE_INFINITY;
                                    float right = Float.NEGATIVE_INFINITY;
                                    float bottom = Float.NEGATIVE_INFINITY;
                                    for (int i = 0; i < selectedCount; i++) {
                                        Pair2 pair = (Pair2) selected.get(i);
                                        TimelineEntry entry = (TimelineEntry) pair.first;
                                        EntryHighlight highlight = (EntryHighlight) pair.second;
                                        int startOffset = highlight.start.offset;
                                        int endOffset = highlight.end.offset;
                                        // A collapsed highlight, where start equals end, and an
                                        // entry without coordinates add nothing to the bounds.
                                        if (startOffset != endOffset) {
                                            LayoutMatrix entryCoordinates = entry.getCoordinates();
                                            if (entryCoordinates != null) {
                                                int min = Math.min(startOffset, endOffset);
                                                // The end offset is exclusive, so the last covered
                                                // character is one before it, whichever way round
                                                // start and end are. For start 7 and end 3 the
                                                // offsets become 3 and 6; for start 4 and end 5 both
                                                // give 4, and only one box is queried.
                                                int last = Math.max(startOffset, endOffset) - 1;
                                                int[] offsets;
                                                if (min == last) {
                                                    offsets = new int[]{min};
                                                } else {
                                                    offsets = new int[]{min, last};
                                                }
                                                int length = offsets.length;
                                                float entryTop = Float.POSITIVE_INFINITY;
                                                float entryRight = Float.NEGATIVE_INFINITY;
                                                float entryLeft = Float.POSITIVE_INFINITY;
                                                float entryBottom = Float.NEGATIVE_INFINITY;
                                                for (int j = 0; j < length; j++) {
                                                    FocusResult box = entry.getBoundingBox(offsets[j]);
                                                    entryLeft = Math.min(entryLeft, box.left);
                                                    entryTop = Math.min(entryTop, box.top);
                                                    entryRight = Math.max(entryRight, box.right);
                                                    entryBottom = Math.max(entryBottom, box.bottom);
                                                }
                                                // Each corner is packed into a long, with x in the
                                                // high 32 bits and y in the low 32 bits.
                                                long leftBits = Float.floatToRawIntBits(entryLeft);
                                                int topBits = Float.floatToRawIntBits(entryTop);
                                                long rightBits = Float.floatToRawIntBits(entryRight);
                                                int bottomBits = Float.floatToRawIntBits(entryBottom);
                                                // The y bits are masked to 32 bits because a
                                                // negative int would otherwise sign-extend over the
                                                // x half; the x bits need no mask, since shifting
                                                // left by 32 discards the extension. The packed
                                                // corner is then converted into container-local
                                                // coordinates.
                                                long topLeft = container.localPositionOf(entryCoordinates, topBits & 0xffffffffL | leftBits << 32);
                                                long bottomRight = container.localPositionOf(entryCoordinates, rightBits << 32 | bottomBits & 0xffffffffL);
                                                // The converted corners are unpacked the same way,
                                                // high half as x and low half as y, and widen the
                                                // running union.
                                                left = Math.min(left, Float.intBitsToFloat((int) (topLeft >> 32)));
                                                top = Math.min(top, Float.intBitsToFloat((int) (topLeft & 0xffffffffL)));
                                                right = Math.max(right, Float.intBitsToFloat((int) (bottomRight >> 32)));
                                                bottom = Math.max(bottom, Float.intBitsToFloat((int) (bottomRight & 0xffffffffL)));
                                            }
                                        }
                                    }
                                    bounds = new FocusResult(left, top, right, bottom);
                                }
                                // When the accumulated bounds equal RectHelper.emptyRect, this
                                // branch returns nothing and null follows.
                                if (!bounds.equals(emptyRect)) {
                                    // The bounds are intersected with the container's visible
                                    // area; a negative width or height afterwards means there is
                                    // no overlap, and null is returned.
                                    FocusResult clipped = RectHelper.visibleBounds(container).intersect(bounds);
                                    if (!(clipped.right - clipped.left < 0.0F) && !(clipped.bottom - clipped.top < 0.0F)) {
                                        // localToRoot(0L) maps the container origin, packed as x 0
                                        // and y 0, into root coordinates, and the clipped
                                        // rectangle is shifted by that amount.
                                        FocusResult inRoot = clipped.translate(container.localToRoot(0L));
                                        float inRootBottom = inRoot.bottom;
                                        // The bottom value passed on is the root bottom plus four
                                        // times Dimens.baseSize; with a bottom of 100 and a base
                                        // size of 8 it would be 132.
                                        return FocusResult.copyDefault(inRoot, 0.0F, 0.0F, Dimens.baseSize * 4 + inRootBottom, 7);
                                    }
                                }
                            }
                        }
                    }
                    // Returned when there is no selection, the container is missing or detached,
                    // no highlighted entries remain, or the clipped area is empty.
                    return null;
                }
        }
    }
}
