/*
 * Loads a two-level catalog for the id in the arguments: a list of classes in recyclerViewClassify
 * and, for the selected class, a grid of entries in recyclerView. init calls getSecond, which
 * checks the first class and loads its entries through getSecondGame. Tapping a class calls
 * getSecondGame as well. Tapping an entry runs loadUrl, which requests a URL and a balance and
 * opens NewWebViewActivity, with a loading dialog shown meanwhile. mList holds the last loaded
 * entries and is shared with the grid's span lookup.
 */
package com.zalmenix.main.fragment

import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.zalmenix.common.bean.GameTwoClassifyBean
import com.zalmenix.common.bean.QiPaiTwoBean
import com.zalmenix.common.ext.gone
import com.zalmenix.common.ext.visible
import com.zalmenix.common.fragment.BaseFragment
import com.zalmenix.common.getDp
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.DialogUitl
import com.zalmenix.common.utils.JsonUtil
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.logInfo
import com.zalmenix.live.adapter.GameClassifyAdapter
import com.zalmenix.main.activity.NewWebViewActivity
import com.zalmenix.main.adapter.QipaiRightAdapter
import com.zalmenix.main.databinding.FragmentGameBinding
import java.util.Arrays

class GameFragment() : BaseFragment<FragmentGameBinding>() {
    // The id travels in the arguments, so a fragment the system rebuilds loads the same class.
    constructor(gameId: String) : this() { arguments = bundleOf("gameId" to gameId) }
    /**
     * requireArguments throws if the fragment holds no arguments. A missing key becomes an empty
     * string, which is still sent in every request.
     */
    private val gameId by lazy { requireArguments().getString("gameId").orEmpty() }
    /**
     * Replaced as a whole by each successful getSecondGame. The span lookup indexes it by adapter
     * position, so it must hold the same list as rightAdapter.
     */
    private var mList = listOf<QiPaiTwoBean>()
    private val mClassifyAdapter: GameClassifyAdapter by lazy {
        // The position passed back is used only to scroll the tapped class into view.
        GameClassifyAdapter { bean, i ->
            getSecondGame(bean.id, i)
        }
    }
    /**
     * Built on first use in loadUrl, which needs the fragment attached because of requireContext.
     */
    private val mDialog: Dialog by lazy {
        DialogUitl.loadingDialog(requireContext())
    }
    private val rightAdapter: QipaiRightAdapter by lazy {
        QipaiRightAdapter(requireContext())
    }

    override fun contentBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGameBinding {
        return FragmentGameBinding.inflate(inflater, container, false)
    }

    override fun init() {
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // An entry whose pailietype is "2" takes one of the two columns, so two such
                // entries share a row. Any other entry spans the whole row. While mList is empty
                // every position gets span 1.
                if (mList.isEmpty() || TextUtils.equals(mList[position].pailietype, "2")) return 1
                return 2
            }
        }
        binding.recyclerViewClassify.adapter = mClassifyAdapter
        binding.recyclerView.adapter = rightAdapter
        binding.recyclerView.layoutManager = layoutManager
        // The position argument is ignored, and the tapped bean is used directly.
        rightAdapter.setOnItemClickListener { game, _ -> loadUrl(game) }
        getSecond(gameId)
    }

    private fun loadUrl(bean: QiPaiTwoBean) {
        mDialog.show()
        CommonHttpUtil.getThirdGame(bean.biaoshi, bean.code, bean.type, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                // Only code 0 with a non-empty info counts as success. info[0] is parsed as a JSON
                // object, and any other result shows msg as a toast.
                if (code == 0 && info != null && info.isNotEmpty()) {
                    val json = JSONObject.parseObject(info[0])
                    val purl = json.getString("purl")
                    val balance = json.getFloat("balance")
                    logInfo("url:$purl, balance:$balance")
                    val coin = json.getString("coin")
                    // balance is passed on as text, so 12.5 becomes "12.5".
                    NewWebViewActivity.forwardQiPai(requireContext(), purl, coin, balance.toString(), bean.biaoshi, bean.name)
                } else {
                    ToastUtil.show(msg)
                }
            }

            // The dialog shown at the start of loadUrl is dismissed here rather than in onSuccess,
            // so it also closes when the request fails.
            override fun onFinish() {
                super.onFinish()
                mDialog.dismiss()
            }
        })
    }

    private fun getSecond(id: String) {
        CommonHttpUtil.getQiPaiTwoClassic(id, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code == 0 && info != null && info.isNotEmpty()) {
                    // Arrays.toString joins the elements as "[a, b]", so all of info is parsed as
                    // one JSON array.
                    val list = JsonUtil.getJsonToList(Arrays.toString(info), GameTwoClassifyBean::class.java)
                    if (list != null && list.size > 0) {
                        // The first class is marked checked and its entries are loaded at position
                        // 0, so the class list and the grid start out matching.
                        list[0].isChecked = true
                        mClassifyAdapter.setListData(list)
                        getSecondGame(list[0].id, 0)
                        binding.tvEmpty.gone()
                    } else {
                        // Only the empty view changes here. recyclerView keeps whatever visibility
                        // it had.
                        binding.tvEmpty.visible()
                    }
                } else {
                    binding.tvEmpty.visible()
                }
            }
        })
    }

    internal fun getSecondGame(id: String, position: Int) {
        (binding.recyclerViewClassify.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, getDp(50).toInt())
        // The request carries both the fragment's gameId and the chosen class id.
        CommonHttpUtil.getQiPaiTwoGame(gameId, id, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code == 0 && info != null && info.isNotEmpty()) {
                    // mList is assigned before setData, so the span lookup sees the new entries by
                    // the time the grid lays them out.
                    mList = JsonUtil.getJsonToList(Arrays.toString(info), QiPaiTwoBean::class.java)
                    if (mList.isNotEmpty()) {
                        rightAdapter.setData(mList)
                        binding.tvEmpty.gone()
                        binding.recyclerView.visible()
                    } else {
                        binding.recyclerView.gone()
                        binding.tvEmpty.visible()
                    }
                } else {
                    binding.tvEmpty.visible()
                    binding.recyclerView.gone()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Requests are cancelled by tag when the view goes, because their callbacks touch binding.
        CommonHttpUtil.cancel("CP_TWO_CLASSIC")
        CommonHttpUtil.cancel("CP_TWO_GAME")
    }
}
