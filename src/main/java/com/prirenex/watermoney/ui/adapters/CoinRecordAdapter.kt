/*
 * Shows a fixed list of award records in a RecyclerView, one row per record with its title, amount
 * and time text.
 */
package com.prirenex.watermoney.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galronor.presenter.modle.AwardsRecordBean
import com.galronor.ui.R

/** Lists award records: what, amount and time. */
class CoinRecordAdapter(private val context: Context, private val list: List<AwardsRecordBean>) :
        RecyclerView.Adapter<CoinRecordAdapter.Holder>() {
    /**
     * The holder keeps no view references, so onBindViewHolder looks each TextView up again on
     * every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_coin_record, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = list[position]
        holder.itemView.findViewById<TextView>(R.id.record_title).text = record.title
        /**
         * The amount is shown through toString, with no unit or formatting.
         */
        holder.itemView.findViewById<TextView>(R.id.record_amount).text = record.amount.toString()
        holder.itemView.findViewById<TextView>(R.id.record_time).text = record.createDateTimeStr
    }

    /**
     * The adapter never changes the list and never notifies, so later changes made to it elsewhere
     * are not reported to the RecyclerView.
     */
    override fun getItemCount() = list.size
}
