/*
 * Handles the reply to a follow request made from RenwuDetailActivity: on code 0 it marks the
 * person as followed and reloads them through getPerson with the activity's uuid, and every reply
 * or failure shows its message as a toast.
 */
package com.cyvatro.momo.ui.activity

import android.widget.Toast
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.retrofit.ApiCallback

internal class BindFollowActionCallback(val activity: RenwuDetailActivity) : ApiCallback<BaseResult<Any>>() {
    override fun onSuccess(model: BaseResult<Any>) {
        if (model.code == 0) {
            activity.isFollowed = true
            activity.getPerson(activity.uuid)
            Toast.makeText(activity, model.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, model.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onFinish() {
    }
}
