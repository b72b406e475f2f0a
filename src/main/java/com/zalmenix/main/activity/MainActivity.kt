/*
 * Runs startup as a chain of callbacks. Login runs only without a session and moves on to
 * getConfig from its onFinish. getConfig's onFinish then sets mStarted and shows the first page,
 * whether or not the config arrived, so tab taps before that only record an index. Pages live in
 * mHolders, one slot each, built lazily by showPage. openVip marks a trip to the shop page so
 * onResume reloads the user, and onDestroy cancels the tagged requests.
 */
package com.zalmenix.main.activity

import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.HtmlConfig
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.activity.WebViewActivity
import com.zalmenix.common.bean.ConfigBean
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.interfaces.CommonCallback
import com.zalmenix.common.utils.SpUtil
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.dialog.AdDialogFragment
import com.zalmenix.main.http.MainHttpUtil
import com.zalmenix.main.views.AbsMainViewHolder
import com.zalmenix.main.views.MainHomeFollowViewHolder
import com.zalmenix.main.views.MainHomeVideoViewHolder
import com.zalmenix.main.views.MainMeViewHolder
import com.zalmenix.main.views.MainPayViewHolder
import com.zalmenix.main.views.QiPaiViewHolder

/**
 * The launcher. First start without a stored session: tourist login. Every start: the config (ads
 * shown when it has any), then the user's base info. Bottom tabs: home (follow, video, games),
 * recharge, me; a page is created, added, tied to the lifecycle and loaded when first shown.
 */
class MainActivity : AbsActivity() {

    private lateinit var mContainer: ViewGroup
    private lateinit var mHomeContainer: ViewGroup
    private lateinit var mHomePage: View
    private lateinit var mBottomTabs: Array<View>
    private lateinit var mHomeTabs: Array<View>

    /** 0-2: the home children (follow, video, games); 3: recharge; 4: me. */
    private val mHolders = arrayOfNulls<AbsMainViewHolder>(5)
    private var mBottomIndex = 0
    /**
     * Kept while other bottom tabs are shown, so going back to home restores the last home child.
     */
    private var mHomeIndex = 0
    /**
     * Stays false until getConfig finishes; tab clicks before that only store their index, which
     * the first showPage then uses.
     */
    private var mStarted = false
    /**
     * Set only when openVip leaves for the shop page, so only that return triggers a user refresh
     * in onResume.
     */
    private var isClickOpenVip = false

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun main() {
        mContainer = findViewById(R.id.main_container)
        mHomeContainer = findViewById(R.id.main_home_container)
        mHomePage = findViewById(R.id.main_home_page)
        mBottomTabs = arrayOf(findViewById(R.id.btn_tab_home), findViewById(R.id.btn_tab_pay), findViewById(R.id.btn_tab_me))
        mHomeTabs = arrayOf(findViewById(R.id.btn_home_follow), findViewById(R.id.btn_home_video), findViewById(R.id.btn_home_game))
        for (i in mBottomTabs.indices) {
            mBottomTabs[i].setOnClickListener {
                mBottomIndex = i
                if (mStarted) showPage()
            }
        }
        for (i in mHomeTabs.indices) {
            mHomeTabs[i].setOnClickListener {
                mHomeIndex = i
                if (mStarted) showPage()
            }
        }
        if (CommonAppConfig.getInstance().isLogin) {
            getConfig()
        } else {
            login()
        }
    }

    private fun login() {
        CommonHttpUtil.login(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                // An empty info array counts as failure, so nothing is stored and the server
                // message is shown.
                if (code == 0 && info != null && info.isNotEmpty()) {
                    val obj = JSON.parseObject(info[0])
                    CommonAppConfig.getInstance().setLoginInfo(obj.getString("uid"), obj.getString("token"))
                } else {
                    ToastUtil.show(msg)
                }
            }

            override fun onFinish() {
                // Calling getConfig here rather than in onSuccess means the config is also fetched
                // after a failed login.
                getConfig()
            }
        })
    }

    private fun getConfig() {
        CommonHttpUtil.getConfig(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code == 0 && info != null && info.isNotEmpty()) {
                    val obj = JSON.parseObject(info[0])
                    // The same first element is parsed twice: once as a raw object for the notice
                    // and ad keys, once as the ConfigBean the pages read.
                    CommonAppConfig.getInstance().config = JSON.parseObject(info[0], ConfigBean::class.java)
                    // A missing notice is stored as "", so a notice saved on an earlier start is
                    // overwritten rather than kept.
                    SpUtil.getInstance().setStringValue("homeNotice", obj.getString("homeNotice") ?: "")
                    SpUtil.getInstance().setStringValue("chargeNotice", obj.getString("chargeNotice") ?: "")
                    showAd(obj)
                    // The user is reloaded only after a good config, and the empty callback means
                    // this screen does not use the result.
                    MainHttpUtil.getBaseInfo(object : CommonCallback<UserBean>() {
                        override fun callback(bean: UserBean) {
                        }
                    })
                } else {
                    ToastUtil.show(msg)
                }
            }

            override fun onFinish() {
                // The pages read the config and notices, so they start once it has been tried.
                if (!mStarted) {
                    mStarted = true
                    showPage()
                }
            }
        })
    }

    /**
     * Shows the ad dialog when the config has images (tanchuang) or HTML (tanchuang_text). The
     * dialog reads both keys itself, as an array and a String, so an absent one goes in empty.
     */
    private fun showAd(obj: JSONObject) {
        val images = obj.getString("tanchuang")
        val html = obj.getString("tanchuang_text")
        // Blank text or "[]" counts as no images; for example, " [] " trims to "[]".
        val noImages = images.isNullOrBlank() || images.trim() == "[]"
        // The dialog is skipped only when both keys are missing; an empty HTML string counts as
        // missing here.
        if (noImages && html.isNullOrEmpty()) {
            return
        }
        if (noImages) obj["tanchuang"] = "[]"
        if (html == null) obj["tanchuang_text"] = ""
        // A dialog the system rebuilt after a recreate is already showing.
        if (supportFragmentManager.isStateSaved || supportFragmentManager.findFragmentByTag("AdDialogFragment") != null) {
            return
        }
        val dialog = AdDialogFragment()
        dialog.dataStr = obj.toJSONString()
        dialog.show(supportFragmentManager, "AdDialogFragment")
    }

    /**
     * Shows the page of the current tabs, creating it on first show; only that page is marked as
     * showed.
     */
    private fun showPage() {
        mHomePage.visibility = if (mBottomIndex == 0) View.VISIBLE else View.GONE
        for (i in mBottomTabs.indices) mBottomTabs[i].isSelected = i == mBottomIndex
        for (i in mHomeTabs.indices) mHomeTabs[i].isSelected = i == mHomeIndex
        // Maps the tabs to a slot: home uses the home child index 0-2, while recharge and me move
        // up to 3 and 4; for example, me (bottom 2) gives slot 4.
        val index = if (mBottomIndex == 0) mHomeIndex else mBottomIndex + 2
        var holder = mHolders[index]
        // Recorded before creation so loadData runs only on a page's first show, not on every tab
        // switch.
        val created = holder == null
        if (holder == null) {
            holder = when (index) {
                0 -> MainHomeFollowViewHolder(mContext, mHomeContainer)
                1 -> MainHomeVideoViewHolder(mContext, mHomeContainer)
                2 -> QiPaiViewHolder(mContext, mHomeContainer)
                3 -> MainPayViewHolder(mContext, mContainer)
                else -> MainMeViewHolder(mContext, mContainer)
            }
            mHolders[index] = holder
            // Adding and subscribing happen once, at creation; later shows only toggle visibility.
            holder.addToParent()
            holder.subscribeActivityLifeCycle()
        }
        for (i in mHolders.indices) {
            val h = mHolders[i] ?: continue
            // Home children sit inside the home page, which is itself hidden on the other tabs.
            h.contentView.visibility = if (i == index || i == mHomeIndex) View.VISIBLE else View.GONE
            h.isShowed = i == index
        }
        if (created) {
            // Loading comes after adding and visibility, so the page is in place before its data
            // arrives.
            holder.loadData()
        }
    }

    /**
     * Same as PlayVideoActivity.openVIP: tourists are told to bind a phone, others go to the shop
     * page; the user (VIP state) is refreshed on return.
     */
    fun openVip() {
        if (CommonAppConfig.getInstance().isTourist) {
            ToastUtil.show(WordUtil.getString(R.string.please_bind_phone))
        } else {
            // The flag is set only on the shop path, so a tourist's toast causes no refresh on the
            // next resume.
            isClickOpenVip = true
            WebViewActivity.forward(mContext, HtmlConfig.SHOP)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isClickOpenVip) {
            // Cleared first, so later resumes, e.g. after another screen, do not reload again.
            isClickOpenVip = false
            MainHttpUtil.getBaseInfo(object : CommonCallback<UserBean>() {
                override fun callback(bean: UserBean) {
                }
            })
        }
    }

    override fun onDestroy() {
        // Cancels every request this screen starts, by tag, so a late login or config answer
        // cannot start pages or show the ad after destruction.
        CommonHttpUtil.cancel("login")
        CommonHttpUtil.cancel("getConfig")
        MainHttpUtil.cancel("getBaseInfo")
        super.onDestroy()
    }
}
