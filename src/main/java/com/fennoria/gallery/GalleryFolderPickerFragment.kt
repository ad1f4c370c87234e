/*
 * Lists the device's image folders from MediaStore, led by an "All" entry, and opens the image
 * picker for the folder the user taps. Once the view exists, the fragment wraps its own
 * mFolderList in a FolderListAdapter and starts GalleryFolderQueryUseCase. That use case reads
 * images newest-modified first on the IO dispatcher behind a progress dialog and groups the rows
 * by bucket ID. Back on the main thread, it replaces the contents of mFolderList and notifies the
 * adapter. Each row loads its thumbnail asynchronously, and a tapped folder's bucket ID is passed
 * to GalleryImagePickerFragment through the host activity.
 */
package com.fennoria.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.StaleDataException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.ListFragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import kotlin.time.TimeSource

class GalleryFolderPickerFragment : ListFragment() {

    private val logger by lazy { MyLogger("") }

    /**
     * One list row: the "All" entry keeps a null bucketId, and uri is the content URI of the first
     * image seen for the folder, which is the newest because of the query order.
     */
    class FolderItem {
        var name: String = ""
        var bucketId: String? = null
        var photoCount: Int = 0
        var uri: Uri? = null
    }

    /**
     * The adapter is given this same list object, so the query clears and refills it in place
     * instead of reassigning it; otherwise the adapter would keep showing the old rows.
     */
    private val mFolderList = LinkedList<FolderItem>()
    private var mAdapter: ArrayAdapter<FolderItem>? = null

    class FolderListAdapter(
        context: Context,
        private val lifecycleScope: LifecycleCoroutineScope,
        private val mContentResolver: ContentResolver,
        list: LinkedList<FolderItem>,
        private val logger: MyLogger,
    ) :
        ArrayAdapter<FolderItem>(
            context, android.R.layout.simple_list_item_1, list
        ) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(
                R.layout.list_row_gallery_folder_picker, parent, false
            )
            val holder = view
            // The adapter's list is changed only on the main thread, but a stale position still
            // renders as a blank row rather than throwing.
            val item: FolderItem? = if (position < count) {
                getItem(position)
            } else {
                logger.ee("getItem: out of bounds, count[$count], position[$position]")
                null
            }

            val folderNameView = holder.findViewById<TextView>(R.id.folder_name)!!
            val photoCountView = holder.findViewById<TextView>(R.id.photo_count)!!
            val imageView = holder.findViewById<ImageView>(R.id.imageView)!!

            folderNameView.text = item?.name ?: ""
            photoCountView.text = item?.photoCount?.toString() ?: ""
            val uri = item?.uri
            // Clearing the tag matters for recycled views, since a leftover tag would make a later
            // row with that URI skip its load.
            if (uri == null) {
                logger.ee("uri is null")
                imageView.visibility = View.INVISIBLE
                imageView.tag = null
                return view
            }

            // 既に同じURLの画像読み込みタスクが走っていれば何もしない
            val currentUri = imageView.tag as String?
            if (currentUri != null && currentUri == uri.toString()) {
                logger.d { " skip loading[$uri][$position]" }
                return view
            }

            // ロード開始
            imageView.visibility = View.INVISIBLE
            // The tag records which URI this view is loading, so a repeated getView for the same
            // row returns early instead of starting a second load.
            imageView.tag = uri.toString()
            // Removes the previous folder's bitmap from a recycled view so it is not shown while
            // the new image loads.
            imageView.setImageBitmap(null)
            // The same dimension is passed as width and height, so the thumbnail is requested as a
            // square of the folder row's height.
            val dimensionPixelSize =
                context.resources.getDimensionPixelSize(com.fennoria.android_core.R.dimen.gallery_folder_height)
            GalleryImageLoadUseCase(
                lifecycleScope, mContentResolver, imageView, uri,
                dimensionPixelSize, dimensionPixelSize
            ).start()
            return view
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gallery_folder_picker, container, false)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        logger.dd { "position[$position]" }
        // Positions outside the current list are ignored, for example a click that arrives after
        // the list was refilled with fewer folders.
        if (position < 0 || mFolderList.size <= position) return
        val item = mFolderList[position]
        logger.dd { "position[$position][${item.name}][${item.bucketId}]" }
        // The "All" entry holds the total image count, so with no images at all even "All" is not
        // clickable.
        if (item.photoCount == 0) {
            logger.ww("no photo in folder[$position][${item.name}]")
            return
        }
        // The host must be a GalleryImagePickerActivity for this cast to succeed; when the
        // fragment is detached, activity is null and the click does nothing.
        val activity = activity as GalleryImagePickerActivity?
        if (activity != null) {
            val fragment: Fragment = GalleryImagePickerFragment()
            val bundle = Bundle()
            // For the "All" entry this stores a null bucket_id.
            bundle.putString("bucket_id", item.bucketId)
            fragment.arguments = bundle
            activity.myChangeFragment(fragment, item.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.dd { "start" }
        // If the fragment is already detached, neither the adapter nor the query is set up.
        val activity = activity ?: return
        //
        // アダプタ生成
        //
        mAdapter = FolderListAdapter(
            activity, lifecycleScope, activity.contentResolver, mFolderList, logger)
        listAdapter = mAdapter

        //
        // 画像リスト更新
        //
        GalleryFolderQueryUseCase(this, logger).start()
    }


    class GalleryFolderQueryUseCase(
        val fragment: GalleryFolderPickerFragment,
        val logger: MyLogger,
    ) {

        fun start() {
            // The context is captured before launching, so both error paths can show a message
            // without reaching back through the fragment.
            val context = fragment.requireContext()
            try {
                // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
                // destroyed; uncaught failures go to the handler, which shows the common error
                // toast or dialog.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, null)
                }) {
                    val folderItems = CoroutineUtil.progressDialog(context, "Loading...") {
                        withContext(Dispatchers.IO) {
                            val startTime = TimeSource.Monotonic.markNow()
                            // A detached fragment yields null here, and the null check after the
                            // dialog then skips the screen update.
                            val activity = fragment.activity ?: return@withContext null
                            logger.dd { "start" }
                            val folderList = LinkedList<FolderItem>()
                            val projection = arrayOf(
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.BUCKET_ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            )
                            // From Android Q onward the collection URI is built from the external
                            // volume name; older versions use the fixed external URI.
                            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                            } else {
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            }

                            // 更新日時の新しい順に取得する
                            val cursor = activity.contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")
                            // use closes the cursor even if loadFolders throws; a null cursor
                            // leaves folderList empty, without even the "All" entry, and the
                            // screen is then cleared.
                            cursor?.use {
                                loadFolders(folderList, it)
                                logger.iiWithElapsedTime("found ${folderList.size} folders in {elapsed}ms", startTime)
                            }
                            logger.dd { "done" }
                            return@withContext folderList
                        }
                    }
                    if (folderItems == null) return@launch

                    // 画面更新
                    fragment.mFolderList.clear()
                    // This runs on Dispatchers.Main, after withContext has returned, so the
                    // adapter never sees the list change off the main thread.
                    fragment.mFolderList.addAll(folderItems)
                    fragment.mAdapter?.notifyDataSetChanged()
                }
            } catch (e: Throwable) {
                // This catches only failures thrown while the coroutine is being started, for
                // example viewLifecycleOwner throwing IllegalStateException when no view exists.
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, null)
            }
        }

        /**
         * Rows arrive newest first. For example, rows A1, B1, A2 (bucket A, B, A) produce [All(3,
         * uri=A1), A(2, uri=A1), B(1, uri=B1)], with folders listed in order of their newest
         * image.
         */
        private fun loadFolders(
            list: LinkedList<FolderItem>,
            cursor: Cursor
        ) {
            // フォルダ一覧作成
            // key:BUCKET_ID, value:FolderItem
            val map: HashMap<String, FolderItem?> = HashMap()

            // 0番目のフォルダ
            // 全画像を含む "All" フォルダとして扱う
            val item0 = FolderItem()
            item0.photoCount = 0
            item0.name = "All"
            list.add(item0)

            // The loop advances the cursor by hand and runs exactly count times, so each pass must
            // move once even when it skips a row.
            cursor.moveToFirst()
            val n = cursor.count

            // 画像一覧
            for (i in 0 until n) {
                try {
                    val bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))

                    // The map gives each bucket ID a single FolderItem, so later rows only add to
                    // that item's count.
                    val item = map[bucketId]
                    if (item == null) {
                        // 新規フォルダ

                        // フォルダ一覧へ登録する
                        val folder = FolderItem()
                        folder.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                        folder.bucketId = bucketId
                        folder.photoCount = 1

                        // サムネイル取得
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        folder.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

                        // マップに登録
                        map[bucketId] = folder

                        // リストに登録
                        list.add(folder)

                        // All フォルダのサムネイルは最初に見つかった画像
                        if (item0.photoCount == 0) {
                            // item0.photoCount is still 0 only until the first row is counted, so
                            // "All" takes the thumbnail of the first readable row.
                            item0.uri = folder.uri
                        }
                    } else {
                        // 既存フォルダ

                        // フォルダ内の写真枚数を更新
                        item.photoCount++
                    }
                } catch (e: IllegalStateException) {
                    logger.e(e)
                    // When the cursor is closed or no longer valid, loading stops and the folders
                    // gathered so far are kept.
                    return
                } catch (e: StaleDataException) {
                    logger.e(e)
                    return
                } catch (e: NullPointerException) {
                    logger.e(e)
                    // A row that hits a NullPointerException is skipped: the cursor moves on, and
                    // the row is not counted toward "All".
                    cursor.moveToNext()
                    continue
                }

                // Reached only for rows read without error, so the "All" count equals the sum of
                // the folder counts.
                item0.photoCount++

                // 次の画像へ
                try {
                    // If moving to the next row fails, the list gathered so far is returned as it
                    // is.
                    cursor.moveToNext()
                } catch (e: IllegalStateException) {
                    logger.e(e)
                    return
                } catch (e: StaleDataException) {
                    logger.e(e)
                    return
                } catch (e: NullPointerException) {
                    logger.e(e)
                    return
                }
            }
        }
    }

}
