/*
 * Shows a replaceable list of Row values: setRows swaps in a whole list and redraws,
 * onBindViewHolder copies each row's three strings into its text views, and a tap passes the row's
 * current position to the optional callback.
 */
package com.zalmenix.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.main.R

/**
 * A plain list of two-line rows (item_screen_text): title, value at the right, an optional note below.
 * Serves ChooseCountryActivity and DailyTaskActivity; a tap hands the row's position to [onClick].
 */
class ScreenTextAdapter(private val onClick: ((Int) -> Unit)? = null) :
    RecyclerView.Adapter<ScreenTextAdapter.VH>() {

    /**
     * Any field may be null; a null or empty note hides the note line.
     */
    class Row(val title: String?, val value: String?, val note: String? = null)

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val value: TextView = view.findViewById(R.id.tv_value)
        val note: TextView = view.findViewById(R.id.tv_note)
    }

    private var rows: List<Row> = emptyList()

    /**
     * Keeps the given list itself and redraws every row.
     */
    fun setRows(list: List<Row>) {
        rows = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_screen_text, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val row = rows[position]
        holder.title.text = row.title
        holder.value.text = row.value
        holder.note.text = row.note
        // GONE rather than INVISIBLE, so a row without a note takes no height for it.
        holder.note.visibility = if (row.note.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener(if (onClick == null) null else View.OnClickListener {
            // Read at tap time, so a row that moved since binding reports where it is now;
            // NO_POSITION is dropped.
            val p = holder.bindingAdapterPosition
            if (p != RecyclerView.NO_POSITION) onClick.invoke(p)
        })
    }
}
