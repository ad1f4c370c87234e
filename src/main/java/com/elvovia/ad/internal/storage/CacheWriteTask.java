/*
 * Writes one string value to disk under its key, then prunes the manager's omidScripts map under
 * cm.lock. If the manager's lastUpdateTime still equals this task's version, every other entry is
 * dropped; otherwise the entry just written is dropped. Map removals happen inside the lock, while
 * file deletions through deleteEntry run after it is released.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;
import java.util.List;

public class CacheWriteTask implements Runnable {
    /** このクラスの実装では、ストレージから不要なファイルの削除をする。 */
    public final CacheManager manager;

    public final String key;
    public final String value;

    /** lastUpdateTimeと比較するバージョン */
    public final long version;

    public CacheWriteTask(CacheManager manager, String key, String value, long version) {
        this.manager = manager;
        this.key = key;
        this.value = value;
        this.version = version;
    }

    @Override
    public final void run() {
        // まず、ディスクに書き込みます。
        CacheManager cm = this.manager;
        byte[] data = this.value.getBytes();
        Result<?> result = cm.storageContext.storage.write(this.key, data);
        // On a failed write the error goes to ErrorReporter.clearDialogFlag and nothing is purged.
        if (!result.success) {
            ErrorReporter.clearDialogFlag(result.error);
            return;
        }

        // Example: keys {a, b, c} with key b; a matching version purges a and c, a mismatched one
        // purges only b.
        List<String> entryNamesToPurge = new ArrayList<>();
        // バージョンが一致すれば書き込んだキー以外を、一致しなければ書き込んだキーを削除対象にします。
        synchronized (cm.lock) {
            if (cm.lastUpdateTime == this.version) {
                for (String entryName : cm.omidScripts.keySet()) {
                    if (!entryName.equals(this.key)) {
                        entryNamesToPurge.add(entryName);
                    }
                }
            } else {
                entryNamesToPurge.add(this.key);
            }
            for (String entryName : entryNamesToPurge) {
                cm.omidScripts.remove(entryName);
            }
        }

        // 不要になったキャッシュエントリを削除します。
        for (String entry : entryNamesToPurge) {
            cm.deleteEntry(entry);
        }
    }
}
