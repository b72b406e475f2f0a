/*
 * Shows a two-column grid of second-level entries for one game id, loaded once from the network
 * when the view is set up. Tapping an entry opens ActivityGameTz with that entry's id, biaoshi and
 * name. init sets up the grid, adapter and click handler, then makes the request. The callback
 * stores the parsed beans in mList, which the span lookup also reads, and passes them to the
 * adapter. Leaving the view cancels requests tagged "Caipiao_TWO".
 */
package com.zalmenix.main.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.bean.QiPaiTwoBean
import com.zalmenix.common.fragment.BaseFragment
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.JsonUtil
import com.zalmenix.main.activity.ActivityGameTz
import com.zalmenix.main.adapter.QipaiRightAdapter
import com.zalmenix.main.databinding.FragmentMyGameBinding
import java.util.Arrays

/**
 * The game id is fixed when the fragment is built and is used once to load the second-level list.
 * It travels in the arguments, so a fragment the system rebuilds loads the same list.
 */
class MyGameFragment(): BaseFragment<FragmentMyGameBinding>() {
    constructor(gameId: String) : this() { arguments = bundleOf("gameId" to gameId) }
    /**
     * Falls back to an empty string when the argument is absent. Being lazy, it is first read in
     * init, after the arguments are in place.
     */
    private val gameId by lazy { requireArguments().getString("gameId").orEmpty() }

    private lateinit var recyclerView: RecyclerView
    private val rightAdapter by lazy { QipaiRightAdapter(requireContext()) }
    /**
     * Starts empty, so the span lookup answers 1 until data arrives. Each successful, non-empty
     * load replaces the whole list.
     */
    private var mList:List<QiPaiTwoBean> = emptyList()

    override fun contentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMyGameBinding.inflate(inflater,container,false)

    override fun init() {
        val manager = GridLayoutManager(requireContext(),2, GridLayoutManager.VERTICAL, false)
        manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // Entries whose pailietype is "2" take one of the two spans, so two of them can
                // share a row, while any other entry fills the row; e.g. types "1","2","2" give
                // one full row, then a row of two.
                return if(mList.isNotEmpty() && !TextUtils.equals(mList[position].pailietype,"2")){
                    2
                }else{
                    1
                }
            }
        }
        recyclerView = binding.recyclerView
        recyclerView.adapter = rightAdapter
        recyclerView.layoutManager = manager
        rightAdapter.setOnItemClickListener { bean, position ->
            ActivityGameTz.forward(requireContext(),bean.id,bean.biaoshi,bean.name)
        }
        // The adapter is attached before this runs, so the callback's setData fills a list that is
        // already on screen.
        getSecond(gameId)
    }
    /**
     * 获得二级列表
     */
    private fun getSecond(classId: String) {
        CommonHttpUtil.getQiPaiTwo(classId, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                // A non-zero code, or a null or empty info, leaves both mList and the adapter
                // unchanged.
                if (code == 0 && info != null && info.isNotEmpty()){
                    mList = JsonUtil.getJsonToList(Arrays.toString(info),QiPaiTwoBean::class.java)
                    // An empty parse result still replaces mList but keeps the adapter's previous
                    // items.
                    if (mList.isNotEmpty()) {
                        rightAdapter.setData(mList)
                    }
                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CommonHttpUtil.cancel("Caipiao_TWO")
    }
}
