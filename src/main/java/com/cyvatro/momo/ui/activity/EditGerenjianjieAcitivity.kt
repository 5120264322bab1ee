/*
 * Edits the user's personal introduction with a 50-character limit and submits it to the server.
 * initView pre-fills the text passed in under EXTRA_INTRO and keeps the save button enabled only
 * while the text is within the limit. Saving sends a profile with only introduce set. On code 0 it
 * returns the submitted text to the caller under the same extra and closes the page.
 */
package com.cyvatro.momo.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ProfileData
import com.cyvatro.momo.bean.result.User
import com.cyvatro.momo.databinding.LayoutEditGerenjianjieBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.utils.SystemUtils

/**
 * 修改个人简介
 */
class EditGerenjianjieAcitivity : BaseActivity<LayoutEditGerenjianjieBinding>() {

    companion object {
        /** 传入页面的个人简介明文，保存成功后也以此回传给上一页 */
        const val EXTRA_INTRO = "extra_intro"

        /**
         * Checked against String.length, which counts UTF-16 units, so a character outside the
         * Basic Multilingual Plane counts as two.
         */
        private const val MAX_INTRO_LENGTH = 50
    }

    override fun initView() {
        // 预填传入的内容并将光标定位到文末
        val initIntro = intent.getStringExtra(EXTRA_INTRO).orEmpty()
        viewBinding.edittext.setText(initIntro)
        viewBinding.edittext.setSelection(viewBinding.edittext.text?.length ?: 0)
        // The watcher is added after setText, so it never sees the pre-filled text; without this
        // line an incoming 60-character text would leave save enabled.
        viewBinding.save.isEnabled = initIntro.length <= MAX_INTRO_LENGTH

        // 超过50字置灰保存按钮
        viewBinding.edittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // A 51-character text disables save, and deleting one character enables it again.
                viewBinding.save.isEnabled = text.length <= MAX_INTRO_LENGTH
            }
        })

        viewBinding.ivFinish.setOnClickListener { finish() }
        viewBinding.save.setOnClickListener {
            val intro = viewBinding.edittext.text?.toString().orEmpty()
            // Checked again on click as a second guard against sending more than the limit.
            if (intro.length > MAX_INTRO_LENGTH) {
                Toast.makeText(this, "个人简介最多${MAX_INTRO_LENGTH}字", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            saveIntro(intro)
        }
    }

    /** 保存成功后回传简介明文 */
    private fun saveIntro(intro: String) {
        globalDialog.show()
        // Only introduce is set on the profile sent here.
        val profile = ProfileData(
            introduce = intro,
        )
        addSubscription(apiStores.setProfile(SystemUtils.getHeader(), profile), object : ApiCallback<BaseResult<User>>() {
            override fun onSuccess(model: BaseResult<User>) {
                if (model.code == 0) {
                    // A result is set only when the code is 0; on an error code or a failure the
                    // caller receives no RESULT_OK data.
                    val data = Intent().apply { putExtra(EXTRA_INTRO, intro) }
                    setResult(RESULT_OK, data)
                    Toast.makeText(this@EditGerenjianjieAcitivity, "提交成功，审核通过后将更新您的个人信息", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this@EditGerenjianjieAcitivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(msg: String) {
                Toast.makeText(this@EditGerenjianjieAcitivity, msg, Toast.LENGTH_SHORT).show()
            }

            // Runs after success and failure alike, so the loading dialog shown in saveIntro is
            // always closed.
            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }
}
