/*
 * Applies the result of a follow or unfollow toggle to the profile moment rows of
 * RenwuDetailActivity. On code 0, every row whose userId equals userKey gets the flipped state and
 * is redrawn by position, while an error code shows a toast. onFinish takes userKey out of the
 * in-flight set, so another toggle for that user can start.
 */
package com.cyvatro.momo.ui.activity

import android.widget.Toast
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.retrofit.ApiCallback

internal class ProfileMomentFollowCallback(
    private val wasFollow: Boolean,
    val activity: RenwuDetailActivity,
    private val userKey: String
) : ApiCallback<BaseResult<Any>>() {
    override fun onSuccess(model: BaseResult<Any>) {
        if (model.code == 0) {
            // The new state comes from wasFollow, captured when the request was made, not from the
            // row; for example, wasFollow true sets every matching row to false.
            val nextFollow = !wasFollow
            for (i in activity.profileMomentRows.indices) {
                val row = activity.profileMomentRows[i]
                val uid = row.userId ?: ""
                if (uid == userKey) {
                    row.isFollow = nextFollow
                    activity.profileMomentAdapter.notifyItemChanged(i)
                }
            }
        } else {
            Toast.makeText(activity, model.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onFinish() {
        activity.profileFollowInFlightUserKeys.remove(userKey)
    }
}
