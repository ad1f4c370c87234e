package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.http.LoadState;

/**
 * Receives progress for one cached movie resource from its entry.
 */
public interface MovieCacheListener {
    // listener の現在の load state を返す
    @NonNull LoadState getLoadState();

    boolean isActive();

    // 停止中の entry に登録されたとき、offset からダウンロードを再開するかを返す
    boolean shouldContinueAt(int offset);

    // true の場合、entry のダウンロードを遅延なしで開始する
    boolean shouldStream();

    // 登録時に、現在の offset、ダウンロード完了状態、sink、停止中かどうかを通知する
    void onHeader(int offsetFromStart, boolean downloadComplete, @NonNull ResponseSink sink, boolean shouldPause);

    void onData(int receivedOffsetFromStart, byte[] data, int receivedBytes, int totalBytes);

    void onDownloadComplete();

    void onPause();
}
