/*
 * Backs up, restores, clears and restarts the app's default SharedPreferences. Export reads the
 * raw preferences XML file from the app data directory and hands its bytes and a dated filename to
 * DocumentPickerBridge. Import takes bytes back from the same bridge and passes them to
 * ImportPreferencesUseCase.importPreferencesFrom. Context and FlavorConstants come from Koin
 * injection. The suspend methods report failure or cancellation as false and never throw.
 * clearSettingsCommon is a top-level helper that wipes all preference keys in one commit.
 */
package com.fennoria.config_impl.usecase

import org.koin.core.component.KoinComponent
import android.content.Context
import android.os.Build
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.config.PrefUtil2
import org.koin.core.component.inject
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.time.LocalDateTime
import java.time.ZoneId

class PreferencesBackupUseCase : KoinComponent {

    private val logger = MyLogger("PreferencesBackupUseCase")

    private val flavorConstants by inject<FlavorConstants>()
    private val context by inject<Context>()

    /**
     * DocumentPickerBridge instance.
     */
    val documentPickerBridge = DocumentPickerBridge()

    fun clearSettings(): Boolean {
        logger.ii("clearSettings()")
        val result = clearSettingsCommon()
        logger.ii("clearSettings() result=$result")
        return result
    }

    /**
     * Generate the export filename with current date.
     */
    private fun makeFilename(): String {
        // The system time zone is used. Month and day are zero-padded, so month 3 becomes "03" and
        // the part reads as eight yyyyMMdd digits.
        val currentDateBuilder = LocalDateTime.now(ZoneId.systemDefault())
        val fileNameBuilder = currentDateBuilder.year.toString() +
            currentDateBuilder.monthValue.toString().padStart(2, '0') +
            currentDateBuilder.dayOfMonth.toString().padStart(2, '0')

        // Build.MODEL is inserted as is, so any spaces in the model name end up in the filename.
        return "export_${flavorConstants.appNameForExportFile}_${fileNameBuilder}_${Build.MODEL}.xml"
    }

    /**
     * Read the SharedPreferences XML file as a ByteArray.
     *
     * File location: <dataDir>/shared_prefs/<packageName>_preferences.xml
     */
    private fun readPreferencesXml(): ByteArray? {
        val packageName = context.applicationInfo.packageName
        // The path points to the default preferences file name, packageName_preferences.xml, and
        // the bytes on disk are exported unchanged.
        val xmlPath = "${context.applicationInfo.dataDir}/shared_prefs/${packageName}_preferences.xml"
        val file = File(xmlPath)

        // A missing file makes export fail with false rather than writing an empty backup.
        if (!file.exists()) {
            logger.ee { "Preferences XML file not found: $xmlPath" }
            return null
        }

        return try {
            FileInputStream(file).use { it.readBytes() }
        } catch (e: Exception) {
            logger.ee { "Failed to read preferences XML: ${e.message}" }
            null
        }
    }

    /**
     * Export SharedPreferences XML via [DocumentPickerBridge.exportFile].
     *
     * @return true if successful
     */
    suspend fun exportSettings(): Boolean {
        logger.ii("exportSettings: start")
        return try {
            val xmlBytes = readPreferencesXml()
            if (xmlBytes == null) {
                logger.ee { "exportSettings: failed to read preferences XML" }
                // This return leaves the function directly with false, without reaching the result
                // log below.
                return false
            }

            logger.dd { "exportSettings: read ${xmlBytes.size} bytes" }
            val filename = makeFilename()
            logger.dd { "exportSettings: filename=$filename" }

            // The bridge performs the actual save, and its result becomes the result of
            // exportSettings.
            val success = documentPickerBridge.exportFile(xmlBytes, filename)

            logger.ii("exportSettings: result=$success")
            success
        } catch (e: Exception) {
            logger.e(e)
            false
        }
    }

    /**
     * Import SharedPreferences XML obtained via [DocumentPickerBridge.importFile].
     *
     * @return true if successful
     */
    suspend fun importSettings(): Boolean {
        logger.ii("importSettings: start")
        return try {
            val rawBytes = documentPickerBridge.importFile()
            // A null result is treated as a user cancel and returns false, the same value as a
            // failure.
            if (rawBytes == null) {
                logger.ii("importSettings: cancelled by user")
                return false
            }

            logger.dd { "importSettings: read ${rawBytes.size} bytes" }

            val inputStream = ByteArrayInputStream(rawBytes)
            // use closes the stream. importPreferencesFrom catches its own errors and returns
            // false, so the outer catch here mainly sees exceptions from the bridge.
            val success = inputStream.use { ImportPreferencesUseCase.importPreferencesFrom(context, it) }

            logger.ii("importSettings: result=$success")
            success
        } catch (e: Exception) {
            logger.e(e)
            false
        }
    }

    fun restartApp() {
        logger.ii("restartApp: calling SharedUtil.doRestartAfter1Second()")
        SharedUtil.doRestartAfter1Second(context)
    }

}

/**
 * This clears every key in the current preferences and returns commit's result, or false if an
 * exception is logged. Both paths give clearSettings a plain boolean.
 */
fun clearSettingsCommon(): Boolean {
    return try {
        val editor = PrefUtil2.getCurrent().edit()
        editor.clear()
        editor.commit()
    } catch (e: Exception) {
        MyLog.ee(e)
        false
    }
}
