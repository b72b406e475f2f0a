/*
 * Shows a paged list of recharge records. main sets up a CommonRefreshView with a lazily built
 * RechargeRecordAdapter and a data helper, then starts loading with initData. For each page p, the
 * helper asks CommonHttpUtil.getRechargeRecord for data, then joins the returned string array back
 * into JSON and parses it with Gson into RechargeRecordBean items. onDestroy cancels requests
 * under the record tag.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.RechargeRecordBean
import com.zalmenix.common.custom.CommonRefreshView
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.adapter.RechargeRecordAdapter
import java.util.Arrays

class RechargeRecordActivity: AbsActivity(){
    companion object{
        /**
         * Starts the screen from any Context and passes no extras.
         */
        fun forward(context: Context){
            val intent = Intent(context, RechargeRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var refreshView: CommonRefreshView
    /**
     * Built on first access; setRecyclerViewAdapter and the helper's getAdapter both hand out this
     * same instance.
     */
    private val mAdapter: RechargeRecordAdapter by lazy {
        RechargeRecordAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_record
    }

    override fun main() {
        super.main()
        setTitle(WordUtil.getString(R.string.charge_recoder))
        refreshView = findViewById(R.id.refreshView)
        refreshView.apply {
            setRecyclerViewAdapter(mAdapter)
            setLayoutManager(LinearLayoutManager(mContext))
            setDataHelper(object : CommonRefreshView.DataHelper<RechargeRecordBean> {
                override fun getAdapter(): RefreshAdapter<RechargeRecordBean> = mAdapter

                override fun loadData(p: Int, callback: HttpCallback) {
                    CommonHttpUtil.getRechargeRecord(p,callback)
                }

                // Arrays.toString gives "[a, b]" with ", " between elements, so when each element
                // is a JSON object string, the result is a JSON array that Gson can read. An empty
                // array becomes "[]" and yields an empty list.
                override fun processData(info: Array<String>): MutableList<RechargeRecordBean> {
                    val listBean= mutableListOf<RechargeRecordBean>()
                    val gson = Gson()

                    // The anonymous TypeToken subclass keeps the element type RechargeRecordBean,
                    // which a plain List class literal would lose.
                    val listType = object : TypeToken<List<RechargeRecordBean>>() {}.type
                    val records: List<RechargeRecordBean> = gson.fromJson(Arrays.toString(info), listType)
                    listBean.addAll(records)
                    return listBean
                }

                override fun onRefreshSuccess(list: List<RechargeRecordBean>?, listCount: Int) {

                }

                override fun onRefreshFailure() {

                }

                override fun onLoadMoreSuccess(
                    loadItemList: MutableList<RechargeRecordBean>?,
                    loadItemCount: Int
                ) {

                }

                override fun onLoadMoreFailure() {

                }

            })
            // Runs after the adapter, layout manager and data helper are set on the view.
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tag string must match the one the record request is filed under, or nothing is
        // cancelled.
        CommonHttpUtil.cancel("GET_RECHARGE_RECORD")
    }


}
