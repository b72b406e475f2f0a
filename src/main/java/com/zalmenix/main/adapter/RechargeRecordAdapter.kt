/*
 * Renders recharge records in a list whose mList storage comes from RefreshAdapter. Each row shows
 * the recharged coin amount, the order number and the formatted time. A status text appears in a
 * success or pending color. A payment-channel label is chosen from the record's type code.
 */
package com.zalmenix.main.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.RechargeRecordBean
import com.zalmenix.common.ext.color
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.TimeUtils
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.databinding.ItemRechargeRecordBinding

class RechargeRecordAdapter : RefreshAdapter<RechargeRecordBean>() {

    class VH(private val binding: ItemRechargeRecordBinding) :
        BaseViewHolder<ItemRechargeRecordBinding, RechargeRecordBean>(binding) {

        override fun bind(data: RechargeRecordBean, position: Int) {
            binding.title.text = StringUtil.contact(
                WordUtil.getString(R.string.recharge_diamonds),
                ":", data.coin
            )

            binding.tvNumber.text = StringUtil.contact(
                WordUtil.getString(R.string.order_no),
                ":", data.orderno
            )

            // addtime holds seconds and is scaled to milliseconds, so "1700000000" becomes
            // 1700000000000 before formatting. toLong throws if addtime is not a whole number.
            binding.tvTime.text = TimeUtils.transformTimeForLong(data.addtime.toLong() * 1000)


            // Only a status of exactly "1" counts as success. Any other value, including null,
            // gets the pending color and wait text.
            if (TextUtils.equals(data.status, "1")) {
                binding.tvResult.setTextColor(
                    binding.tvResult.color(R.color.color_54C23F)
                )
                binding.tvResult.text = WordUtil.getString(R.string.coin_charge_success)
            } else {
                binding.tvResult.setTextColor(binding.tvResult.color(R.color.color_d42204))
                binding.tvResult.text = WordUtil.getString(R.string.wait_text)
            }
            // Maps the channel code to a label: for example "2" gives the coin_pay_wx string.
            // Codes "5" and "6" use fixed untranslated text. Anything unmatched, such as "11" or
            // null, falls to other_pay. Every branch prefixes the pay_channel string and a colon.
            when (data.type) {
                "1" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.coin_pay_ali)
                    )
                }
                "2" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.coin_pay_wx)
                    )
                }
                "3" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.apple_pay)
                    )
                }
                "4" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.wechat_mini_program)
                    )
                }
                "5" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", "paypal"
                    )
                }
                "6" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", "braintree_paypal"
                    )
                }
                "7" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.sifang_payment)
                    )
                }
                "8" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.blank_text)
                    )
                }
                "9" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.virtual_coin)
                    )
                }
                "10" -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.manual_charge)
                    )
                }
                else -> {
                    binding.tvChannel.text = StringUtil.contact(
                        WordUtil.getString(R.string.pay_channel),
                        ":", WordUtil.getString(R.string.other_pay)
                    )
                }
            }
        }
    }

    /**
     * There is one row type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(
            ItemRechargeRecordBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * VH.bind never reads its position argument, so passing 0 does not change the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VH).bind(mList[position], 0)
    }


}
