/*
 * Shows a grid of device images from MediaStore, optionally limited to one bucket passed in the
 * arguments, and lets the user toggle which ones are selected. When the view is created, a query
 * use case reads up to 1000 image IDs on the IO dispatcher, newest-modified first. Back on the
 * main thread it installs an adapter on the grid. The host GalleryImagePickerActivity owns the
 * shared state: the selected URI list, the selection maximum and the view refresh. Item clicks
 * change that list and redraw the grid so check marks follow it, and long clicks open the image
 * viewer for the pressed URI.
 */
package com.fennoria.gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView.OnItemClickListener
import android.widget.AdapterView.OnItemLongClickListener
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlin.time.Clock
import com.fennoria.domain.TPIcons
import com.fennoria.android_main.util.LogHelper
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class GalleryImagePickerFragment : Fragment() {

    /**
     * Bucket filter read from the "bucket_id" argument in onCreate; when it stays null the query
     * is not filtered and covers every external image.
     */
    private var mBucketId: String? = null
    private val activityProvider: ActivityProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            mBucketId = bundle.getString("bucket_id")
        }
        MyLog.d("GalleryImagePickerFragment.onCreate: bucket_id[$mBucketId]")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gallery_image_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MyLog.dd("bucket_id[$mBucketId]")

        // 画像Cursor取得
        GalleryImageQueryUseCase(this).start()

        // Grid設定
        val gridView = requireView().findViewById<GridView>(R.id.myGridView)

        // 項目クリックでチェック(選択)/非チェック(非選択)切り替え
        gridView.onItemClickListener = OnItemClickListener { _, _, position, _ ->
            // チェック/非チェック切り替え
            val viewAdapter = gridView.adapter as ImageListAdapter

            // Grid positions index the adapter's mUriList directly, and grid items only exist once
            // the query use case has set that adapter.
            val uri = viewAdapter.mUriList[position]
            // If the fragment has no activity, the click ends here and the selection is left
            // unchanged.
            val parentActivity = activity as GalleryImagePickerActivity? ?: return@OnItemClickListener
            // Toggle rule: a selected URI is removed; an unselected one is added only while the
            // count is below mImageSelectMax. With a maximum of 3 and 3 already selected, tapping
            // a fourth image changes nothing.
            if (parentActivity.mSelectedUriList.contains(uri)) {
                parentActivity.mSelectedUriList.remove(uri)
            } else {
                if (parentActivity.mSelectedUriList.size < parentActivity.mImageSelectMax) {
                    parentActivity.mSelectedUriList.add(uri)
                }
            }
            // Lets the host refresh its own views after the selection changed, passing its current
            // folder name back in.
            parentActivity.updateViews(parentActivity.mCurrentFolderName)

            // Forces getView to run again so each cell compares its URI with the updated selected
            // list.
            viewAdapter.notifyDataSetChanged()
        }

        gridView.onItemLongClickListener = OnItemLongClickListener { _, _, position, _ ->
            val viewAdapter = gridView.adapter as ImageListAdapter
            val uriText = viewAdapter.mUriList[position].toString()
            val intent = activityProvider.createImageViewerActivityIntent(
                requireActivity(),
                ImageViewerMediaParam(
                    uriText,
                )
            )
            startActivity(intent)
            // Returning true consumes the long press, so the item click toggle does not also fire.
            true
        }

        // 背景をテーマに合わせる
        if (Theme.currentTheme.isLightTheme()) {
            gridView.setBackgroundResource(R.color.my_primary_material_light)
        } else {
            gridView.setBackgroundResource(R.color.my_primary_material_dark)
        }
    }

    /**
     * Runs the MediaStore query off the main thread and hands the result to the grid; it reads the
     * fragment's bucket id, activity and view through f.
     */
    class GalleryImageQueryUseCase(private val f: GalleryImagePickerFragment) {
        @Suppress("DEPRECATION")
        private fun loadInBackground(): ArrayList<Uri>? {
            // Stays null when the fragment has no activity or the resolver returns no cursor;
            // otherwise it holds a list, which may be empty.
            val uriList: ArrayList<Uri>?
            val startTime = Clock.System.now().toEpochMilliseconds()

            // 指定されたBucketだけに絞る
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            val bucketId = f.mBucketId
            if (bucketId != null) {
                // The bucket id goes in as a bound argument rather than being joined into the
                // selection text.
                selection = MediaStore.Images.Media.BUCKET_ID + " = ?"
                selectionArgs = arrayOf(bucketId)
            }
            LogHelper.logDebug("bucket_id[", f.mBucketId, "]")

            // Cursor生成
            val activity: Activity? = f.activity
            if (activity == null) {
                MyLog.ww("activity is null")
                return null
            }
            // Only _ID is projected because URIs are built from it alone; sorting by DATE_MODIFIED
            // DESC puts the newest images first.
            val cursor: Cursor? = activity.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , arrayOf(MediaStore.Images.Media._ID)
                , selection
                , selectionArgs
                , MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )
            if (cursor == null) {
                MyLog.ee("cursor is null: selection[$selection]")
                return null
            }
            // use closes the cursor even if loadUriList throws.
            cursor.use {
                // Uri列を取得
                uriList = loadUriList(it, startTime)
            }

            return uriList
        }

        private fun loadUriList(
            cursor: Cursor,
            startTime: Long
        ): ArrayList<Uri> {
            // Initial capacity matches the 1000-row cap applied in the loop below.
            val uriList = ArrayList<Uri>(1000)

            // 該当画像なし
            if (!cursor.moveToFirst()) {
                return uriList
            }

            // Counts the rows taken: the loop stops at 1000, so 1500 matching images yield 1000
            // URIs and the log reports 1000.
            var index = 0

            do {
                // URI取得
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                // Builds a content URI by appending the row id; id 42 gives EXTERNAL_CONTENT_URI
                // followed by /42.
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                uriList.add(uri)

                index++
            } while (index < 1000 && cursor.moveToNext())

            MyLog.iiWithElapsedTime("found $index images in {elapsed}ms", startTime)
            return uriList
        }

        fun start() {
            // Uses the fragment's lifecycleScope, so the launch is cancelled when the fragment is
            // destroyed and the code after withContext runs on the main thread.
            f.lifecycleScope.launch {

                val uriList = withContext(Dispatchers.IO) {
                    loadInBackground()
                }

                if (uriList == null) {
                    MyLog.ee("invalid situation")
                    return@launch
                }
                MyLog.dd("uriList[${uriList.size}]")
                // The view or activity can be gone by the time the query returns; in that case the
                // result is dropped and no adapter is set.
                val view = f.view
                if (view == null) {
                    MyLog.ww("invalid view")
                    return@launch
                }
                val gridView = view.findViewById<GridView>(R.id.myGridView)
                val activity = f.activity ?: return@launch

                // Thumbnail loads are tied to the activity's lifecycleScope, not the fragment's.
                gridView.adapter = ImageListAdapter(activity, activity.lifecycleScope, uriList)
            }
        }
    }

    /**
     * mUriList is public because the fragment's click listeners read URIs from it by position.
     */
    class ImageListAdapter(private val mActivity: Activity, private val lifecycleScope: LifecycleCoroutineScope, val mUriList: ArrayList<Uri>) : BaseAdapter() {

        private val mContentResolver: ContentResolver = mActivity.contentResolver

        override fun getCount(): Int {
            return mUriList.size
        }

        /**
         * Returns the position, not the URI; callers look up URIs in mUriList.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        inner class ViewHolder {
            lateinit var imageView: ImageView
            lateinit var checkMark: ImageView
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

            var view: View? = convertView
            lateinit var holder: ViewHolder

            // New cells are inflated without a parent and get their size from the layout params
            // set below; recycled cells reuse the holder stored in their tag.
            if (view == null) {
                val inflater = mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.gallery_image_picker_item, null)
                holder = ViewHolder().apply {
                    imageView = view.findViewById(R.id.imageView)
                    checkMark = view.findViewById(R.id.checkMark)
                }
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            // Itemのサイズ(サムネイル化にも使う)
            val width = TkUtil.dipToPixel(mActivity, 95)
            val height = TkUtil.dipToPixel(mActivity, 95)
            view?.let {
                it.layoutParams = AbsListView.LayoutParams(width, height)
            }
            val uri = mUriList[position]

            // 一旦生成済みなら置換して再利用、未設定なら再生成
            val imageView = holder.imageView
            // The image view's tag holds the URI string it was last loaded for. A recycled cell
            // showing the same URI skips reloading. A different or missing tag hides the view,
            // clears it and starts a new load.
            val tag = imageView.tag as String?
            if (tag == null || tag != uri.toString()) {
                // サムネイルがないため視覚効果を抑えて変更する
                imageView.visibility = View.INVISIBLE
                imageView.tag = uri.toString()
                // Clearing the bitmap keeps a recycled cell from briefly showing the previous
                // image.
                imageView.setImageBitmap(null)

                // Itemのサイズでサムネイル化する
                GalleryImageLoadUseCase(
                    lifecycleScope,
                    mContentResolver,
                    imageView,
                    uri,
                    width,
                    height
                ).start()
            }

            // 選択状態の表示
            val parentActivity = mActivity as GalleryImagePickerActivity
            val checkMark = holder.checkMark
            // Selected cells show the check mark on a sky-blue background; unselected ones remove
            // it with GONE and use a transparent background.
            if (parentActivity.mSelectedUriList.contains(uri)) {
                checkMark.visibility = View.VISIBLE
                checkMark.setImageDrawable(TPIcons.galleryImageSelected.toDrawable(mActivity))

                imageView.setBackgroundColor(TPColor.COLOR_SKYBLUE.value)
            } else {
                checkMark.visibility = View.GONE

                imageView.setBackgroundColor(TPColor.COLOR_TRANSPARENT.value)
            }

            return view
        }
    }
}
