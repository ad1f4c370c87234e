/*
 * Lets suspending code ask a UI observer to pick a document. exportFile and importFile publish a
 * request on a StateFlow, then suspend on a CompletableDeferred until completeExport or
 * completeImport resolves it. Only one request of each kind is tracked, so starting a new one
 * cancels the previous wait, which then returns false or null. The finally blocks reset the
 * request, deferred and pending bytes, but only while they still belong to the same call.
 */
package com.fennoria.config_impl.usecase

import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DocumentPickerBridge {
    /**
     * The id defaults to the creation time, so repeated requests with the same file name still
     * differ as values; StateFlow drops updates that are equal to the current value.
     */
    data class ExportRequest(val fileName: String, val id: Long = System.currentTimeMillis())
    data class ImportRequest(val id: Long = System.currentTimeMillis())

    private val logger = MyLogger("DocumentPickerBridge")
    private val _exportRequest = MutableStateFlow<ExportRequest?>(null)
    val exportRequest: StateFlow<ExportRequest?> = _exportRequest.asStateFlow()

    private val _importRequest = MutableStateFlow<ImportRequest?>(null)
    val importRequest: StateFlow<ImportRequest?> = _importRequest.asStateFlow()

    /**
     * Bytes the observer should write to the chosen document. They are set before the request is
     * published and cleared when that export ends.
     */
    var pendingExportContent: ByteArray? = null
        private set

    private var exportDeferred: CompletableDeferred<Boolean>? = null
    private var importDeferred: CompletableDeferred<ByteArray?>? = null

    // Publishes an export request and waits until completeExport() is called
    suspend fun exportFile(content: ByteArray, fileName: String): Boolean {
        logger.dd { "exportFile: fileName=$fileName, contentSize=${content.size}" }
        exportDeferred?.cancel(
            null
        )
        pendingExportContent = content
        val deferred = CompletableDeferred<Boolean>()
        exportDeferred = deferred
        _exportRequest.value = ExportRequest(fileName)
        return try {
            deferred.await()
        } catch (e: Exception) {
            logger.ww("exportFile: cancelled or failed: ${e.message}")
            false
        } finally {
            // This identity check keeps a newer call's state intact when this call ended because
            // the newer call cancelled it.
            if (exportDeferred === deferred) {
                pendingExportContent = null
                exportDeferred = null
                _exportRequest.value = null
            }
        }
    }

    fun completeExport(success: Boolean) {
        logger.dd { "completeExport: success=$success" }
        // Does nothing when no export is waiting, and complete() ignores any call after the first.
        exportDeferred?.complete(success)
    }

    // Publishes an import request and waits until completeImport() is called
    suspend fun importFile(): ByteArray? {
        logger.dd { "importFile: start" }
        importDeferred?.cancel(
            null
        )
        val deferred = CompletableDeferred<ByteArray?>()
        importDeferred = deferred
        _importRequest.value = ImportRequest()
        return try {
            deferred.await()
        } catch (e: Exception) {
            logger.ww("importFile: cancelled or failed: ${e.message}")
            null
        } finally {
            // As in exportFile, cleanup is skipped when a later importFile call has already
            // replaced this deferred.
            if (importDeferred === deferred) {
                importDeferred = null
                _importRequest.value = null
            }
        }
    }

    fun completeImport(content: ByteArray?) {
        logger.dd { "completeImport: content=${content?.let { "${it.size} bytes" } ?: "null"}" }
        // Passing null resolves the waiting importFile with null, the same result it returns when
        // cancelled.
        importDeferred?.complete(content)
    }
}
