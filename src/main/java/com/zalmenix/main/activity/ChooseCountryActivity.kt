/*
 * Reads the whole asset synchronously in main() and splits it into parallel name and code lists
 * indexed alike. Each row shows the name beside "+" and the code, and a tapped position indexes
 * both lists to build the result.
 */
package com.zalmenix.main.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.adapter.ScreenTextAdapter

/**
 * Countries with their dialling codes, read from assets/country.json (`[{"name","code"}]`).
 * A tap returns RESULT_OK with "toName" (the code digits) and "toTitle" (the country name).
 */
class ChooseCountryActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_screen_list

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_choose_country))
        // use closes the reader, and the stream under it, once the text has been read.
        val text = assets.open("country.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        val array = JSON.parseArray(text)
        // Both lists come from the same array in the same order, so position i means the same
        // country in each.
        val names = List(array.size) { array.getJSONObject(it).getString("name") }
        val codes = List(array.size) { array.getJSONObject(it).getString("code") }
        val adapter = ScreenTextAdapter { position ->
            val data = Intent()
            data.putExtra("toName", codes[position])
            data.putExtra("toTitle", names[position])
            setResult(RESULT_OK, data)
            finish()
        }
        // For example, a code "86" shows as "+86" in the row but returns as "86" in the result.
        adapter.setRows(List(names.size) { ScreenTextAdapter.Row(names[it], "+" + codes[it]) })
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.tv_empty).visibility = if (names.isEmpty()) View.VISIBLE else View.GONE
    }
}
