/*
 * Keeps the checked state only in the adapter's current list and never changes it in place: each
 * change builds a new list of copied Wanfa and submits it. onItemClick toggles one entry,
 * clearChecked unchecks all, and autoTz checks exactly one random entry. Each of them passes the
 * checked subset to updateTz. onPause unchecks everything and onResume reports an empty selection,
 * so a returning user starts with nothing chosen.
 */
package com.zalmenix.main.fragment

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.zalmenix.common.bean.Wanfa
import com.zalmenix.common.fragment.BaseFragment
import com.zalmenix.common.utils.ClickUtil
import com.zalmenix.common.utils.RandomUtil
import com.zalmenix.main.activity.ActivityGameTz
import com.zalmenix.main.adapter.GameTzAdapter
import com.zalmenix.main.databinding.FragmentGameTzBinding

/**
 * Shows the entries of mList in a five-column grid. The set of checked entries is reported to
 * ActivityGameTz whenever it changes. mList travels in the arguments, so a fragment the system
 * rebuilds shows the same entries.
 */
class GameTzFragment() : BaseFragment<FragmentGameTzBinding>() {
    /**
     * The list is copied into an ArrayList so the value stored in the bundle is Serializable.
     */
    constructor(list: List<Wanfa>) : this() { arguments = bundleOf("list" to ArrayList(list)) }
    /**
     * The cast is unchecked. The list is read lazily, after the arguments have been set.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val mList by lazy { requireArguments().getSerializable("list") as List<Wanfa> }
    private val mAdapter: GameTzAdapter by lazy { GameTzAdapter { onItemClick(it) } }

    override fun contentBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGameTzBinding {
        return FragmentGameTzBinding.inflate(inflater, container, false)
    }

    override fun init() {
        initRecyclerView()
        loadData()
    }

    /**
     * position indexes mAdapter.currentList. For example, with entries 0 and 3 checked, tapping 3
     * replaces it with an unchecked copy and updateTz receives only entry 0.
     */
    internal fun onItemClick(position: Int) {
        val currentList = mAdapter.currentList
        val wanfa = currentList[position]
        val list = mutableListOf<Wanfa>()
        list.addAll(currentList)
        list.removeAt(position)
        // Replacing the item with a copy, instead of flipping its flag, keeps the old list
        // unchanged so the adapter's diff sees the change.
        list.add(position, wanfa.copy(isChecked = !wanfa.isChecked))
        // The selection is reported only when the host is ActivityGameTz, and it is reported
        // before the new list is submitted.
        if (requireActivity() is ActivityGameTz) {
            (requireActivity() as ActivityGameTz).updateTz(list.filter { it.isChecked })
        }
        mAdapter.submitList(list)
    }

    private fun loadData() {
        mAdapter.submitList(mList)
    }

    /**
     * 清除选择
     */
    fun clearChecked() {
        // When canClick refuses, nothing changes and nothing is reported.
        if (!ClickUtil.canClick()) return
        val currentList = mAdapter.currentList
        val list = currentList.map { it.copy(isChecked = false) }.toMutableList()
        mAdapter.submitList(list)
        if (requireActivity() is ActivityGameTz) (requireActivity() as ActivityGameTz).updateTz(listOf())
    }

    /**
     * 机选下注
     */
    fun autoTz() {
        if (!ClickUtil.canClick()) return
        vibrateSecond()
        val currentList = mAdapter.currentList
        // Every entry is unchecked first, so after the next steps exactly one entry is checked.
        val list = currentList.map { it.copy(isChecked = false) }.toMutableList()
        val position = RandomUtil.nextInt(list.size)
        val wanfa = list[position].copy(isChecked = true)
        list[position] = wanfa
        if (requireActivity() is ActivityGameTz) {
            (requireActivity() as ActivityGameTz).updateTz(list.filter { it.isChecked })
        }
        mAdapter.submitList(list)
    }

    private fun vibrateSecond() {
        // The service may be absent, so the one-second vibration is skipped on null.
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(1000)
    }

    /**
     * Only the adapter is cleared here. The host is told about the empty selection in onResume.
     */
    override fun onPause() {
        super.onPause()
        val currentList = mAdapter.currentList
        val list = currentList.map { it.copy(isChecked = false) }.toMutableList()
        mAdapter.submitList(list)
    }

    override fun onResume() {
        super.onResume()
        if (requireActivity() is ActivityGameTz) {
            (requireActivity() as ActivityGameTz).updateTz(listOf())
        }
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = mAdapter
        // Five equal columns, one entry per cell.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
    }
}
