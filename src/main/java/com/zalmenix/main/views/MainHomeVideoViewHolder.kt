/*
 * Shows a paged video feed under a horizontal row of category chips, with a banner set up through
 * a hook handed to the list adapter. init wires the chip row, the pull-to-refresh layout and the
 * list adapter. Every fetch goes through realLoadData, which picks the recommended or per-category
 * endpoint from mVideoClassId and sends the reply to the shared mCallback. mCurrentPage is the
 * shared paging state: it is reset to 1 on refresh or category change, advanced by the callback
 * after each non-empty page, and read by the callback to choose between replacing and appending.
 */
package com.zalmenix.main.views

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.activity.WebViewActivity
import com.zalmenix.common.bean.BannerBean
import com.zalmenix.common.bean.VideoBean
import com.zalmenix.common.bean.VideoClassBean
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.DpUtil
import com.zalmenix.common.utils.JsonUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.common.utils.logInfo
import com.zalmenix.main.R
import com.zalmenix.main.activity.PlayVideoActivity
import com.zalmenix.main.adapter.MainHomeVideoAdapter
import com.zalmenix.main.adapter.MainHomeVideoClassAdapter
import com.zalmenix.main.http.MainHttpUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.yunbao.video.http.VideoHttpUtil
import java.util.Arrays

class MainHomeVideoViewHolder(context: Context, parentView: ViewGroup):
    AbsMainHomeChildViewHolder(
        context, parentView
    ), OnRefreshListener, OnLoadMoreListener {

    private lateinit var smartRefreshLayout: SmartRefreshLayout
    /**
     * Next page to request. Because the callback advances it after each non-empty reply, load-more
     * simply re-requests with the current value.
     */
    private var mCurrentPage = 1
    private lateinit var mAdapter: MainHomeVideoAdapter
    private val mBannerList: MutableList<BannerBean> = ArrayList()
    /**
     * -1 selects the recommended feed, matching the first chip. Any other value is a category id
     * taken from the config.
     */
    private var mVideoClassId = -1

    override fun getLayoutId(): Int {
        return R.layout.view_main_home_video
    }

    override fun init() {
        initClassifyRecyclerView()
        initSmartRefreshLayout()
        initRecyclerView()
    }

    private fun initClassifyRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_class)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val list: MutableList<VideoClassBean> = ArrayList()
        // The recommend chip with id -1 is always first. Categories from the config follow, so a
        // null config or an empty parse leaves only this chip.
        list.add(VideoClassBean(-1, WordUtil.getString(R.string.recommend), true))
        val bean = CommonAppConfig.getInstance().config
        if (bean != null) {
            // videoClass is a JSON array string parsed with fastjson.
            val classList = JSON.parseArray(bean.videoClass, VideoClassBean::class.java)
            if (classList != null && classList.size > 0) {
                list.addAll(classList)
            }
        }
        val classifyAdapter = MainHomeVideoClassAdapter(mContext, list)
        classifyAdapter.setOnItemClickListener { bean, position ->
            mVideoClassId = bean.id
            // A reply still pending for the previous class is dropped. Resetting to page 1 makes
            // the callback replace the list instead of appending the new class's videos.
            MainHttpUtil.cancel("GET_VIDEO_LIST")
            mCurrentPage = 1
            realLoadData()
        }

        recyclerView.adapter = classifyAdapter
    }

    private fun initRecyclerView() {
        mAdapter = MainHomeVideoAdapter(this::onItemClick,this::initBanner)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = mAdapter
    }

    private fun initSmartRefreshLayout() {
        this.smartRefreshLayout = findViewById(R.id.smart_refresh_layout)
        smartRefreshLayout.setOnRefreshListener(this)
        smartRefreshLayout.setOnLoadMoreListener(this)
        // Load-more stays off while the list does not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
    }

    override fun loadData() {
        super.loadData()
        // Fetches only while isFirstLoadData is set. After that, new data comes from refresh,
        // load-more or a chip click.
        if (isFirstLoadData) {
            realLoadData()
        }
    }

    internal fun initBanner(banner: Banner) {
        banner.setImageLoader(object : com.youth.banner.loader.ImageLoader() {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                val bannerBean = path as BannerBean
                ImgLoader.display(context, bannerBean.imageUrl, imageView)
            }

            override fun createImageView(context: Context): ImageView {
                val imageView = RoundedImageView(context)
                imageView.cornerRadius = DpUtil.dp2px(4).toFloat()
                return imageView
            }
        })
        // A null or empty reply returns early, so the banner keeps its earlier images and is not
        // started again.
        CommonHttpUtil.getBanner(8, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (info == null || info.isEmpty()) {
                    return
                }
                mBannerList.clear()
                // Arrays.toString joins the elements as "[a, b]". This forms a JSON array when
                // each element is a JSON object string.
                val jsonStr = Arrays.toString(info)
                val list = JsonUtil.getJsonToList(jsonStr, BannerBean::class.java)
                mBannerList.addAll(list)
                banner.setImages(mBannerList)
                banner.start()
            }
        })
        // Clicks do nothing until a banner reply has filled mBannerList. A position outside the
        // list or an empty link also opens nothing.
        banner.setOnBannerListener { position ->
            if (mBannerList.isEmpty()) {
                return@setOnBannerListener
            }
            if (position >= 0 && position < mBannerList.size) {
                val bean = mBannerList.get(position)
                val link = bean.link
                if (!TextUtils.isEmpty(link)) {
                    WebViewActivity.forward(mContext, link)
                }
            }
        }
    }

    private fun realLoadData() {
        if (mVideoClassId == -1) {
            VideoHttpUtil.getHomeVideoList(mCurrentPage, mCallback)
        } else {
            VideoHttpUtil.getHomeVideoClassList(mVideoClassId, mCurrentPage, mCallback)
        }
    }

    internal fun onItemClick(data: VideoBean) {
        // The video is handed to the player activity as a Gson JSON string.
        val gson = Gson()
        val videoInfo = gson.toJson(data)
        PlayVideoActivity.forward(mContext, videoInfo)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mCurrentPage = 1
        realLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is not reset here. mCurrentPage already points past the last page received.
        realLoadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending list or banner request by its tag, so no reply arrives after the
        // view is torn down.
        MainHttpUtil.cancel("GET_VIDEO_LIST")
        MainHttpUtil.cancel("Get_Banner")
    }

    private val mCallback: HttpCallback = object : HttpCallback() {
        override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {

            // The refresh spinner stops whether or not the reply has data.
            if (smartRefreshLayout.isRefreshing) {
                smartRefreshLayout.finishRefresh()
            }
            if (info != null && info.isNotEmpty()) {
                val gson = Gson()
                val json = Arrays.toString(info)
                val list = gson.fromJson<MutableList<VideoBean>>(
                    json,
                    object : TypeToken<MutableList<VideoBean?>?>() {}.getType()
                )
                // Page 1 replaces the list (first load, refresh or chip change), and later pages
                // append. For example, the first load shows page 1 and sets mCurrentPage to 2.
                // Load-more then requests page 2, appends it, and moves to 3.
                if (mCurrentPage == 1) {
                    mAdapter.refreshList(list)
                } else {
                    mAdapter.addAll(list)
                }
                logInfo("list size:" + list.size)
                if (smartRefreshLayout.isLoading) {
                    smartRefreshLayout.finishLoadMore()
                }
                // Advanced only after a page with data, so an empty reply leaves the next request
                // on the same page.
                mCurrentPage++
            } else {
                // With an empty reply during load-more, the footer is marked as having no more
                // data. The list and mCurrentPage stay unchanged.
                if (smartRefreshLayout.isLoading) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

}
