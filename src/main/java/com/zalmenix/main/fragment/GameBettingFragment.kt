/*
 * Lists the user's game betting records in a CommonRefreshView that loads them page by page. The
 * DataHelper passed to it supplies the adapter, fetches page p through
 * CommonHttpUtil.allMyGameRecord and turns each page's string array into BettingRecordBean items.
 * init sets the helper, layout manager and adapter before initData starts the first load.
 */
package com.zalmenix.main.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.BettingRecordBean
import com.zalmenix.common.custom.CommonRefreshView
import com.zalmenix.common.fragment.BaseFragment
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.main.adapter.BettingRecordAdapter2
import com.zalmenix.main.databinding.FragmentGameRecordBinding
import java.util.Arrays

class GameBettingFragment : BaseFragment<FragmentGameRecordBinding>() {
    /**
     * Built on first use, which is in init while the fragment is attached, as requireContext
     * needs.
     */
    private val mAdapter by lazy {
        BettingRecordAdapter2(context = requireContext())
    }

    override fun contentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGameRecordBinding {
        return FragmentGameRecordBinding.inflate(inflater, container, false)
    }

    override fun init() {
        binding.refreshView.setDataHelper(object : CommonRefreshView.DataHelper<BettingRecordBean?> {
            override fun getAdapter(): RefreshAdapter<BettingRecordBean?> {
                return mAdapter
            }

            override fun loadData(p: Int, callback: HttpCallback) {
                CommonHttpUtil.allMyGameRecord(p, callback)
            }

            override fun processData(info: Array<String>): List<BettingRecordBean?> {
                val list = arrayListOf<BettingRecordBean?>()
                val type = object : TypeToken<List<BettingRecordBean>>() {}.type
                // Arrays.toString joins the elements as "[a, b]". When each element is a JSON
                // object, two elements give a JSON array text that Gson reads as two beans. An
                // empty array gives "[]" and so an empty list.
                val newlist: List<BettingRecordBean> = Gson().fromJson(Arrays.toString(info), type)
                list.addAll(newlist)
                return list
            }

            override fun onRefreshSuccess(list: List<BettingRecordBean?>, listCount: Int) {

            }

            override fun onRefreshFailure() {

            }

            override fun onLoadMoreSuccess(loadItemList: List<BettingRecordBean?>, loadItemCount: Int) {

            }

            override fun onLoadMoreFailure() {

            }
        })
        binding.refreshView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.refreshView.setRecyclerViewAdapter(mAdapter)
        binding.refreshView.initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels requests under the GET_MY_GAME_RECORD tag once the view is gone.
        CommonHttpUtil.cancel("GET_MY_GAME_RECORD")
    }

}
