package jp.quasatro.util

import android.content.Context
import android.os.Environment
import java.io.File
import kotlin.jvm.JvmStatic

object StorageUtil {

    // 外部ストレージのルートディレクトリ配下のTwitPane向けフォルダ名
    var EXTERNAL_FILE_DIRNAME = "FennoRia"
    var IMAGE_SAVE_DIRECTORY_NAME_DEFAULT = "download"

    /**
     * 外部ストレージに保存するのではなく、アプリのデータ領域に保存する
     * データファイルのフルパスを生成する
     *
     * @return フルパス
     */
    @JvmStatic
    fun makeInternalDataFileFullPath(baseFilename: String): String {
        // The path is built from the data dir by hand rather than from Context.filesDir; the files
        // subdirectory is not created here, so the caller must create it before writing.
        val d = MyContext.context.applicationInfo.dataDir
        return "$d/files/$baseFilename"
    }

    /**
     * 内部ストレージのオプション指定領域を File 型で取得する
     */
    private fun _getInternalStorageDirectoryAsFile(rootPath: String, context: Context?): File? {

        val path: File
        // Any state other than mounted, including read-only, counts as unavailable and falls back
        // to app-private storage.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            // 外部ストレージが利用可能でない場合は、アプリのfilesディレクトリを使う。
            if (context == null) {
                // With no context there is no data dir to fall back to, so null is the only result
                // here.
                return null
            }

            val p = context.applicationInfo.dataDir + "/files/"
            path = File(p)
        } else {
            // 外部ストレージのルートディレクトリ配下に rootPath のフォルダを作成
            val sdcard = Environment.getExternalStorageDirectory().toString()

            // The trailing slash is harmless; File normalises it away.
            path = File("$sdcard/$rootPath/")
        }

        // 存在しなければ作成
        path.mkdirs()

        // The mkdirs result is ignored, so the returned directory may still not exist if creation
        // failed.
        return path
    }

    private fun getInternalStorageClassicFennoRiaDirectoryAsFile(context: Context?): File? {
        return _getInternalStorageDirectoryAsFile(EXTERNAL_FILE_DIRNAME, context)
    }

    /**
     * 内部ストレージキャッシュ領域を File 型で取得する
     *
     *
     * Android 標準の getExternalCacheDir を利用する
     */
    @JvmStatic
    fun getInternalStorageAppCacheDirectoryAsFile(context: Context?): File? {
        if (context == null) {
            return null
        }
        // externalCacheDir is null when shared storage is unavailable; the fallback then reuses
        // the same mount check, so it usually lands in the app's files dir.
        val path = context.externalCacheDir
                ?: return getInternalStorageClassicFennoRiaDirectoryAsFile(context)

        path.mkdirs()

        return path
    }

    //
    //  外部ストレージ領域
    //
    fun getInternalStorageDcimFennoRiaDirectoryAsFile(): File {
        // 外部ストレージのDCIMディレクトリ配下のTwitPane代用ディレクトリ
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), EXTERNAL_FILE_DIRNAME)
    }

    /**
     * 内部ストレージのDownload直下を File 型で取得する
     */
    fun getInternalStorageDownloadDirectoryAsFile(): File {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }

    /**
     * 内部ストレージのfiles領域を File 型で取得する
     */
    fun getInternalStorageAppFilesDirectoryAsFile(context: Context?): File? {
        if (context == null) {
            return null
        }
        // Same fallback rule as the cache dir; passing null asks for the root of the app's
        // external files area.
        val path = context.getExternalFilesDir(null)
                ?: return getInternalStorageClassicFennoRiaDirectoryAsFile(context)

        path.mkdirs()

        return path
    }

    //
    //  Cache/ImageCache
    //

    /**
     * 内部ストレージキャッシュの画像用ディレクトリ
     */
    fun getInternalStorageAppImageCacheDirectoryAsFile(context: Context?): File? {
        // A null cache dir, or a null context, propagates as null instead of creating "image"
        // relative to the working directory.
        val androidCacheDirectory = getInternalStorageAppCacheDirectoryAsFile(context) ?: return null

        val result = File(androidCacheDirectory, "image")
        result.mkdirs()
        return result
    }
}
