/*
 * Lets the user pick up to five labels from a server-fetched list and hands the choice back to the
 * caller. The starting IDs come from the launching intent, and the label list is fetched once.
 * Each label becomes a clickable chip in a flex layout, styled by whether its ID is in the
 * selected set. A toggle updates the ID set, the name set, the chip style and the title counter
 * together. Both the close icon and back press finish with RESULT_OK, so every exit returns a
 * result.
 */
package com.cyvatro.momo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.UserLabel
import com.cyvatro.momo.databinding.ActivityTagSelectBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.SystemUtils
import com.google.android.flexbox.FlexboxLayout
import java.util.ArrayList

class TagSelectActivity : BaseActivity<ActivityTagSelectBinding>() {
    companion object {
        /**
         * The IDs key is read on entry and written on exit, while the names key is only written on
         * exit.
         */
        const val EXTRA_SELECTED_TAG_IDS = "extra_selected_tag_ids"
        const val EXTRA_SELECTED_TAG_NAMES = "extra_selected_tag_names"
    }

    /**
     * The cap trims the incoming IDs, blocks new picks in toggleTag and appears in the title.
     */
    private val maxSelectCount = 5
    private val tags = arrayListOf<UserLabel>()
    /**
     * Linked sets keep insertion order and ignore duplicates, and IDs are held as the string form
     * of labelId so they match the intent values.
     */
    private val selectedTagIds = linkedSetOf<String>()
    /**
     * Stays empty until labels load, even when IDs arrive with the intent.
     */
    private val selectedTagNames = linkedSetOf<String>()

    override fun initView() {
        val initialIds = intent.getStringArrayListExtra(EXTRA_SELECTED_TAG_IDS)
        // Extra incoming IDs are dropped, so seven IDs keep the first five, and a missing extra
        // starts with nothing selected.
        selectedTagIds.addAll(initialIds?.take(maxSelectCount).orEmpty())

        viewBinding.ivFinish.setOnClickListener { finishWithResult() }
        loadTags()
        updateTitle()
    }

    /**
     * Back press skips the default handling and returns the current selection like the close icon
     * does.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    private fun loadTags() {
        globalDialog.show()
        // Sends an empty parameter map, and the dialog shown above is dismissed in onFinish
        // whichever callback ran.
        addSubscription(apiStores.getLabelUserList(SystemUtils.getHeader(), hashMapOf<String, Any>()),
            object : ApiCallback<BaseResult<ArrayList<UserLabel>>>() {
                override fun onSuccess(model: BaseResult<ArrayList<UserLabel>>) {
                    // A non-zero code keeps the previous tags and chips and only shows the server
                    // message.
                    if (model.code != 0) {
                        Toast.makeText(this@TagSelectActivity, model.message, Toast.LENGTH_SHORT).show()
                        return
                    }
                    tags.clear()
                    tags.addAll(model.data ?: arrayListOf())
                    syncSelectedNames()
                    renderTags()
                    updateTitle()
                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@TagSelectActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    globalDialog.dismiss()
                }
            })
    }

    private fun syncSelectedNames() {
        selectedTagNames.clear()
        // Names come out in fetched-list order, and preloaded IDs that match no fetched label stay
        // in the ID set and count toward the cap without a name.
        selectedTagNames.addAll(tags.filter { selectedTagIds.contains(it.labelId.toString()) }.map { it.name })
    }

    private fun renderTags() {
        // Clearing first keeps a repeated render from duplicating chips.
        viewBinding.flexTags.removeAllViews()
        tags.forEach { tag ->
            val chip = createTagChip(tag)
            viewBinding.flexTags.addView(chip)
        }
    }

    private fun createTagChip(tag: UserLabel): TextView {
        return TextView(this).apply {
            text = tag.name
            textSize = 13f
            setPadding(dp(14), dp(5), dp(14), dp(5))
            setOnClickListener { toggleTag(tag, this) }
            layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = dp(8)
                bottomMargin = dp(10)
            }
            // Takes its initial style from the ID set, so preloaded IDs show as selected.
            updateChipStyle(this, selectedTagIds.contains(tag.labelId.toString()))
        }
    }

    private fun toggleTag(tag: UserLabel, chip: TextView) {
        val tagId = tag.labelId.toString()
        // Deselecting is always allowed, even at the cap.
        if (selectedTagIds.contains(tagId)) {
            selectedTagIds.remove(tagId)
            selectedTagNames.remove(tag.name)
            updateChipStyle(chip, false)
            updateTitle()
            return
        }
        // With five already chosen, a sixth tap only shows a toast and leaves the state unchanged.
        if (selectedTagIds.size >= maxSelectCount) {
            Toast.makeText(this, "最多选择${maxSelectCount} 个标签", Toast.LENGTH_SHORT).show()
            return
        }
        selectedTagIds.add(tagId)
        selectedTagNames.add(tag.name)
        updateChipStyle(chip, true)
        updateTitle()
    }

    private fun updateTitle() {
        setActivityTitle("我的标签${selectedTagIds.size}/$maxSelectCount")
    }

    private fun updateChipStyle(chip: TextView, selected: Boolean) {
        chip.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(17).toFloat()
            if (selected) {
                setColor(Color.parseColor("#E95AE8"))
                setStroke(dp(1), Color.parseColor("#E95AE8"))
            } else {
                setColor(Color.WHITE)
                setStroke(dp(1), Color.parseColor("#E1E3E8"))
            }
        }
        chip.setTextColor(if (selected) Color.WHITE else Color.parseColor("#3A3F49"))
    }

    private fun dp(value: Int): Int {
        // Converts dp to pixels by truncating, so 14 at density 2.75 gives 38.5 and becomes 38.
        return (value * resources.displayMetrics.density).toInt()
    }

    private fun finishWithResult() {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                // Copies the sets into ArrayLists because the Intent extra needs that type, and
                // order is preserved.
                putStringArrayListExtra(EXTRA_SELECTED_TAG_IDS, ArrayList(selectedTagIds))
                putStringArrayListExtra(EXTRA_SELECTED_TAG_NAMES, ArrayList(selectedTagNames))
            }
        )
        finish()
    }
}
