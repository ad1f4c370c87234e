/*
 * Hosts the gallery picker. onCreate shows GalleryFolderPickerFragment with no back stack entry,
 * and myChangeFragment slides a further fragment in on the back stack and titles the screen with a
 * folder name. Back, the up arrow and Cancel all go through onBackPressed, which restores the
 * default title before the pop, or closes the activity when nothing is stacked. mSelectedUriList
 * and mImageSelectMax are public state: updateViews shows their size and limit in the title and
 * uses the size to enable OK, which returns the selection as URI strings.
 */
package com.fennoria.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fennoria.android_core.util.MemoryUsageUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.Theme
import com.fennoria.gallery.databinding.ActivityGalleryImagePickerBinding
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class GalleryImagePickerActivity : AppCompatActivity() {
    companion object {
        const val IMAGE_COUNT_MAX = 1000
    }

    private lateinit var binding: ActivityGalleryImagePickerBinding

    /**
     * Null means the folder list is showing and the default title is used.
     */
    var mCurrentFolderName: String? = null
    private val sharedUtilProvider: SharedUtilProvider by inject()

    // 選択可能最大枚数（デフォルト4枚）
    var mImageSelectMax = 4

    // 選択中画像URLリスト（順序も重要なのでリスト）
    val mSelectedUriList = ArrayList<Uri>()

    private val logger = MyLogger("Gallery")


    /**
     * Pass the folder name to show in the title. The four animations are enter, exit, pop enter
     * and pop exit, so going back slides the opposite way.
     */
    fun myChangeFragment(fragment: Fragment, backStackName: String) {
        logger.dd { "[$backStackName]" }
        updateViews(backStackName)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        supportFragmentManager.beginTransaction().also {
            it.setCustomAnimations(
                com.fennoria.android_core.R.anim.fragment_slide_right_enter,
                com.fennoria.android_core.R.anim.fragment_slide_left_exit,
                com.fennoria.android_core.R.anim.fragment_slide_left_enter,
                com.fennoria.android_core.R.anim.fragment_slide_right_exit
            )
            it.replace(R.id.mainContent, fragment)
            it.addToBackStack(null)
            it.commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A pop returns to the folder list, so the title and up arrow are reset before super pops.
        // With an empty stack super finishes the activity, and because setResult was not called,
        // the caller gets RESULT_CANCELED.
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            updateViews(null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setHomeButtonEnabled(false)
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in effect when the layout is
        // inflated.
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)
        super.onCreate(savedInstanceState)

        binding = ActivityGalleryImagePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, Theme.currentTheme.isLightTheme)

        logger.dd { "start" }
        MemoryUsageUtil.dumpMemoryUsageLog(logger)

        setSupportActionBar(binding.toolbar1)

        mImageSelectMax = intent.getIntExtra("IMAGE_SELECT_MAX", 4)

        // OKボタン
        binding.okButton.setOnClickListener {
            // URIs are converted to strings in selection order, so the caller can rebuild them
            // from SELECTED_URI_LIST.
            val uriStringList = ArrayList<String>()
            for (uri in mSelectedUriList) {
                uriStringList.add(uri.toString())
            }
            val data = Intent().apply {
                putStringArrayListExtra("SELECTED_URI_LIST", uriStringList)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // CANCELボタン
        binding.cancelButton.setOnClickListener {
            // Inside a folder this returns to the folder list; at the folder list it closes the
            // picker as canceled.
            onBackPressed()
        }

        // 初期フラグメント配置（フォルダ選択）
        updateViews(null)

        val fragment: Fragment = GalleryFolderPickerFragment()

        supportFragmentManager.beginTransaction().also {
            // This fragment is not added to the back stack, so back from here finishes the
            // activity.
            it.replace(R.id.mainContent, fragment)
            it.commit()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle presses on the action bar buttons
        when (item.itemId) {
            // The up arrow shares the back path, so the title and up arrow are reset here too.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun updateViews(folderName: String?) {
        mCurrentFolderName = folderName
        val title = mCurrentFolderName ?: getString(com.fennoria.public_resource.R.string.title_activity_gallery_image_picker)
        val size = mSelectedUriList.size

        // With folder Camera, two URIs selected and a limit of 4, the title reads Camera [2/4].
        setTitle("$title [${size}/${mImageSelectMax}]")
        // OK stays disabled until at least one image is selected.
        binding.okButton.isEnabled = size > 0
    }

}
