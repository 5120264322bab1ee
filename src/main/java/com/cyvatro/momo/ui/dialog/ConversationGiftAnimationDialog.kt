package com.cyvatro.momo.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.GiftItem
import com.cyvatro.momo.bean.result.safeAnimation
import com.cyvatro.momo.bean.result.safeIcon
import com.cyvatro.momo.bean.result.safeName
import com.cyvatro.momo.databinding.DialogConversationGiftAnimationBinding

/**
 * 礼物大屏动画：全屏透明弹窗播放礼物动画（Lottie 的 .json/.zip，或 GIF/图片），播完自动关闭，点击任意处关闭。
 * 同一时间只有一个动画弹窗。
 */
object ConversationGiftAnimationDialog {

    /** How long a still image (or a GIF whose end can't be observed) stays on screen. */
    private const val STILL_SHOW_MS = 3000L
    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Dialog? = null
    private var currentBinding: DialogConversationGiftAnimationBinding? = null
    private val autoDismiss = Runnable { dismiss() }

    fun show(activity: Activity, gift: GiftItem) {
        dismiss()
        if (activity.isFinishing || activity.isDestroyed) return
        val animationUrl = gift.safeAnimation()
        val imageUrl = animationUrl.ifBlank { gift.safeIcon() }
        if (imageUrl.isBlank()) {
            Toast.makeText(activity, R.string.conversation_gift_animation_empty, Toast.LENGTH_SHORT).show()
            return
        }

        val binding = DialogConversationGiftAnimationBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setCanceledOnTouchOutside(true)
            setOnDismissListener {
                if (current === this) release()
            }
        }
        current = dialog
        currentBinding = binding

        val name = gift.safeName().trim()
        binding.giftTitleGroup.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
        binding.tvGiftTitle.text = name
        binding.progress.visibility = View.VISIBLE
        binding.root.setOnClickListener { dismiss() }

        if (isLottie(animationUrl)) {
            playLottie(activity, binding, animationUrl)
        } else {
            playImage(activity, binding, imageUrl)
        }
        dialog.show()
    }

    fun dismiss() {
        val dialog = current ?: return
        release()
        runCatching { if (dialog.isShowing) dialog.dismiss() }
    }

    private fun release() {
        mainHandler.removeCallbacks(autoDismiss)
        currentBinding?.lottieAnimation?.cancelAnimation()
        currentBinding = null
        current = null
    }

    private fun isLottie(url: String): Boolean {
        val path = url.substringBefore('?').lowercase()
        return path.endsWith(".json") || path.endsWith(".zip") || path.endsWith(".lottie")
    }

    private fun playLottie(activity: Activity, binding: DialogConversationGiftAnimationBinding, url: String) {
        val lottie = binding.lottieAnimation
        binding.ivAnimation.visibility = View.GONE
        lottie.visibility = View.VISIBLE
        lottie.repeatCount = 0
        lottie.setFailureListener {
            if (currentBinding !== binding) return@setFailureListener
            Toast.makeText(activity, R.string.conversation_gift_animation_load_failed, Toast.LENGTH_SHORT).show()
            dismiss()
        }
        lottie.addLottieOnCompositionLoadedListener {
            binding.progress.visibility = View.GONE
        }
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (currentBinding === binding) dismiss()
            }
        })
        lottie.setAnimationFromUrl(url)
        lottie.playAnimation()
    }

    private fun playImage(activity: Activity, binding: DialogConversationGiftAnimationBinding, url: String) {
        binding.lottieAnimation.visibility = View.GONE
        binding.ivAnimation.visibility = View.VISIBLE
        Glide.with(activity)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (currentBinding === binding) {
                        Toast.makeText(activity, R.string.conversation_gift_animation_load_failed, Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (currentBinding !== binding) return false
                    binding.progress.visibility = View.GONE
                    if (resource is GifDrawable) {
                        // One pass of the GIF, then close.
                        resource.setLoopCount(1)
                        resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                if (currentBinding === binding) dismiss()
                            }
                        })
                    } else {
                        mainHandler.postDelayed(autoDismiss, STILL_SHOW_MS)
                    }
                    return false
                }
            })
            .into(binding.ivAnimation)
    }
}
