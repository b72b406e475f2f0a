/*
 * Shows a third-party game section as a row of categories above a four-column grid of games. The
 * host must call init before loadData, since init fills the lateinit views and the categories
 * adapter. On the first load, loadData creates the game list adapter and requests the categories
 * for gameId. The first category is then marked checked, and its games are requested. Tapping a
 * category requests that category's games. Each response either fills its list or shows the empty
 * text, and onDestroy cancels requests under two tags.
 */
package com.zalmenix.live.views

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.getDp
import com.zalmenix.common.bean.GameTwoClassifyBean
import com.zalmenix.common.bean.QiPaiTwoBean
import com.zalmenix.common.ext.gone
import com.zalmenix.common.ext.visible
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.interfaces.OnItemClickListener
import com.zalmenix.common.utils.JsonUtil
import com.zalmenix.common.utils.logInfo
import com.zalmenix.live.R
import com.zalmenix.live.adapter.GameClassifyAdapter
import com.zalmenix.live.adapter.GameListAdapter

import java.util.Arrays

class ThirdGameViewHolder(
    context: Context,
    parentView: ViewGroup,
    private val mItemClickListener: OnItemClickListener<QiPaiTwoBean>,
    private val gameId: String
) : AbsGameViewHolder(context, parentView) {
    /**
     * Built in init; its click callback passes the tapped category and its position to
     * getSecondGame.
     */
    private lateinit var mClassifyAdapter: GameClassifyAdapter
    private lateinit var mEmptyView: TextView
    /**
     * Created only in loadData, before any request is sent, so the non-null assertion in the games
     * callback relies on loadData having run first.
     */
    private var mGameListAdapter: GameListAdapter? = null
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRecyclerViewClassify: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.view_third_game
    }

    override fun init() {
        mEmptyView = findViewById(R.id.tv_empty)
        mClassifyAdapter = GameClassifyAdapter { bean: GameTwoClassifyBean, position: Int ->
            getSecondGame(bean.id, position)
        }
        mRecyclerViewClassify = findViewById(R.id.recycler_view_classify)
        mRecyclerViewClassify.adapter = mClassifyAdapter
        mRecyclerView = findViewById(R.id.recycler_view)
        // Four games per row in the lower grid.
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
    }

    override fun loadData() {
        // Requests are sent only while isFirstLoadData is true, so later calls neither rebuild the
        // adapter nor fetch again.
        if (isFirstLoadData) {
            if (mGameListAdapter == null) {
                mGameListAdapter = GameListAdapter(mItemClickListener)
                mRecyclerView.adapter = mGameListAdapter
            }
            // gameId is passed here as the category request's id, and it is passed again with a
            // category id when fetching games.
            getSecond(gameId)
        }
    }

    /**
     * 加载第三方棋牌游戏分类
     */
    private fun getSecond(classId: String) {
        logInfo("ThirdGameViewHolder getSecond:$classId")
        CommonHttpUtil.getQiPaiTwoClassic(classId,
            object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                    // A non-zero code, a null array and an empty array all show the empty text and
                    // leave the category list as it was.
                    if (code == 0 && info != null && info.isNotEmpty()) {
                        // Arrays.toString joins the elements as "[a, b]", so an array of JSON
                        // object strings such as {"id":"1"} and {"id":"2"} becomes one JSON array
                        // text to parse.
                        val classifyList =
                            JsonUtil.getJsonToList(
                                Arrays.toString(info),
                                GameTwoClassifyBean::class.java
                            )
                        if (classifyList != null && classifyList.size > 0) {
                            // The first entry is checked before the list reaches the adapter so it
                            // renders selected, matching the games fetched for position 0 just
                            // below.
                            classifyList[0].setChecked(true)
                            mClassifyAdapter.setListData(classifyList)
                            getSecondGame(classifyList[0].id, 0)
                            mEmptyView.gone()
                        } else {
                            mEmptyView.visible()
                        }
                    } else {
                        mEmptyView.visible()
                    }
                }
            })
    }


    /**
     * 加载第三方棋牌游戏
     */
    private fun getSecondGame(classId: String, position: Int) {
        // The cast requires the categories list to use a LinearLayoutManager or a subclass, since
        // this code sets no layout manager for it.
        val layoutManager = mRecyclerViewClassify.layoutManager as LinearLayoutManager
        // Places the selected category 80 dp from the list's start edge rather than flush against
        // it.
        layoutManager.scrollToPositionWithOffset(position, getDp(80).toInt())
        // Each call sends a new games request; a result is applied whenever it arrives and
        // replaces the grid's list.
        CommonHttpUtil.getQiPaiTwoGame(gameId, classId,
            object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                    if (code == 0 && info != null && info.isNotEmpty()) {
                        val data =
                            JsonUtil.getJsonToList(Arrays.toString(info), QiPaiTwoBean::class.java)
                        if (data != null && data.size > 0) {
                            // On success the grid is shown again, because an earlier empty result
                            // may have hidden it.
                            mGameListAdapter!!.updateList(data)
                            mRecyclerView.visible()
                            mEmptyView.gone()
                        } else {
                            mRecyclerView.gone()
                            mEmptyView.visible()
                        }
                    } else {
                        mRecyclerView.gone()
                        mEmptyView.visible()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both cancellations follow super.onDestroy so that callbacks for pending requests are
        // dropped after the holder is torn down.
        CommonHttpUtil.cancel("CP_TWO_CLASSIC")
        CommonHttpUtil.cancel("CP_TWO_GAME")
    }
}
