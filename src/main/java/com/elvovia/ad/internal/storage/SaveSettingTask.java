/*
 * Saves a SoundConfig as a new file each time, named from the current time by KeyFormatter.format
 * with the "us-" argument, then swaps the manager's settingName under cm.lock and deletes the file
 * named by the old value. The old setting is removed only after the new one is written, so a
 * failed write just logs the error description and leaves the previous file and settingName
 * untouched.
 */
package com.elvovia.ad.internal.storage;

import android.support.annotation.NonNull;

import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.SoundConfig;
import com.elvovia.ad.internal.util.Result;
import format.KeyFormatter;

public class SaveSettingTask implements Runnable {
    @NonNull public final CacheManager manager;
    @NonNull public final SoundConfig setting;

    public SaveSettingTask(@NonNull CacheManager cacheManager, @NonNull SoundConfig setting) {
        this.manager = cacheManager;
        this.setting = setting;
    }

    @Override
    public final void run() {
        CacheManager cm = manager;
        SoundConfig setting = this.setting;
        // 現在のタイムスタンプを取得します。
        long currentTime = System.currentTimeMillis();
        // タイムスタンプからキー名を決めます。
        String keyName = KeyFormatter.format(currentTime, "us-");
        // 設定を文字列にしてバイト列に変換します。
        byte[] data = setting.toString().getBytes();
        Result<?> writeResult = cm.storageContext.storage.write(keyName, data);
        if (!writeResult.success) {
            String errorJson = writeResult.error.getDescription();
            String message = "fail to save user setting with error " + errorJson;
            Logger.log(message);
            return;
        }
        String oldSettingStampName;
        synchronized (cm.lock) {
            oldSettingStampName = cm.settingName;
            cm.settingName = keyName;
        }
        // When no earlier name was recorded, nothing is deleted.
        if (oldSettingStampName != null) {
            // 前回の設定を削除します。
            cm.deleteEntry(oldSettingStampName);
        }
    }
}
