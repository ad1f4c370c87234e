/*
 * Connects the bridge's requests to the Storage Access Framework pickers. The composable watches
 * the bridge's export and import requests and opens the system create-document or open-document
 * picker when a request becomes non-null or changes. The picker result arrives in a launcher
 * callback. That callback does the actual I/O through the context's content resolver and returns
 * the outcome through completeExport or completeImport. Export bytes are read from
 * pendingExportContent only when the callback runs, so the bridge must hold them before it emits
 * the request. The remaining functions only build log text.
 */
package com.fennoria.config_impl.compose2

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.fennoria.config_impl.usecase.DocumentPickerBridge
import jp.quasatro.util.MyLogger

private val logger = MyLogger("DocumentPickerEffect")

/**
 * DocumentPickerBridge を collect して SAF (Storage Access Framework) ランチャーを起動する仲介コンポーネント。
 *
 * CreateDocument (export) / OpenDocument (import) の ActivityResultLauncher を保持し、
 * DocumentPickerBridge が emit した Request を検出して適切なランチャーを起動する。
 *
 * SAF 結果はランチャーのコールバックで処理し、
 * readBytes / write もここで直接行うため DocumentPickerBridge は ContentResolver を保持しない。
 */
@Composable
fun DocumentPickerEffect(bridge: DocumentPickerBridge) {
    val context = LocalContext.current
    // Both values are LaunchedEffect keys below, so the picker opens again only when a request
    // changes by equality; emitting an equal request again launches nothing.
    val exportRequest by bridge.exportRequest.collectAsState()
    val importRequest by bridge.importRequest.collectAsState()

    // SAF ランチャー定義 (rememberLauncherForActivityResult は Composable スコープ内でのみ呼び出し可)
    val exportLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument(),
    ) { uri -> handleExportResult(context, bridge, uri) }

    // The captured context and bridge are used directly inside the callback, so reading and
    // writing run synchronously in the result callback rather than in a coroutine.
    val importLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri -> handleImportResult(context, bridge, uri) }

    // CreateDocument ランチャー起動
    LaunchedEffect(exportRequest) {
        // A null request means nothing is pending. A non-null one opens the picker with fileName
        // as the suggested document title.
        exportRequest?.let { request ->
            logger.dd { exportRequestMessage(request) }
            exportLauncher.launch(request.fileName)
        }
    }

    // OpenDocument ランチャー起動
    LaunchedEffect(importRequest) {
        importRequest?.let { request ->
            logger.dd { importRequestMessage(request) }
            // XML と任意の種類のファイルを選択可能にする
            importLauncher.launch(arrayOf("text/xml", "*/*"))
        }
    }
}

// SAF ランチャーコールバック
private fun handleExportResult(context: Context, bridge: DocumentPickerBridge, uri: Uri?) {
    // CreateDocument yields a null uri when the picker is dismissed, and this is reported as an
    // unsuccessful export.
    if (uri == null) {
        logger.dd { exportCancelledMessage() }
        bridge.completeExport(false)
        return
    }
    logger.dd { exportUriMessage(uri) }
    try {
        // A null stream from openOutputStream falls through to the run branch below; use closes a
        // non-null stream once the block finishes.
        context.contentResolver.openOutputStream(uri)?.use { out ->
            val content = bridge.pendingExportContent
            if (content != null) {
                out.write(content)
                out.flush()
                logger.dd { exportWrittenMessage(content) }
                bridge.completeExport(true)
            } else {
                logger.ww("SAF exportLauncher: pendingExportContent is null")
                bridge.completeExport(false)
            }
        } ?: run {
            logger.ww("SAF exportLauncher: openOutputStream returned null")
            bridge.completeExport(false)
        }
    } catch (e: Exception) {
        logger.ee { exportErrorMessage(e) }
        bridge.completeExport(false)
    }
}

private fun handleImportResult(context: Context, bridge: DocumentPickerBridge, uri: Uri?) {
    if (uri == null) {
        logger.dd { importCancelledMessage() }
        bridge.completeImport(null)
        return
    }
    logger.dd { importUriMessage(uri) }
    try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            val bytes = input.readBytes()
            logger.dd { importReadMessage(bytes) }
            bridge.completeImport(bytes)
        } ?: run {
            logger.ww("SAF importLauncher: openInputStream returned null")
            bridge.completeImport(null)
        }
    } catch (e: Exception) {
        // Any exception from opening or reading is reported as null, the same signal as
        // cancellation, so the bridge cannot tell the two apart.
        logger.ee { importErrorMessage(e) }
        bridge.completeImport(null)
    }
}

private fun exportRequestMessage(request: DocumentPickerBridge.ExportRequest): String {
    return "LaunchedEffect: exportRequest detected, fileName=${request.fileName}"
}

private fun importRequestMessage(request: DocumentPickerBridge.ImportRequest): String {
    return "LaunchedEffect: importRequest detected, id=${request.id}"
}

private fun exportCancelledMessage(): String {
    return "SAF exportLauncher: cancelled by user"
}

private fun exportUriMessage(uri: Uri): String {
    return "SAF exportLauncher: uri=$uri"
}

/**
 * Logs the array length; for example, a 3-element array gives "written 3 bytes".
 */
private fun exportWrittenMessage(content: ByteArray): String {
    return "SAF exportLauncher: written ${content.size} bytes"
}

private fun exportErrorMessage(e: Exception): String {
    return "SAF exportLauncher: error: ${e.message}"
}

private fun importCancelledMessage(): String {
    return "SAF importLauncher: cancelled by user"
}

private fun importUriMessage(uri: Uri): String {
    return "SAF importLauncher: uri=$uri"
}

private fun importReadMessage(bytes: ByteArray): String {
    return "SAF importLauncher: read ${bytes.size} bytes"
}

private fun importErrorMessage(e: Exception): String {
    return "SAF importLauncher: error: ${e.message}"
}
