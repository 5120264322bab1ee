/*
 * Shows a bottom-sheet gift picker for a conversation. It loads the gift list and the coin balance
 * over the network and sends the chosen gift. The single object holds the state of at most one
 * open sheet: the dialog, two Rx subscriptions, the host extension and a resume observer. show()
 * first tears down any earlier sheet, builds and shows the new one, then starts the balance load,
 * registers a resume observer and loads the list. A successful send collapses the host panel,
 * closes the sheet and plays the gift animation.
 */
package com.cyvatro.momo.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.GiftItem
import com.cyvatro.momo.conversation.ConversationGiftSender
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.ui.activity.BuyCoinActivity
import com.cyvatro.momo.ui.adapter.ConversationGiftAdapter
import com.cyvatro.momo.ui.fragment.MomoKitConversationFragment
import com.cyvatro.momo.utils.NetworkErrorHelper
import com.cyvatro.momo.utils.SystemUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.conversation.extension.RongExtension

/**
 * Gift picker as a bottom sheet.
 */
object ConversationGiftPopupWindow {

    /**
     * The sheet currently open, or null. The dismiss listener compares against it by identity, so
     * each sheet only clears state it still owns.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Disposed on dismiss so the list response never writes into the views of a closed sheet.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Replaced on every balance reload; disposing the old one lets only the newest response set
     * the balance text.
     */
    private var balanceDisposable: Disposable? = null
    /**
     * Collapsed after a successful send; dismiss() clears it.
     */
    private var hostExtension: RongExtension? = null
    /**
     * Kept so it can be removed from the fragment's view lifecycle when the sheet closes.
     */
    private var resumeObserver: DefaultLifecycleObserver? = null

    fun show(fragment: Fragment, extension: RongExtension? = null) {
        // Closing any earlier sheet first keeps one sheet alive. It must run before hostExtension
        // is set, because dismiss() nulls that field.
        dismiss()
        hostExtension = extension
        // Returns silently if the fragment is detached or its activity is finishing.
        val context = fragment.context ?: return
        val activity = fragment.activity ?: return
        if (activity.isFinishing) return

        val view = LayoutInflater.from(context).inflate(R.layout.popup_conversation_gift_list, null)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)
        val rv = view.findViewById<RecyclerView>(R.id.recyclerview)
        val layoutFooter = view.findViewById<View>(R.id.layout_footer)
        val tvCoinBalance = view.findViewById<TextView>(R.id.tv_coin_balance)
        val btnSend = view.findViewById<TextView>(R.id.btn_send_gift)

        // Item clicks are ignored here; the send button reads the selection from the adapter
        // instead.
        val adapter = ConversationGiftAdapter { _, _ -> }
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter

        view.findViewById<View>(R.id.tv_recharge).setOnClickListener {
            context.startActivity(Intent(context, BuyCoinActivity::class.java).apply {
                // Hands over the balance text exactly as displayed, which is the loaded coin value
                // once the balance request has succeeded.
                putExtra("extra_coin", tvCoinBalance.text.toString())
            })
        }

        btnSend.setOnClickListener {
            val gift = adapter.getSelectedGift()
            // With no gift selected, only a hint toast appears and no request is made.
            if (gift == null) {
                Toast.makeText(context, R.string.conversation_gift_select_hint, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // On failure nothing changes beyond hiding the progress bar, so the sheet stays open
            // for a retry.
            sendGift(activity, gift, progress) { success, sentGift ->
                if (success) {
                    collapseHostExtensionPanel()
                    dismiss()
                    // Falls back to the locally selected gift when the sender reports no gift.
                    val giftForAnimation = sentGift ?: gift
                    // A MomoKitConversationFragment animates inline and refreshes its messages;
                    // any other fragment gets a separate animation dialog over the activity.
                    val kitFragment = fragment as? MomoKitConversationFragment
                    if (kitFragment != null) {
                        kitFragment.playGiftAnimation(giftForAnimation)
                        kitFragment.forceRefreshMessageList()
                    } else {
                        ConversationGiftAnimationDialog.show(activity, giftForAnimation)
                    }
                }
            }
        }

        val bottomSheetDialog = BottomSheetDialog(context).apply {
            behavior.skipCollapsed = true
            behavior.isFitToContents = true
            setContentView(view)
            setCanceledOnTouchOutside(true)
            // Expansion waits until the dialog is shown, when the sheet view exists.
            setOnShowListener {
                expandBottomSheet(this)
            }
            setOnDismissListener {
                // A listener from an older sheet may fire after a newer show() has replaced
                // dialog; this guard stops it from tearing down the newer sheet's state.
                if (dialog !== this) return@setOnDismissListener
                removeResumeObserver(fragment)
                loadDisposable?.dispose()
                loadDisposable = null
                balanceDisposable?.dispose()
                balanceDisposable = null
                ConversationGiftSender.cancel()
                dialog = null
            }
        }
        bottomSheetDialog.show()
        // Assigned only after show(), so the guard above matches this dialog.
        dialog = bottomSheetDialog

        loadCoinBalance(tvCoinBalance)
        // Reloads the balance on each resume while the sheet is visible, for example after
        // returning from BuyCoinActivity.
        resumeObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (dialog?.isShowing == true) {
                    loadCoinBalance(tvCoinBalance)
                }
            }
        }.also { observer ->
            fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
        }
        // The dialog is passed so the sheet can be re-expanded once the grid fills and its height
        // changes.
        loadGiftList(progress, tvEmpty, rv, layoutFooter, adapter, dialog)
    }

    /**
     * Makes the sheet background transparent. After layout it sets peekHeight to the measured
     * height, so a collapse still shows the whole content, then expands. A height of 0 skips
     * peekHeight and only sets the state.
     */
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val sheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        sheet.background = ColorDrawable(0)
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.skipCollapsed = true
        behavior.isFitToContents = true
        sheet.post {
            val contentHeight = sheet.height
            if (contentHeight > 0) {
                behavior.peekHeight = contentHeight
            }
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun sendGift(
        activity: Activity,
        gift: GiftItem,
        progress: ProgressBar,
        onComplete: (Boolean, GiftItem?) -> Unit
    ) {
        // The progress bar hides on every outcome before onComplete runs.
        progress.visibility = View.VISIBLE
        ConversationGiftSender.send(activity, gift) { success, sentGift ->
            progress.visibility = View.GONE
            onComplete(success, sentGift)
        }
    }

    private fun collapseHostExtensionPanel() {
        // Does nothing when show() received no extension.
        hostExtension?.collapseExtension()
    }

    /**
     * Cancels both requests and any pending send, closes the dialog and drops the stored
     * references. It is also called at the start of every show().
     */
    fun dismiss() {
        loadDisposable?.dispose()
        loadDisposable = null
        balanceDisposable?.dispose()
        balanceDisposable = null
        ConversationGiftSender.cancel()
        dialog?.dismiss()
        dialog = null
        resumeObserver = null
        hostExtension = null
    }

    private fun removeResumeObserver(fragment: Fragment) {
        resumeObserver?.let { fragment.viewLifecycleOwner.lifecycle.removeObserver(it) }
        resumeObserver = null
    }

    private fun loadCoinBalance(tvCoinBalance: TextView) {
        balanceDisposable?.dispose()
        val apiStores = ApiClient.retrofit().create(ApiStores::class.java)
        balanceDisposable = apiStores.getUserAsset(SystemUtils.getHeader())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val data = result.data
                // A non-zero code, missing data or an error leaves the previous balance text
                // unchanged.
                if (result.code == 0 && data != null) {
                    tvCoinBalance.text = assetFieldToString(data, "coin")
                }
            }, { })
    }

    private fun loadGiftList(
        progress: ProgressBar,
        tvEmpty: TextView,
        rv: RecyclerView,
        layoutFooter: View,
        adapter: ConversationGiftAdapter,
        bottomSheetDialog: BottomSheetDialog?
    ) {
        // Only the progress bar shows while loading. The response then reveals either the empty
        // text or the grid with its footer.
        progress.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE
        rv.visibility = View.GONE
        layoutFooter.visibility = View.GONE

        val apiStores = ApiClient.retrofit().create(ApiStores::class.java)
        loadDisposable = apiStores.getGiftList(SystemUtils.getHeader(), hashMapOf<String, Any>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                progress.visibility = View.GONE
                if (result.code != 0) {
                    tvEmpty.visibility = View.VISIBLE
                    // A null or blank server message falls back to the generic load-failed string.
                    tvEmpty.text = (result.message ?: "").ifBlank {
                        tvEmpty.context.getString(R.string.conversation_gift_load_failed)
                    }
                    return@subscribe
                }
                // Null data is treated as an empty list and shows the empty message.
                val list = result.data ?: emptyList()
                if (list.isEmpty()) {
                    tvEmpty.visibility = View.VISIBLE
                    tvEmpty.text = tvEmpty.context.getString(R.string.conversation_gift_empty)
                } else {
                    adapter.submitList(list)
                    rv.visibility = View.VISIBLE
                    layoutFooter.visibility = View.VISIBLE
                    bottomSheetDialog?.let { expandBottomSheet(it) }
                }
            }, { error ->
                progress.visibility = View.GONE
                tvEmpty.visibility = View.VISIBLE
                // Network errors show a network message both in the view and as a toast; any other
                // error shows the generic failure text.
                if (NetworkErrorHelper.isNetworkError(error)) {
                    val networkMessage = NetworkErrorHelper.getNetworkErrorMessage(tvEmpty.context)
                    tvEmpty.text = networkMessage
                    NetworkErrorHelper.showNetworkErrorToast(tvEmpty.context)
                } else {
                    tvEmpty.text = tvEmpty.context.getString(R.string.conversation_gift_load_failed)
                }
            })
    }

    /**
     * Returns the first key whose value is a non-null primitive, in argument order. For example
     * {"coin": 120} gives "120" and {"coin": "120"} gives "120", while a missing key, a JSON null
     * or a nested object gives "0".
     */
    private fun assetFieldToString(obj: JsonObject, vararg keys: String): String {
        for (key in keys) {
            if (!obj.has(key) || obj.get(key).isJsonNull) continue
            val element = obj.get(key)
            if (!element.isJsonPrimitive) continue
            val p = element.asJsonPrimitive
            return if (p.isString) p.asString else p.asNumber.toString()
        }
        return "0"
    }
}
