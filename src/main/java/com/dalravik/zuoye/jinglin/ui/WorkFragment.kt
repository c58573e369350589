/*
 * Lists audio files found under the app's sd-card path, plays one when it is selected, and copies
 * one under a new name when its load view is clicked. initData sets the title, registers for
 * EventBus and builds the list once, then either scans or shows the empty image, depending on k.d.
 * A finished scan fills musicAdapter and sets the empty image, and an UpdateDataEvent starts a new
 * scan. Playback setup and releasePlayer share the fragment's monitor.
 */
package com.dalravik.zuoye.jinglin.ui

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalravik.zuoye.jinglin.App
import com.dalravik.zuoye.jinglin.R
import com.dalravik.zuoye.jinglin.ad.AdFragment
import com.dalravik.zuoye.jinglin.adapter.MusicAdapter
import com.dalravik.zuoye.jinglin.adapter.WorkAdapter
import com.dalravik.zuoye.jinglin.model.MediaModel
import com.dalravik.zuoye.jinglin.model.UpdateDataEvent
import com.dalravik.zuoye.jinglin.util.FileHelper
import com.dalravik.zuoye.jinglin.util.MediaScanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import d.c.a.k
import java.io.IOException
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkFragment : AdFragment() {

    override fun getLayoutId(): Int {
        return com.zuoye.jinglin.R.layout.fragment_work
    }

    /**
     * Holds the current player; playAudio replaces it with a fresh MediaPlayer each time, and
     * releasePlayer releases it without clearing the field.
     */
    private var player: MediaPlayer? = MediaPlayer()
    private var musicAdapter: MusicAdapter? = null
    private var workAdapter: WorkAdapter? = null
    /**
     * Computed once when the fragment is constructed; the copy handler builds its own target on
     * every click instead of reading this.
     */
    private val filePath = App.getContext().sdCardPath + "/" + FileHelper.newName + ".wav"

    private fun setupRecycler() {

        musicAdapter = MusicAdapter()
        musicAdapter?.setOnItemSelectedListener(object : MusicAdapter.OnItemSelectedListener {
            override fun onItemSelected(mediaModel: MediaModel?) {
                // A selected item stops the old audio, shows loading and plays the item's path; a
                // null selection only stops the current audio.
                if (mediaModel != null) {
                    releasePlayer()
                    showLoading("正在加载")
                    playAudio(mediaModel.path)
                } else {
                    releasePlayer()
                }

            }
        })
        // Child clicks are reported only for views registered here, so only the load view triggers
        // the copy below.
        musicAdapter?.addChildClickViewIds(com.zuoye.jinglin.R.id.load)

        // 设置子项点击监听
        musicAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ) {
                showLoading("正在下载...")
                val mediaModel = musicAdapter!!.getItem(position) as MediaModel?
                val topBar = requireView().findViewById<QMUITopBarLayout>(R.id.top_bar)
                // The copy runs 2000 ms later on the main thread through the top bar's handler,
                // while the loading indicator stays up.
                topBar.postDelayed(object : Runnable {
                    override fun run() {
                        if (mediaModel != null) {
                            // Re-read on each click, so every copy takes the name
                            // FileHelper.newName gives at that moment; the source is the item's
                            // name under the same sd-card path.
                            val target = App.getContext().sdCardPath + "/" + FileHelper.newName + ".wav"
                            FileHelper.copyFile(
                                App.getContext().sdCardPath + "/" + mediaModel.name,
                                target
                            )
                            Log.d("RO123", "path:" + target)
                            MediaScanner.broadcastMediaFile(mContext, target)
                        }
                        // Loading is hidden and the completion toast is shown even when the item
                        // was null and nothing was copied.
                        hideLoading()
                        Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show()
                    }
                }, 2000)

            }
        })
        val workList: RecyclerView = requireView().findViewById(R.id.recycler_work)
        workList.layoutManager = LinearLayoutManager(mContext)
        val animator: SimpleItemAnimator = workList.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        workList.adapter = musicAdapter
    }

    private fun updateEmptyView() {
        // With no adapter the list counts as empty, so the image shows; otherwise the image shows
        // only when itemCount is zero.
        if (musicAdapter == null) {
            requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
            return
        }
        if (musicAdapter!!.itemCount > 0) {
            requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
        }
    }

    private fun loadWorkFiles() {

        MediaScanner.scanFiles(mActivity, App.getContext().sdCardPath,
            object : MediaScanner.ScanCallback {
                override fun onScanEnd(mediaModelList: ArrayList<MediaModel>) {
                    if (musicAdapter != null) {
                        musicAdapter!!.setList(mediaModelList)
                    }
                    // The view is gone when the scan ends after the user left the screen.
                    if (view == null) return
                    // Hides empty_view once results arrive, then shows or hides the image based on
                    // the new itemCount.
                    requireView().findViewById<QMUIEmptyView>(R.id.empty_view).hide()
                    updateEmptyView()
                }
            })
    }

    override fun initData() {
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("我的作品")
        EventBus.getDefault().register(this)
        // Building is skipped when musicAdapter already exists, so setupRecycler runs once per
        // fragment instance.
        if (musicAdapter == null) {
            setupRecycler()
        }

        // Only a true result from k.d for this string starts a scan; otherwise empty_view is
        // hidden and the empty image is shown without listing files.
        if (k.d(mContext, "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        ) {
            loadWorkFiles()
        } else {
            requireView().findViewById<QMUIEmptyView>(R.id.empty_view).hide()
            requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
        }

    }

    override fun onDestroyView() {
        // Unregistering first stops events from reaching onUpdateDataEvent, which calls
        // requireView and would throw once the view is gone.
        EventBus.getDefault().unregister(this)
        releasePlayer()
        super.onDestroyView()
    }


    /**
     * 接收数据更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDataEvent(updateDataEvent: UpdateDataEvent?) {
        if (updateDataEvent == null) return
        val work =
            requireView().findViewById<RecyclerView>(R.id.recycler_work)
        work.postDelayed(object : Runnable {
            override fun run() {
                loadWorkFiles()
            }
        }, 500)

    }


    private fun playAudio(url: String) {
        // Player setup runs on a new thread, one at a time; the old player is released before the
        // field is replaced.
        val thread: Thread = object : Thread() {
            // Locks the same fragment monitor as the synchronized releasePlayer, so the nested
            // call re-enters it and two setups never swap player at the same time.
            override fun run() = synchronized(this@WorkFragment) {
                super.run()
                releasePlayer()
                player = MediaPlayer()
                try {
                    player!!.reset()
                    player!!.setDataSource(url)
                    // prepareAsync returns at once; playback starts, and loading hides, in
                    // onPrepared. A file that can't be opened hides loading at once.
                    player!!.prepareAsync()
                } catch (e: IOException) {
                    e.printStackTrace()
                    mActivity.runOnUiThread {
                        hideLoading()
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show()
                    }
                }
                player!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(mp: MediaPlayer) {
                        mp.start()
                        hideLoading()
                    }
                })
            }
        }
        thread.start()
    }

    @Synchronized
    private fun releasePlayer() {
        // A player in the wrong state, such as one already released, may throw
        // IllegalStateException here; it is swallowed so that repeated releases from selection and
        // onDestroyView pass quietly.
        try {
            if (player != null) {
                if (player!!.isPlaying) {
                    player!!.stop()
                }
                player!!.release()
            }
        } catch (t: IllegalStateException) {

        }
    }

}
