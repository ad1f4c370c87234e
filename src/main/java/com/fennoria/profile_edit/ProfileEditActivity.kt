/*
 * Lets the user edit the profile of the AccountId.DEFAULT account through Twitter4J: display name,
 * description, location, URL, icon and banner. On first creation, loadProfile fetches the user and
 * writes each field into the view model's LiveData. The observers registered in onCreate copy
 * those values into the edit fields and load the icon and banner images with Coil. Picked images
 * go through an activity-result launcher into saveImageFromUri, which writes a resized JPEG to one
 * shared temp file before the icon or banner upload starts. Every network task is launched on this
 * activity's SupervisorJob with the Main dispatcher, and that job is cancelled in onDestroy.
 */
package com.fennoria.profile_edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.fennoria.core_tw.getUrl
import com.fennoria.core_tw.util.TwProfileUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.ProfileImage
import com.fennoria.profile_edit.databinding.ActivityProfileEditBinding
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.EditTextUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.TPImageUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.TwitterTextUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.StorageUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * The activity is its own CoroutineScope, so each launch below is tied to this activity's
 * lifetime.
 */
class ProfileEditActivity : AppCompatActivity(), CoroutineScope {
    private val job = SupervisorJob()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Dispatchers.Main lets
     * launched blocks touch views directly between their background calls.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * SavedStateViewModelFactory keeps the view model across configuration changes. Because of the
     * savedInstanceState check at the end of onCreate, a recreated activity refills its views from
     * the retained LiveData values and does not reload the profile.
     */
    private val viewModel: ProfileEditActivityViewModel by viewModels { SavedStateViewModelFactory(application, this) }

    companion object {
        /**
         * The icon and banner flows share this one file name, so each new pick overwrites the
         * previous temp image. The upload paths are built from the same name through
         * StorageUtil.makeInternalDataFileFullPath.
         */
        private const val TEMP_IMAGE_FILENAME = "upload_temp_image.jpg"
    }

    val logger = MyLogger("[ProfileEdit]: ")
    lateinit var binding: ActivityProfileEditBinding

    @SuppressLint("SetTextI18n")
    private fun doUpdateDescriptionText() {
        val description = binding.descriptionEdit.text?.toString() ?: ""
        val remain =
            160 - TwitterTextUtil.getTweetLength(description)
        binding.descriptionText.text =
            "${getString(R.string.profile_edit_description_text)} [$remain]"
    }

    /**
     * A progress dialog stays up while verifyCredentials runs in the network context. The returned
     * user is then copied into the view model on the main thread, and each observer updates its
     * own view. Any failure is reported through the common error toast or dialog, and the fields
     * stay as they were.
     */
    private fun loadProfile() = launch(coroutineContext) {
        try {
            logger.dd("ロード開始")

            val loadedUser = CoroutineUtil.progressDialog(this@ProfileEditActivity, "Loading...") {
                CoroutineUtil.withNetworkContext {
                    val twitter = Twitter4JUtil.getTwitterInstance(AccountId.DEFAULT)
                    twitter.verifyCredentials()
                }
            }

            viewModel.screenName.value = loadedUser.screenName
            viewModel.name.value = loadedUser.name
            viewModel.description.value = TwProfileUtil.getDescriptionWithExpandedUrls(loadedUser)
            viewModel.location.value = loadedUser.location
            viewModel.url.value = loadedUser.urlEntity.expandedURL
            viewModel.userIconUrl.value = ProfileImage.getUrl(loadedUser, ProfileImage.ThumbnailQuality.ORIGINAL)

            // profile banner
            viewModel.bannerUrl.value = com.fennoria.core_tw.util.Twitter4JUtil.getProfileBannerURL(loadedUser)

        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(this@ProfileEditActivity, e)
        }
    }

    /**
     * The launcher is registered in a property initializer because registerForActivityResult must
     * be called before the activity is started. The upload starts only when the picked image was
     * written to the temp file.
     */
    private val userIconPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val intent = result.data ?: return@registerForActivityResult
            val uri = intent.data
            if (saveImageFromUri(uri)) {
                saveProfileImage(StorageUtil.makeInternalDataFileFullPath(TEMP_IMAGE_FILENAME))
            }
        }
    }

    /**
     * Returns true only when the picked image was loaded, resized to the configured upload size
     * and written as a JPEG at the configured quality into the private temp file. It returns false
     * for a null URI, a null bitmap or a file error. It also returns false after an
     * OutOfMemoryError, after showing a dialog that says the image is too large.
     */
    private fun saveImageFromUri(uri: Uri?): Boolean {
        val tpConfig = TPConfig(logger)

        // Both bounds use the same value, so the limit applies to whichever side of the image is
        // longer.
        val requestWidth = tpConfig.getUploadImageSize() // 長辺
        val requestHeight = tpConfig.getUploadImageSize() // 長辺
        val quality = tpConfig.getUploadImageQuality()

        val bitmap = try {

            // The result launchers only pass here after RESULT_OK with non-null data, but
            // intent.data itself can still be null, in which case nothing is loaded.
            ImageUtil.loadAndResizeImage(uri ?: return false, requestWidth, requestHeight, this@ProfileEditActivity, null, logger)

        } catch (e: OutOfMemoryError) {

            // エラー通知して終了(元画像サイズの問題)
            logger.w(e)
            MyAlertDialog.Builder(this@ProfileEditActivity)
                .setTitle(R.string.image_size_errror)
                .setMessage(R.string.too_large_image_size_to_attach)
                .setPositiveButton("OK") { _, _ -> }
                .show()

            // 中断
            return false
        }

        if (bitmap == null) {
            logger.e("bitmap is null")
            return false
        }

        try {
            // アップロード用の一時ファイルに保存
            val fileOutputStream = openFileOutput(
                TEMP_IMAGE_FILENAME,
                MODE_PRIVATE
            )
            // The finally block closes the stream even if compress or flush throws, and the
            // IOException catch below still handles that error.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
            return true

        } catch (e: FileNotFoundException) {
            logger.e(e)
        } catch (e: IOException) {
            logger.e(e)
        }

        return false
    }

    /**
     * Passing null removes the banner, and passing a file path uploads it as the new banner. A
     * horizontal progress dialog moves 50, 80, 100 while the request runs. After the change, the
     * code waits 2 seconds and then calls verifyCredentials, and the user it returns supplies the
     * new banner URL.
     */
    private fun saveOrRemoveBannerImage(imageFilePath: String?) = launch(coroutineContext) {
        try {
            logger.dd("Save開始[$imageFilePath]")

            val startProgressToast = ProgressDialogSupport()

            val updatedUser = try {

                startProgressToast.showHorizontal(
                    this@ProfileEditActivity,
                    if (imageFilePath == null) "Removing..." else "Uploading...",
                    100
                )

                // The blocking Twitter4J calls run on Dispatchers.IO, and each progress update
                // switches back to Main. The last expression, verifyCredentials, becomes
                // updatedUser.
                withContext(Dispatchers.IO) {
                    val twitter = Twitter4JUtil.getTwitterInstance(AccountId.DEFAULT)
                    try {
                        // save profile banner image
                        if (imageFilePath != null) {
                            twitter.updateProfileBanner(File(imageFilePath))
                        } else {
                            twitter.removeProfileBanner()
                        }

                        // update processing dialog
                        withContext(Dispatchers.Main) {
                            startProgressToast.setProgress(50)
                        }

                        // wait 2 seconds before reloading the user
                        delay(2000)

                        // update processing dialog
                        withContext(Dispatchers.Main) {
                            startProgressToast.setProgress(80)
                        }

                        twitter.verifyCredentials()

                    } finally {
                        // update processing dialog
                        withContext(Dispatchers.Main) {
                            startProgressToast.setProgress(100)
                        }
                    }
                }
            } finally {
                startProgressToast.close()
            }

            Toast.makeText(
                this@ProfileEditActivity,
                if (imageFilePath != null) R.string.profile_banner_saved else R.string.profile_banner_removed,
                Toast.LENGTH_LONG
            ).show()

            // update viewModel
            viewModel.bannerUrl.value = com.fennoria.core_tw.util.Twitter4JUtil.getProfileBannerURL(updatedUser)

        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(this@ProfileEditActivity, e)
        }
    }

    /**
     * Sends all four text fields in one updateProfile call. Note the argument order: name, url,
     * location, description. On success the activity returns RESULT_OK with an empty intent and
     * finishes. On failure it shows the error and stays open, so the user's edits are kept.
     */
    private fun saveProfile() = launch(coroutineContext) {
        try {
            logger.dd("Save開始")

            // The fields are read on the main thread before withNetworkContext, so all four values
            // are taken when saving starts.
            val name = binding.nameEdit.text.toString()
            val description = binding.descriptionEdit.text.toString()
            val location = binding.locationEdit.text.toString()
            val url = binding.urlEdit.text.toString()
            val user = CoroutineUtil.progressDialog(this@ProfileEditActivity, "Sending...") {
                CoroutineUtil.withNetworkContext {
                    val twitter = Twitter4JUtil.getTwitterInstance(AccountId.DEFAULT)
                    twitter.updateProfile(name, url, location, description)

                }
            }
            logger.dd("updated user, name[" + user.name + "], url[" + user.url + "], location[" + user.location + "], description[" + user.description + "]")
            Toast.makeText(this@ProfileEditActivity, R.string.profile_edit_saved, Toast.LENGTH_SHORT).show()
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(this@ProfileEditActivity, e)
        }
    }

    /**
     * Uploads the temp file as the profile image. It then sets userIconUrl to the ORIGINAL-quality
     * URL from the returned user, which makes the icon observer load the new image.
     */
    private fun saveProfileImage(tempImagePath: String) = launch(coroutineContext) {
        try {
            logger.dd("Save開始")

            val user = CoroutineUtil.progressDialog(this@ProfileEditActivity, "Uploading...") {
                CoroutineUtil.withNetworkContext {
                    val twitterInstance = Twitter4JUtil.getTwitterInstance(AccountId.DEFAULT)
                    twitterInstance.updateProfileImage(File(tempImagePath))
                }
            }
            Toast.makeText(this@ProfileEditActivity, R.string.profile_edit_saved, Toast.LENGTH_SHORT).show()

            // 1秒待ってからイメージを更新
            delay(1000)
            viewModel.userIconUrl.value = ProfileImage.getUrl(user, ProfileImage.ThumbnailQuality.ORIGINAL)
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(this@ProfileEditActivity, e)
        }
    }

    /**
     * The banner view is GONE only when bannerUrl is null, so with no banner the picker opens
     * directly. When a banner exists, the menu offers change or remove instead.
     */
    private fun showBannerImageMenu() {
        if (binding.bannerImageView.visibility == View.GONE) {
            startPickBanner()
        } else {
            showBannerMenu()
        }
    }

    private fun showBannerMenu() {
        MyAlertDialog.Builder(this)
            .setTitle(R.string.banner_menu)
            .setPositiveButton(R.string.banner_change) { _: DialogInterface, _: Int -> startPickBanner() }
            .setNeutralButton(R.string.banner_remove) { _: DialogInterface, _: Int ->
                saveOrRemoveBannerImage(
                    null
                )
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Opens a chooser for any image content. The result arrives in bannerPickerLauncher, which
     * reuses saveImageFromUri and the shared temp file.
     */
    private fun startPickBanner() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        bannerPickerLauncher.launch(Intent.createChooser(intent, "get picture"))
    }

    private val bannerPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val intent = result.data ?: return@registerForActivityResult
            val uri = intent.data
            if (saveImageFromUri(uri)) {
                saveOrRemoveBannerImage(StorageUtil.makeInternalDataFileFullPath(TEMP_IMAGE_FILENAME))
            }
        }
    }

    /**
     * The application config and theme are applied before super.onCreate and before the layout is
     * inflated, so the inflated views pick up that theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setTheme(this, ThemeType.Default)
        super.onCreate(savedInstanceState)

        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The edit accepts up to 2000 characters, above the 160 save limit. Longer text is still
        // allowed, the counter goes negative and the save button refuses it.
        EditTextUtil.setEditMaxLength(binding.descriptionEdit, 2000)

        // フォーカスを自己紹介に強制する
        binding.descriptionEdit.requestFocus()

        val fixedFallbackLineSpacingOnAndroid9OrLater =
            SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        logger.dd("fixed fallbackLineSpacing: $fixedFallbackLineSpacingOnAndroid9OrLater")

        binding.usericonImageView.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            userIconPickerLauncher.launch(Intent.createChooser(intent, "get picture"))
        }
        binding.bannerImageView.setOnClickListener {
            showBannerImageMenu()
        }
        binding.bannerImageButton.setOnClickListener { showBannerImageMenu() }

        // 保存ボタン
        binding.saveButton.setOnClickListener { // 保存
            val inputText = binding.descriptionEdit.text.toString()
            val len = TwitterTextUtil.getTweetLength(inputText)
            // For example, a count of 161 shows the toast and returns without calling saveProfile.
            if (len > 160) {
                Toast.makeText(this, "自己紹介は160文字以内で入力してください", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            saveProfile()
        }

        //
        // ViewModel関連
        //
        binding.descriptionEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                logger.dd("description changed")
                doUpdateDescriptionText()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // user icon
        viewModel.userIconUrl.observe(this) {
            // INVISIBLE keeps the icon's layout space while it has no URL, unlike the banner,
            // which uses GONE.
            binding.usericonImageView.visibility = if (it != null) View.VISIBLE else View.INVISIBLE
            it ?: return@observe

            // ユーザーアイコンをセット
            logger.d("set user image[$it]")
            binding.usericonImageView.apply {
                val iv = this
                Coil.imageLoader(iv.context).enqueue(
                    ImageRequest.Builder(iv.context).data(it).target(iv).apply {
                        // The circle crop is used only when the rounded-thumbnail setting is on;
                        // otherwise the icon loads uncropped.
                        if (TPConfig.useRoundedThumbnail.value) {
                            transformations(CircleCropTransformation())
                        }
                    }
                        .build()
                )
            }
        }

        // banner image
        viewModel.bannerUrl.observe(this) {
            binding.bannerImageView.visibility = if (it != null) View.VISIBLE else View.GONE
            it ?: return@observe

            logger.d("set banner image[$it]")
            val request = ImageRequest.Builder(this)
                .data(it)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {}
                    override fun onError(error: Drawable?) {}
                    override fun onSuccess(result: Drawable) {
                        val width = result.intrinsicWidth
                        val height = result.intrinsicHeight
                        logger.d("loaded banner image: url[$it], actual-size[$width, $height]")

                        // 画像をセットする前にImageViewのサイズを調整する
                        TPImageUtil.adjustImageViewSize(binding.bannerImageView, width, height)

                        // セット
                        binding.bannerImageView.setImageDrawable(result)
                    }
                })
                .build()
            Coil.imageLoader(request.context).enqueue(request)
        }

        // ユーザ情報関連
        viewModel.screenName.observe(this) {
            // Until a screen name is loaded, a placeholder string from resources is shown instead
            // of the @-prefixed name.
            binding.screenNameText.text = if (it != null) "@$it" else getString(R.string.profile_edit_screen_name_text_dummy)
        }
        viewModel.name.observe(this) {
            binding.nameEdit.setText(it)
        }
        viewModel.description.observe(this) {
            binding.descriptionEdit.setText(it)
        }
        viewModel.location.observe(this) {
            binding.locationEdit.setText(it)
        }
        viewModel.url.observe(this) {
            binding.urlEdit.setText(it)
        }

        // The profile is loaded only on first creation. After recreation the retained view model
        // already holds the values.
        if (null == savedInstanceState) {
            loadProfile()
        }
    }

    override fun onDestroy() {
        // Cancelling the job stops in-flight loads and uploads, so their remaining steps do not
        // touch views or call finish after the activity is destroyed.
        job.cancel()
        super.onDestroy()
    }
}
