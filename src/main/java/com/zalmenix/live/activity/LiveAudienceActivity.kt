/*
 * Audience screen built on LiveActivity. forward puts a LiveBean into the intent as JSON text, and
 * main parses it back. main then fills the cover, anchor name and game name, and shows or hides
 * the game button by the game switch. Last it sets up the chat list and connects to the room with
 * the anchor uid and the room's game biaoshi.
 */
package com.zalmenix.live.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.bean.LiveBean
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.live.R
import com.zalmenix.live.dialog.LiveRoomGameDialogFragment

/**
 * 观众直播间: the room's cover stands in for the stream; anchor name, room chat, and (with the
 * game switch on) a game button opening the game centre.
 */
class LiveAudienceActivity : LiveActivity() {
    /**
     * Set in main before any use, and reading it earlier throws.
     */
    private lateinit var mLiveBean: LiveBean

    /**
     * The room's game (its caipiao biaoshi), "" when it has none.
     */
    val liveGameBiaoZhi: String
        get() = mLiveBean.caipiao?.biaoshi ?: ""

    override fun getLayoutId(): Int = R.layout.activity_live_audience

    override fun main() {
        super.main()
        // A missing extra parses as "{}" and a null result becomes an empty LiveBean, so its
        // fields may be null but mLiveBean never is.
        mLiveBean = JSON.parseObject(intent.getStringExtra(LIVE_BEAN) ?: "{}", LiveBean::class.java) ?: LiveBean()
        title = mLiveBean.userNiceName ?: ""
        val cover = findViewById<ImageView>(R.id.cover)
        ImgLoader.display(mContext, mLiveBean.thumb, cover)
        findViewById<TextView>(R.id.anchor_name).text = mLiveBean.userNiceName
        findViewById<TextView>(R.id.room_game).text = mLiveBean.caipiao?.name
        val btnGame = findViewById<View>(R.id.btn_game)
        // With the switch off the button is hidden and no listener is set.
        if (CommonAppConfig.getInstance().gameStatus) {
            btnGame.setOnClickListener {
                LiveRoomGameDialogFragment().show(supportFragmentManager, "LiveRoomGameDialogFragment")
            }
        } else {
            btnGame.visibility = View.GONE
        }
        // Set up before connecting, so incoming chat lines always have a list to scroll.
        initChatList(findViewById(R.id.chat_list))
        // A null uid becomes "", and the room is still joined with that value.
        connectRoom(mLiveBean.uid ?: "", liveGameBiaoZhi)
    }

    companion object {
        private const val LIVE_BEAN = "live_bean"

        @JvmStatic
        fun forward(context: Context, bean: LiveBean) {
            val intent = Intent(context, LiveAudienceActivity::class.java)
            // Sent as JSON text, so LiveBean needs no Parcelable support to travel in the intent.
            intent.putExtra(LIVE_BEAN, JSON.toJSONString(bean))
            context.startActivity(intent)
        }
    }
}
