package com.fennoria.publish_common.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.text.InputFilter
import com.fennoria.publish_common.databinding.DialogMediaAltDescriptionEditBinding
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.usecase.FileAttachUIDelegate
import jp.quasatro.ui.MyAlertDialog
import com.fennoria.public_resource.R as PR

/**
 * The ALT text dialog of an attached image in the View-based publish screens: the text (at most
 * descriptionMaxLength characters) above the image; OK sets it as the description of the
 * attachment at index and then calls onUpdated.
 */
class ShowMediaAltDescriptionEditDialogPresenter(
    private val activity: Activity,
    private val media: AttachedMedia,
    private val index: Int,
    private val descriptionMaxLength: Int,
    private val fileAttachUIDelegate: FileAttachUIDelegate,
) {
    fun show(bitmap: Bitmap, onUpdated: () -> Unit) {
        val binding = DialogMediaAltDescriptionEditBinding.inflate(activity.layoutInflater)
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(descriptionMaxLength))
        binding.editText.setText(media.description ?: "")
        binding.imageView.setImageBitmap(bitmap)
        MyAlertDialog.Builder(activity)
            .setTitle(PR.string.alt_text)
            .setView(binding.root)
            .setPositiveButton(PR.string.common_ok) { _, _ ->
                val descriptions = fileAttachUIDelegate.mAttachedFiles.map { it.description }.toTypedArray()
                if (index in descriptions.indices) {
                    descriptions[index] = binding.editText.text.toString()
                    fileAttachUIDelegate.fileAttachCore.setDescriptions(descriptions)
                }
                onUpdated()
            }
            .setNegativeButton(PR.string.common_cancel, null)
            .show()
    }
}
