/*
 * Shows the about screen and writes a fixed string into its version field.
 */
package com.cyvatro.momo.ui.activity

import com.cyvatro.momo.databinding.LayoutAboutUsBinding

class AboutUsActivity : BaseActivity<LayoutAboutUsBinding>() {

    override fun initView() {
        viewBinding.tvVersionValue.text = "1.0.2"
    }
}
