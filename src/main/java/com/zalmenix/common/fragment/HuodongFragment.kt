/*
 * Lists the activities of one type fetched from the server. On view creation, init takes the
 * RecyclerView from the binding and requests the list for mType. A reply with code 0 and a
 * nonempty info array is parsed into ActiveBean objects and shown through a HuodongAdapter, with
 * this fragment as the click handler. Destroying the view cancels requests under the tag
 * "GetActivityList".
 */
package com.zalmenix.common.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zalmenix.common.activity.WebViewActivity
import com.zalmenix.common.adapter.HuodongAdapter
import com.zalmenix.common.bean.ActiveBean
import com.zalmenix.common.databinding.FragmentHuodongBinding
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import java.util.Arrays

/**
 * The fragment doubles as the item click callback: invoking it with a URL opens WebViewActivity.
 * The type travels in the arguments, so a fragment the system rebuilds lists the same type.
 */
class HuodongFragment() : BaseFragment<FragmentHuodongBinding>(), (String) -> Unit {
    constructor(type: Int) : this() { arguments = bundleOf("type" to type) }
    /**
     * Read lazily on first use. requireArguments throws if no arguments were set, and a bundle
     * without "type" yields 0.
     */
    private val mType by lazy { requireArguments().getInt("type") }
    private lateinit var recyclerView: RecyclerView

    override fun invoke(url: String) {
        WebViewActivity.forward(requireContext(), url)
    }

    override fun contentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHuodongBinding.inflate(inflater, container, false)

    override fun init() {
        initRecyclerView()
        loadData()
    }

    private fun initRecyclerView() {
        recyclerView = binding.recyclerView
    }

    private fun loadData() {
        CommonHttpUtil.getActiveSByType(mType, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
                // A nonzero code or an empty or null info leaves the RecyclerView without an
                // adapter.
                if (code == 0 && info != null && info.isNotEmpty()) {
                    // Arrays.toString wraps the elements in brackets and joins them with ", ", so
                    // JSON object strings become one JSON array text. For example, elements
                    // {"id":1} and {"id":2} become [{"id":1}, {"id":2}].
                    val list = JSON.parseArray(Arrays.toString(info), ActiveBean::class.java)
                    recyclerView.adapter = HuodongAdapter(list, this@HuodongFragment)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The super call runs first, so BaseFragment has already cleared the binding when the
        // cancel is issued.
        CommonHttpUtil.cancel("GetActivityList")
    }
}
