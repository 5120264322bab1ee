/*
 * Shows a user's tasks as one flat list in which the daily and newbie groups each get a header row
 * followed by their task rows. submitTaskData rebuilds the private rows list. getItemViewType then
 * maps each row to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder to the same kind. These casts hold because all three read the
 * same rows list. Task rows fill in name, description, progress, reward and icon, and a tap on
 * claim hands the item to the constructor callback. Until submitTaskData is called, the count is
 * 0.
 */
package com.cyvatro.momo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.UserTaskItem
import com.cyvatro.momo.utils.glide.GlideImageLoader

class UserTaskListAdapter(
    private val onClaimClick: (UserTaskItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val glideImageLoader = GlideImageLoader()
    private val rows = mutableListOf<TaskListRow>()

    /**
     * A null or empty list adds nothing, not even its header, and daily rows always come before
     * newbie rows; for example, two daily tasks and null newbie tasks give Section, Task, Task, a
     * count of 3.
     */
    fun submitTaskData(dailyTasks: List<UserTaskItem>?, newbieTasks: List<UserTaskItem>?) {
        rows.clear()

        val daily = dailyTasks.orEmpty()
        if (daily.isNotEmpty()) {
            rows.add(TaskListRow.Section("每日任务"))
            daily.forEach { rows.add(TaskListRow.Task(it)) }
        }

        val newbie = newbieTasks.orEmpty()
        if (newbie.isNotEmpty()) {
            rows.add(TaskListRow.Section("新人任务"))
            newbie.forEach { rows.add(TaskListRow.Task(it)) }
        }

        // A full refresh, because the whole list is rebuilt each time.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed row class, so it needs no else branch.
        return when (rows[position]) {
            is TaskListRow.Section -> VIEW_TYPE_SECTION
            is TaskListRow.Task -> VIEW_TYPE_TASK
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the section type gets the task layout.
        return if (viewType == VIEW_TYPE_SECTION) {
            val view = inflater.inflate(R.layout.item_user_task_section_header, parent, false)
            SectionViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_user_task, parent, false)
            TaskViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is TaskListRow.Section -> (holder as SectionViewHolder).bind(row.title)
            is TaskListRow.Task -> (holder as TaskViewHolder).bind(row.item, onClaimClick)
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Each entry is either a header title or a wrapped task, and it decides both the view type and
     * the binding.
     */
    private sealed class TaskListRow {
        data class Section(val title: String) : TaskListRow()
        data class Task(val item: UserTaskItem) : TaskListRow()
    }

    private class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_section_title)

        fun bind(title: String) {
            titleView.text = title
        }
    }

    /**
     * Declared inner so that it can use the adapter's glideImageLoader.
     */
    private inner class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.iv_task_icon)
        private val nameView: TextView = itemView.findViewById(R.id.tv_task_name)
        private val descView: TextView = itemView.findViewById(R.id.tv_task_desc)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.pb_task_progress)
        private val progressText: TextView = itemView.findViewById(R.id.tv_task_progress)
        private val rewardView: TextView = itemView.findViewById(R.id.tv_task_reward)
        private val claimBtn: TextView = itemView.findViewById(R.id.btn_claim)
        private val reward_icon: ImageView = itemView.findViewById(R.id.reward_icon)

        fun bind(item: UserTaskItem, onClaimClick: (UserTaskItem) -> Unit) {
            nameView.text = item.name.orEmpty()
            descView.text = item.desc.orEmpty()
            // The description view is hidden when the text is null or blank.
            descView.isVisible = !item.desc.isNullOrBlank()

            val progress = item.progress ?: 0
            // The target is raised to at least 1 so the bar's max is never 0, and progress is
            // clamped only for the bar; for example, progress 5 with target 3 fills the bar and
            // reads "5/3", and a null target reads "0/1".
            val target = (item.target ?: 0).coerceAtLeast(1)
            progressBar.max = target
            progressBar.progress = progress.coerceAtMost(target)
            progressText.text = "$progress/$target"

            rewardView.text = "+${item.rewardScore ?: 0}"

            // Trimming makes a whitespace-only URL count as missing, so the local icon is used
            // instead.
            val iconUrl = item.icon?.trim().orEmpty()
            if (iconUrl.isNotEmpty()) {
                glideImageLoader.displayImage(itemView.context, iconUrl, iconView, true)
            } else {
                // Cancels a load still pending from the row's earlier task, which would replace
                // the local icon.
                Glide.with(itemView.context).clear(iconView)
                iconView.setImageResource(R.mipmap.jifen_icon)
            }

            // A null isCompleted counts as not completed.
            val canClaim = item.isCompleted == true
            // A null or blank statusText falls back to the default label.
            claimBtn.text = item.statusText.orEmpty().ifBlank { "去领取" }
            claimBtn.isEnabled = canClaim
            claimBtn.isClickable = canClaim


            // rewardType 2 and any unmatched value, null included, show the same icon.
            when(item.rewardType){
                1 -> {
                    reward_icon.setImageResource(R.mipmap.bi)
                }
                2 -> { //积分
                    reward_icon.setImageResource(R.mipmap.jifen_icon)
                }
                3 -> {
                    reward_icon.setImageResource(R.mipmap.juchang_icon)
                }
                else ->{
                    reward_icon.setImageResource(R.mipmap.jifen_icon)
                }
            }

            // The final alpha and enabled state both need the task completed and isReceived
            // exactly false, so a null isReceived dims and disables the button; this overrides the
            // enabled value set above.
            claimBtn.alpha = if (canClaim && item.isReceived == false) 1f else 0.6f
            claimBtn.isEnabled = canClaim && item.isReceived == false


            // The click handler checks canClaim as captured at bind time before calling back.
            claimBtn.setOnClickListener {
                if (canClaim) onClaimClick(item)
            }
        }
    }

    companion object {
        /**
         * These values must stay distinct, because onCreateViewHolder tells header rows from task
         * rows by comparing against the section value.
         */
        private const val VIEW_TYPE_SECTION = 0
        private const val VIEW_TYPE_TASK = 1
    }
}
