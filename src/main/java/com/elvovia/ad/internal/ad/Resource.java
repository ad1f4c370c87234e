/*
 * Holds one ad asset: its URL, an optional saved file path and its pixel size. Equality covers all
 * five fields, and isPermanent is derived from localPath in the constructor. Two instances built
 * from the same arguments are equal and hash alike, so they can serve as map keys or set members.
 */
package com.elvovia.ad.internal.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 広告に表示する画像などの一つの素材を表すクラス.
 */
public class Resource {
    /**
     * 素材のURL.
     */
    @NonNull
    public final String url;

    /**
     * 素材の保存先パス.
     * 保存されていない場合はnull.
     */
    @Nullable
    public final String localPath;

    /**
     * localPath が存在するか否か.
     */
    public final boolean isPermanent;

    /**
     * 素材の幅
     */
    public final int width;

    /**
     * 素材の高さ
     */
    public final int height;

    /**
     * The argument order is width, url, height, then localPath; swapping width and height still
     * compiles because both are int.
     */
    public Resource(int width, @NonNull String url, int height, @Nullable String localPath) {
        this.url = url;
        this.localPath = localPath;
        // This is derived rather than passed in, so it is true exactly when a path was given; a
        // null path gives false.
        this.isPermanent = (localPath != null);
        this.width = width;
        this.height = height;
    }

    /**
     * equality メソッド.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (! (obj instanceof Resource)) {
            return false;
        }

        Resource other = (Resource) obj;

        if (! url.equals(other.url)) {
            return false;
        }

        String otherLocalPath = other.localPath;

        // Null-aware path comparison: two nulls match, a single null fails, and otherwise
        // String.equals decides.
        if (localPath == null && otherLocalPath == null) {
            // NOP
        } else if (localPath == null || otherLocalPath == null){
            return false;
        } else if (! localPath.equals(otherLocalPath)) {
            return false;
        }

        // For instances built by the constructor, isPermanent follows from localPath, so this
        // check agrees with the path comparison above.
        if (! (isPermanent == other.isPermanent)) {
            return false;
        }

        if (! (width == other.width)) {
            return false;
        }

        if (! (height == other.height)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields as equals using multiplier 31, with a null path contributing 0, so
        // equal resources get equal hashes.
        int result = 31;
        result = 31 * result + url.hashCode();
        result = 31 * result + ((localPath == null) ? 0 : localPath.hashCode());
        result = 31 * result + (isPermanent ? 1 : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public final String toString() {
        return "Resource{" +
                ", url='" + url + '\'' +
                ", isPermanent=" + isPermanent +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
