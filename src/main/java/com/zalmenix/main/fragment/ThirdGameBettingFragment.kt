/*
 * Shows a paged, pull-to-refresh list of third-party game betting records. init gives
 * CommonRefreshView a DataHelper that supplies the adapter, fetches page p through
 * CommonHttpUtil.allThirdGameRecord and turns each response into beans. It then sets the layout
 * manager and adapter and calls initData to start loading. The refresh and load-more callbacks add
 * nothing of their own. Leaving the view cancels requests tagged "GET_MY_GAME_RECORD".
 */
package com.zalmenix.main.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.ThirdBettingRecordBean
import com.zalmenix.common.custom.CommonRefreshView
import com.zalmenix.common.fragment.BaseFragment
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.main.adapter.ThirdBettingRecordAdapter
import com.zalmenix.main.databinding.FragmentThirdGameRecordBinding
import java.util.Arrays

class ThirdGameBettingFragment : BaseFragment<FragmentThirdGameRecordBinding>() {

    private val mAdapter by lazy { ThirdBettingRecordAdapter(requireContext()) }

    override fun contentBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentThirdGameRecordBinding.inflate(inflater, container, false)

    override fun init() {

        binding.refreshView.dataHelper =
            object : CommonRefreshView.DataHelper<ThirdBettingRecordBean> {
                override fun getAdapter(): RefreshAdapter<ThirdBettingRecordBean> {
                    return mAdapter
                }

                override fun loadData(p: Int, callback: HttpCallback) {
                    // Both the page number and the callback come from the refresh view; this call
                    // only forwards them.
                    CommonHttpUtil.allThirdGameRecord(p, callback)
                }

                override fun processData(info: Array<String>?): List<ThirdBettingRecordBean> {
                    val toList:MutableList<ThirdBettingRecordBean> = ArrayList()
                    // Arrays.toString wraps the elements in brackets and joins them with ", ", so
                    // two record strings become "[{...}, {...}]", which Gson reads as a list. The
                    // result is then copied into a fresh mutable list.
                    toList.addAll(Gson().fromJson(Arrays.toString(info), object : TypeToken<List<ThirdBettingRecordBean>>() {}.type))
                    return toList
                }

                override fun onRefreshSuccess(list: List<ThirdBettingRecordBean>, listCount: Int) {

                }

                override fun onRefreshFailure() {

                }

                override fun onLoadMoreSuccess(loadItemList: List<ThirdBettingRecordBean>, loadItemCount: Int) {

                }

                override fun onLoadMoreFailure() {

                }

            }
        binding.refreshView.layoutManager = LinearLayoutManager(requireContext())
        binding.refreshView.recyclerViewAdapter = mAdapter
        // Called last, once the helper, layout manager and adapter are all set, since loading goes
        // through the helper and fills that adapter.
        binding.refreshView.initData()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so a page request still in flight does not deliver into a
        // destroyed view.
        CommonHttpUtil.cancel("GET_MY_GAME_RECORD")
    }

}
