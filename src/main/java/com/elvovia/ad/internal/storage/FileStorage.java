/*
 * Stores byte arrays as files in one directory, one file per key, and reports failures as Result
 * or VoidResult values carrying an AdError code; SecurityException and IOException are caught and
 * converted instead of propagating. resolveFile maps a key to a child of the directory and is used
 * by every per-key method. write goes through a temporary file that is flushed, synced and then
 * renamed onto the target, read sizes its buffer from getFileSize, and delete consults exists
 * first so a missing file counts as success.
 */
package com.elvovia.ad.internal.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.util.Result;
import com.elvovia.ad.internal.util.VoidResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ストレージ上のデータディレクトリ上のファイルに対するread/writeを提供するクラス。
 */
public class FileStorage {
    /** ファイルが格納されているディレクトリ */
    @NonNull
    public final File directory;

    /** エラーレポータ */
    @NonNull
    public final ErrorReporter errorReporter;

    /** ファイルの格納ディレクトリとエラーレポータを受け取り、保存する。 */
    public FileStorage(@NonNull File directory, @NonNull ErrorReporter errorReporter) {
        this.directory = directory;
        this.errorReporter = errorReporter;
    }

    /**
     * ファイルシステム上のディレクトリに格納されているファイル名の一覧を取得する。
     */
    @NonNull
    public final Result<List<String>> listFileNames() {
        // ファイル名一覧取得
        @Nullable File[] files;
        try {
            files = directory.listFiles();
        } catch (SecurityException e) {
            AdError error =
                    new AdError(
                            ErrorCode.LIST_FILES_SECURITY,
                            "Data directory path: " + directory.getAbsolutePath(),
                            e);
            return Result.failure(error);
        }

        // listFiles returns null when the directory is missing or not a directory; that is
        // reported as a failure.
        if (files == null) {
            // The same LIST_FILES_SECURITY code is used here, but with a null cause.
            return Result.failure(
                    new AdError(
                            ErrorCode.LIST_FILES_SECURITY,
                            "Data directory path: " + directory.getAbsolutePath(),
                            null));
        }

        // ファイル名をリストにコピー
        List<String> result = new ArrayList<>();
        // Only bare names are copied; every entry the listing returns is included, directories
        // too, and File.listFiles guarantees no order.
        for (File f : files) {
            result.add(f.getName());
        }

        return Result.success(result);
    }

    /**
     * 指定したキーを持つファイルが存在するなら削除し、存在しなくてもエラーではない。
     */
    @NonNull
    public final VoidResult delete(@NonNull String key) {
        VoidResult result;

        // Checking existence first lets a key with no file return success without calling delete;
        // an exists failure is passed through with its own error.
        Result<Boolean> existsResult = exists(key);
        if (!existsResult.success) return VoidResult.failure(existsResult.error);

        if (!existsResult.value) return VoidResult.success();

        File f = resolveFile(key);

        // ファイルを削除
        try {
            // File.delete reports ordinary failures by returning false, which becomes
            // DELETE_FAILED; only a SecurityException maps to DELETE_SECURITY.
            if (f.delete()) {
                result = VoidResult.success();
            } else {
                result =
                        VoidResult.failure(
                                new AdError(
                                        ErrorCode.DELETE_FAILED, "File path: " + f.getAbsolutePath(), null));
            }
        } catch (SecurityException e) {
            result =
                    VoidResult.failure(
                            new AdError(
                                    ErrorCode.DELETE_SECURITY, "File path: " + f.getAbsolutePath(), e));
        }

        return result;
    }

    /**
     * 指定したファイルの保存を試みる。成否に関わらずストリームをクローズする。
     */
    @NonNull
    public final VoidResult write(@NonNull String key, @NonNull byte[] data) {
        // result starts as success and is replaced only on a failure path, so getting through
        // every step returns success.
        VoidResult result = VoidResult.success();

        // 保存先のファイルパス
        File file = resolveFile(key);

        @Nullable FileOutputStream out = null;
        try {
            // 一時ファイルに書き込みます。
            File tempFile = File.createTempFile("tmp", null, directory);
            out = new FileOutputStream(tempFile);
            try {
                out.write(data);
                // ディスクへの書き込みをフラッシュし、fsyncでもフラッシュします。
                out.flush();
                // The sync must come before the rename, so a file under the key name already has
                // its full contents on the device.
                out.getFD().sync();
            } catch (IOException e) {
                result =
                        VoidResult.failure(
                                new AdError(
                                        ErrorCode.WRITE_IO, "File path: " + file.getAbsolutePath(), e));
                // An early return here still runs finally, so the stream is closed; the temp
                // file is removed from the directory.
                tempFile.delete();
                return result;
            }
            // 書き込みが終わったら名前を変え、readableに変更します。
            if (!tempFile.renameTo(file)) {
                result =
                        VoidResult.failure(
                                new AdError(
                                        ErrorCode.RENAME_FAILED, "File path: " + file.getAbsolutePath()));
                tempFile.delete();
                return result;
            }
            // setReadable(true, false) grants read permission to all users, not just the owner; if
            // it fails the renamed file stays in place but SET_READABLE_FAILED is still reported.
            if (!file.setReadable(true, false)) {
                result =
                        VoidResult.failure(
                                new AdError(
                                        ErrorCode.SET_READABLE_FAILED, "File path: " + file.getAbsolutePath(), null));
                return result;
            }
        } catch (SecurityException e) {
            result =
                    VoidResult.failure(
                            new AdError(
                                    ErrorCode.WRITE_SECURITY, "File path: " + file.getAbsolutePath(), e));
        } catch (IOException e) {
            result =
                    VoidResult.failure(
                            new AdError(
                                    ErrorCode.WRITE_IO, "File path: " + file.getAbsolutePath(), e));
        } finally {
            // The stream is closed on every exit, including the early returns above, after the
            // rename has already happened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // クローズの失敗は無視する。
                    Log.getStackTraceString(e);
                }
            }
        }

        return result;
    }

    /**
     * 指定したキーを持つファイルが存在するかの判定結果を返す。
     */
    @NonNull
    public final Result<Boolean> exists(String key) {
        File f = resolveFile(key);
        try {
            // File.exists returns false rather than throwing when the file is absent, so only a
            // SecurityException produces a failure.
            return Result.success(f.exists());
        } catch (SecurityException e) {
            return Result.failure(
                    new AdError(
                            ErrorCode.EXISTS_SECURITY, "File path: " + f.getAbsolutePath(), e));
        }
    }

    /** ファイルの格納ディレクトリとファイル名からFileオブジェクトを生成する。 */
    @NonNull
    public final File resolveFile(@NonNull String key) {
        // The key becomes a path relative to directory; for example key "a" resolves to
        // directory/a.
        return new File(this.directory, key);
    }

    /**
     * 指定したキーを持つファイルのファイルサイズを返す。
     */
    @NonNull
    public final Result<Integer> getFileSize(String key) {
        File f = resolveFile(key);
        try {
            // File.length returns 0 for a missing file, so a missing key yields a successful size
            // of 0.
            return Result.success((int) f.length());
        } catch (SecurityException e) {
            return Result.failure(
                    new AdError(
                            ErrorCode.FILE_SIZE_SECURITY, "File path: " + f.getAbsolutePath(), e));
        }
    }

    /**
     * 指定したキーを持つファイルをディスクから読み出す。
     */
    @NonNull
    public final Result<ByteSlice> read(@NonNull String key) {

        // キーを指定してファイルサイズを取得
        Result<Integer> fileSizeResult = getFileSize(key);
        if (!fileSizeResult.success) {
            return Result.failure(fileSizeResult.error);
        }
        final int fileSize = fileSizeResult.value;

        // キーを指定してファイルを取得
        File file = resolveFile(key);

        @Nullable byte[] bytes = null;
        @Nullable BufferedInputStream stream = null;
        Result<ByteSlice> result = null;
        try {
            // The buffer is sized from the length taken before opening; a missing file gives size
            // 0, then the FileInputStream constructor throws FileNotFoundException, which is
            // reported as READ_IO.
            bytes = new byte[fileSize];
            stream = new BufferedInputStream(new FileInputStream(file));
            int offset = 0;
            // 読み込みは最大16回まで繰り返します。
            for (int c = 0;
                 offset < fileSize && c < 16;
                 ++c) {
                // Each pass asks for the rest of the file; with fileSize 100, reads returning 60
                // and then 40 end the loop with offset 100.
                int readSize = fileSize - offset;
                int r = stream.read(bytes, offset, readSize);
                // A -1 before fileSize bytes arrive means the file ended early, for instance when
                // it shrank after its size was taken, and yields READ_EOF.
                if (r < 0) {
                    result = Result.failure(new AdError(ErrorCode.READ_EOF));
                    return result;
                }
                offset += r;
            }
            // If the read calls still left bytes unread, the result is READ_INCOMPLETE rather than
            // a short slice.
            if (offset < fileSize) {
                result = Result.failure(new AdError(ErrorCode.READ_INCOMPLETE));
                return result;
            }
            // An existing empty file skips the loop and succeeds with a zero-length slice.
            result = Result.success(new ByteSlice(fileSize, bytes));
            return result;

        } catch (OutOfMemoryError e) {
            result =
                    Result.failure(
                            new AdError(
                                    ErrorCode.READ_OUT_OF_MEMORY,
                                    "File path: " + file.getAbsolutePath(),
                                    e));
            return result;
        } catch (SecurityException e) {
            result =
                    Result.failure(
                            new AdError(
                                    ErrorCode.READ_SECURITY, "File path: " + file.getAbsolutePath(), e));
            return result;
        } catch (IOException e) {
            result =
                    Result.failure(
                            new AdError(ErrorCode.READ_IO, "File path: " + file.getAbsolutePath(), e));
            return result;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // クローズの失敗は無視する。
                    Log.getStackTraceString(e);
                }
            }
        }
    }
}
