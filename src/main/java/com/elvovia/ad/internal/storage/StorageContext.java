/*
 * Groups a FileStorage, a key string and an ErrorReporter into one object whose final fields are
 * set once by the constructor and never reassigned.
 */
package com.elvovia.ad.internal.storage;

import android.support.annotation.NonNull;

import com.elvovia.ad.ErrorReporter;

/**
 * ファイルストレージの取り扱いに必要なものをまとめるためのクラス。
 */
public class StorageContext {

    /** ファイルストレージ */
    @NonNull
    public final FileStorage storage;

    @NonNull
    public final String key;

    /** エラーレポータ */
    @NonNull
    public final ErrorReporter errorReporter;

    public StorageContext(
            @NonNull FileStorage storage,
            @NonNull String key,
            @NonNull ErrorReporter errorReporter) {
        // 全てのフィールドはnullを許容しない
        this.storage = storage;
        this.key = key;
        this.errorReporter = errorReporter;
    }
}
