/*
 * Schedules movie downloads, keeping one MovieCacheEntry per resource in entries and running at
 * most maxConcurrent of them from activeEntries. After a listener is registered through loadMovie
 * or registerListener, the shown tasks call drainQueue, which preempts non-PLAYING downloads for a
 * waiting PLAYING entry, returns failed entries to WAITING and calls getLoadState. getLoadState
 * prunes inactive entries, starts the highest-ranked waiting ones and, when none runs, schedules a
 * backoff retry through pendingToken and TokenCheckTask. Entry state, offset and listeners are
 * accessed here under the entry's lock.
 */
package com.elvovia.ad.internal.http.movcache;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.cache.MediaConfigListener;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;
import com.elvovia.ad.internal.http.client.HttpDownloadTask;
import com.elvovia.ad.internal.http.connection.HttpConnector;
import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.storage.CacheManager;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;

public class MovieCacheManager implements MediaConfigListener {

    /**
     * getLoadState starts downloads only while activeEntries is smaller than this, so at most two
     * run at once.
     */
    public final int maxConcurrent;

    public final @NonNull
    ArrayList<MovieCacheEntry> activeEntries;
    /**
     * One entry per resource, since registerListener reuses an entry whose resource is equal;
     * getLoadState replaces this list, keeping only active entries.
     */
    public ArrayList<MovieCacheEntry> entries;
    public final @NonNull
    CacheManager storage;
    public final @NonNull HttpConnector connector;

    @Nullable
    public Handler handler;

    /**
     * Marks the latest scheduled retry: getLoadState stores a fresh Object here, and drainQueue or
     * PendingClearTask null it, so an older TokenCheckTask sees a mismatch and does nothing.
     */
    @Nullable
    public Object pendingToken = null;

    /**
     * Read only when a new entry is created, so a config change affects later entries while
     * existing ones keep their value.
     */
    public int maxBufferSize;

    public final @NonNull
    HandlerThread downloadThread;

    public MovieCacheManager(@NonNull final CacheManager storage, @NonNull final HttpConnector connector) {
        this.downloadThread = new HandlerThread("MovieResourceCacheDownloadManager");
        this.storage = storage;
        this.connector = connector;
        this.maxConcurrent = 2;
        this.entries = new ArrayList<>();
        this.activeEntries = new ArrayList<>();
        this.maxBufferSize = 250000;
    }

    /**
     * For the first active PLAYING entry still WAITING, posts a cancel for every running
     * non-PLAYING download; then moves all FAILED entries back to WAITING with retryCount raised
     * and starts downloads through getLoadState.
     */
    public static void drainQueue(@NonNull final MovieCacheManager manager) {
        manager.pendingToken = null;
        //　PLAYING で待機中の entry があれば、
        //　PLAYING でない実行中の entry の
        //　ダウンロードをキャンセルする
        for (final MovieCacheEntry optionalEntry : manager.entries) {
            if (optionalEntry.loadState() != LoadState.PLAYING || !optionalEntry.isActive()) {
                continue;
            }
            boolean optionalEntryIsWaiting;
            synchronized (optionalEntry.lock) {
                optionalEntryIsWaiting = optionalEntry.state == MovieCacheEntry.EntryState.WAITING;
            }
            if (!optionalEntryIsWaiting) {
                continue;
            }
            final ArrayList<MovieCacheEntry> activeEntriesToRemove = manager.activeEntries;
            for (final MovieCacheEntry currentDownloadingEntry : activeEntriesToRemove) {
                if (currentDownloadingEntry.loadState() == LoadState.PLAYING) {
                    continue;
                }
                HttpDownloadTask download;
                synchronized (currentDownloadingEntry.lock) {
                    if (currentDownloadingEntry.state != MovieCacheEntry.EntryState.RUNNING) {
                        continue;
                    }
                    download = currentDownloadingEntry.download;
                }
                // Posted at the front of the download's queue so it runs before other pending
                // work; the entry is not removed from activeEntries here.
                download.handler.postAtFrontOfQueue(new HttpDownloadTask.CancelDownloadRunnable(download));
            }
            break;
        }
        // 全ての failed entry について、waiting に変更
        for (final MovieCacheEntry e : manager.entries) {
            synchronized (e.lock) {
                if (e.state == MovieCacheEntry.EntryState.FAILED) {
                    e.state = MovieCacheEntry.EntryState.WAITING;
                    // Each re-queue doubles this entry's next backoff delay in getLoadState, up to
                    // ten doublings.
                    e.retryCount++;
                }
            }
        }
        manager.getLoadState();
    }

    /**
     * Returns nothing: prunes entries, fills free slots with waiting entries, and schedules a
     * retry when nothing is running.
     */
    public final void getLoadState() {
        // 不要な entries を捨てる
        {
            ArrayList<MovieCacheEntry> updatedEntries = new ArrayList<>();
            for (MovieCacheEntry e : entries) {
                if (e.isActive()) {
                    updatedEntries.add(e);
                }
            }
            entries = updatedEntries;
        }
        while (activeEntries.size() < maxConcurrent) {
            MovieCacheEntry waitingEntry = null;
            for (MovieCacheEntry entry : entries) {
                boolean entryIsWaiting;
                synchronized (entry.lock) {
                    entryIsWaiting = entry.state == MovieCacheEntry.EntryState.WAITING;
                }
                if (!entryIsWaiting) {
                    continue;
                }
                // The WAITING entry with the highest loadState rank wins; on a tie the earlier one
                // stays, since only a strictly greater rank replaces it.
                if (waitingEntry == null) {
                    waitingEntry = entry;
                    continue;
                }
                // entryのLoadStateがwaitingEntryより大きい場合はentryを取る
                if (entry.loadState().rank - waitingEntry.loadState().rank > 0) {
                    waitingEntry = entry;
                }
            }
            if (waitingEntry == null) {
                break;
            }
            int offset;
            boolean streamRequested;
            synchronized (waitingEntry.lock) {
                if (waitingEntry.state != MovieCacheEntry.EntryState.WAITING) {
                    // 直前のsynchronized statementの実行後に状態が変わった場合は次のwaitingEntryを探す
                    continue;
                }
                offset = waitingEntry.offset;
                streamRequested = waitingEntry.streamRequested;
            }
            final HttpDownloadTask d = new HttpDownloadTask(waitingEntry.resource, waitingEntry, waitingEntry.source);
            // RUNNING and download are set before the start is posted, so later passes of this
            // loop and drainQueue treat the entry as running.
            synchronized (waitingEntry.lock) {
                waitingEntry.state = MovieCacheEntry.EntryState.RUNNING;
                waitingEntry.download = d;
            }
            // A streaming listener makes the entry skip its initialDelay; the download starts from
            // the entry's saved offset.
            int delay = streamRequested ? 0 : waitingEntry.initialDelay;
            d.handler.post(new HttpDownloadTask.StartDownloadRunnable(d, offset, delay));
            activeEntries.add(waitingEntry);
        }
        // ダウンロード中の entry がない場合は、失敗した entry の最短の再試行時間後に drainQueue を呼ぶ
        if (activeEntries.isEmpty()) {
            long minimumDelay = Long.MAX_VALUE;
            for (final MovieCacheEntry e : entries) {
                if (!e.isActive()) {
                    continue;
                }
                boolean failed;
                synchronized (e.lock) {
                    failed = e.state == MovieCacheEntry.EntryState.FAILED;
                }
                if (!failed) {
                    continue;
                }
                int retryCount;
                ArrayList<MovieCacheListener> listeners;
                synchronized (e.lock) {
                    listeners = e.listeners;
                    retryCount = e.retryCount;
                }
                long baseDelay;
                // Base delay by the listeners' priority ordinal: 1 gives 1000 ms, 2 gives 200 ms,
                // any other 15000 ms.
                switch (MovieCacheEntry.priorityOf(listeners).ordinal()) {
                case 1:
                    baseDelay = 1000;
                    break;
                case 2:
                    baseDelay = 200;
                    break;
                default:
                    baseDelay = 15000;
                    break;
                }
                // Doubles per retry up to ten times: ordinal 1 with retryCount 3 gives 1000 << 3 =
                // 8000 ms; the longest is 15000 << 10 = 15360000 ms.
                final long nextDelay = baseDelay << Math.min(retryCount, 10);
                minimumDelay = Math.min(minimumDelay, nextDelay);
            }
            // Stays MAX_VALUE when no failed entry exists, so nothing is scheduled; a fresh token
            // makes only this TokenCheckTask valid.
            if (minimumDelay != Long.MAX_VALUE) {
                final Object t = pendingToken = new Object();
                this.handler.postDelayed(new TokenCheckTask(this, t), minimumDelay);
            }
        }
    }

    @Override
    public final void onMediaConfigChanged(@NonNull MediaConfig config) {
        maxBufferSize = config.maxBitrate;
    }

    /**
     * Returns success(TRUE) only when a RequestBackedListener was registered; a missing or dead
     * ad, a non-movie creative, a ready cache or enough preloaded data give success(FALSE), and a
     * failed size fetch gives failure.
     */
    public final Result<Boolean> loadMovie(@NonNull final AdRef request) {
        final Ad ad = request.getAd();
        if (ad == null || !request.isAlive() || ad.creativeType != CreativeType.MOVIE) {
            return Result.success(Boolean.FALSE);
        }
        final Resource resource = ad.movieResource;
        // cache の状態を確認する
        final CacheEntry cacheEntry = storage.getCache(resource);
        if (cacheEntry.isReady()) {
            return Result.success(Boolean.FALSE);
        }
        // 必要ならダウンロードする
        {
            final Result<Integer> r = cacheEntry.fetchSize();
            if (!r.success) {
                return Result.failure(r.error);
            }
            // progressive adの場合は、minPreloadBytesが溜まっていれば何もしない
            if (ad.isProgressive() && r.value >= ad.movieConfig.minPreloadBytes) {
                // For example, with minPreloadBytes 300000, a cache already holding 300000 bytes
                // or more needs no download.
                return Result.success(Boolean.FALSE);
            }
        }
        final RequestBackedListener listener = new RequestBackedListener();
        listener.request = request;
        return registerListener(resource, cacheEntry, listener);
    }

    /**
     * Attaches listener to the entry for resource, creating one from the cache's current size if
     * needed, and reports the entry's offset and completion through onHeader; TRUE tells the
     * caller to drainQueue.
     */
    public final Result<Boolean>
    registerListener(@NonNull final Resource resource, @NonNull final CacheEntry cacheEntry, @NonNull final MovieCacheListener listener) {
        if (!listener.isActive() || cacheEntry.isReady()) {
            // nothing to do
            return Result.success(Boolean.FALSE);
        }
        MovieCacheEntry entry = null;
        for (final MovieCacheEntry e : entries) {
            if (e.resource.equals(resource)) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            final Result<Integer> r = cacheEntry.fetchSize();
            if (!r.success) {
                return Result.failure(r.error);
            }
            entry = new MovieCacheEntry(resource, cacheEntry, r.value, connector, this, maxBufferSize);
            this.entries.add(entry);
        }
        int offset;
        boolean downloadComplete;
        boolean paused;
        final boolean streaming = listener.shouldStream();
        synchronized (entry.lock) {
            // The listener list is replaced, not changed in place, so a list read earlier under
            // the lock stays fixed; inactive listeners are dropped here.
            final ArrayList<MovieCacheListener> newListeners = new ArrayList<>();
            for (final MovieCacheListener l : entry.listeners) {
                if (l.isActive()) {
                    newListeners.add(l);
                }
            }
            newListeners.add(listener);
            entry.listeners = newListeners;
            // streamRequested is set here but never cleared here, so one streaming listener makes
            // getLoadState start the entry without delay.
            if (!entry.streamRequested && streaming) {
                entry.streamRequested = true;
            }
            paused = entry.state == MovieCacheEntry.EntryState.STOPPING;
            downloadComplete = entry.downloadComplete;
            offset = entry.offset;
        }
        // A STOPPING entry counts as paused: if the listener agrees to continue at this offset it
        // gets onHeader and the entry resumes, otherwise onHeader tells it to stay paused.
        if (!paused) {
            listener.onHeader(offset, downloadComplete, entry.sink, false);
        } else if (listener.shouldContinueAt(offset)) {
            listener.onHeader(offset, downloadComplete, entry.sink, false);
            entry.resume();
        } else {
            listener.onHeader(offset, downloadComplete, entry.sink, true);
        }
        return Result.success(Boolean.TRUE);
    }

}
