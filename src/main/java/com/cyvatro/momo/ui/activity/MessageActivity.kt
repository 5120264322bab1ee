/*
 * Runs a chat screen with one character, loading its details, then its chat room, then the message
 * history, each step started from the previous step's success callback, beginning in onResume. All
 * messages live in messageContent, which is handed to MessageAdapter after every change; sending
 * appends entries to its end, and scrolling up prepends older pages to its front. Sending first
 * adds two entries at once, then either reloads the whole list from the server or removes those
 * two entries again if the send fails. messageListVersion is captured when each history request
 * starts, so a page that answers after a newer full reload is dropped instead of mixing two lists.
 */
package com.cyvatro.momo.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.request.ChatHistory
import com.cyvatro.momo.bean.request.ChatRoomRequest
import com.cyvatro.momo.bean.request.DetailsRequest
import com.cyvatro.momo.bean.request.GetMessageRequres
import com.cyvatro.momo.bean.request.MessageRequest
import com.cyvatro.momo.bean.request.TranslationRequest
import com.cyvatro.momo.bean.result.BaseResult
import com.cyvatro.momo.bean.result.ChatRoom
import com.cyvatro.momo.bean.result.DetailsData
import com.cyvatro.momo.bean.result.Message
import com.cyvatro.momo.bean.result.TranslationData
import com.cyvatro.momo.databinding.LayoutMessageBinding
import com.cyvatro.momo.retrofit.ApiCallback
import com.cyvatro.momo.ui.adapter.MessageAdapter
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.SystemUtils
import com.cyvatro.momo.utils.library.PreventKeyboardBlockUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class MessageActivity : BaseActivity<LayoutMessageBinding>() {
    companion object {
        /**
         * A static field so Java code can read it; it holds the bottom navigation-bar inset once
         * getBottomHeight has run on API 30 or later, and stays 0 otherwise.
         */
        @JvmField
        var bottomtiao: Int = 0
    }

    private var recyclerView: RecyclerView? = null
    private var bg: ImageView? = null
    private var bgg: ImageView? = null
    private var circle: ImageView? = null
    private var send: FrameLayout? = null
    private var des: TextView? = null
    private var edittext: EditText? = null
    private var send_icon: ImageView? = null
    private var adapter: MessageAdapter? = null
    /**
     * One request object is reused and overwritten for every send instead of being built per
     * message.
     */
    private val request = MessageRequest()
    private val requestContent = MessageRequest.Message()
    private val requestContentMessage = MessageRequest.ContentMessage()
    private var personId = 0
    private var conversationId = 0
    /**
     * The elapsed-realtime time of the last empty-send toast, used to hold back repeated toasts
     * for two seconds.
     */
    private var lastEmptySendClickAt = 0L
    /**
     * Holds the conversation shown on screen, with the most recent entry last, matching the
     * scroll-to-last-item calls after loads and sends.
     */
    private val messageContent = ArrayList<Message>()
    private var person: DetailsData? = null
    private var chartId = 0
    private val filthyList: List<String> = ArrayList()
    /**
     * Set while an older-history request is in flight, so that repeated scroll events cannot start
     * overlapping page requests.
     */
    private var loadingOlderMessages = false
    // Bumped on every full reload so that responses for an older list are ignored
    private var messageListVersion = 0
    /**
     * Used as the page size for every history request, and as the threshold that decides whether
     * more history may exist.
     */
    private val messagePageSize = 20
    /**
     * Cleared when a page comes back shorter than a full page or adds nothing new, which stops
     * further older-page requests until a full reload sets it again.
     */
    private var hasMoreMessageHistory = true

    override fun isFullActivity(): Boolean {
        return true
    }

    fun getLayoutRes(): Int {
        return R.layout.layout_message
    }
    override fun initView() {
        recyclerView = findViewById(R.id.recycleview)
        bg = findViewById(R.id.bg)
        bgg = findViewById(R.id.bgg)
        circle = findViewById(R.id.circle)
        send = findViewById(R.id.send)
        des = findViewById(R.id.des)
        edittext = findViewById(R.id.edittext)
        send_icon = findViewById(R.id.send_icon)

        // Keeps the send icon's color in step with whether the input holds text; the extra call
        // below sets the starting color before any typing.
        edittext!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSendIconTint()
            }
        })
        updateSendIconTint()

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = MessageAdapter()
        recyclerView!!.layoutManager = linearLayoutManager
        recyclerView!!.adapter = adapter
        adapter!!.setMessageActivity(this)
        // The adapter gets this activity so it can call back into setTranslation, and it gets the
        // shared message list before anything has loaded.
        adapter!!.setData(messageContent)
        // Fetch older history when scrolling up near the top of the list
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A negative dy means the user is scrolling toward older content; scrolling down
                // or not moving never triggers paging.
                if (dy >= 0) {
                    return
                }
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Paging starts only once one of the first four items (positions 0 to 3) is
                // visible. This gives loading a head start before the user reaches the very top.
                if (lm.findFirstVisibleItemPosition() > 3) {
                    return
                }
                loadOlderMessages()
            }
        })
        findViewById<View>(R.id.iv_finish).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_settings).setOnClickListener {
            val view = findViewById<View>(R.id.mian)
            showPopWindow(view)
        }
        send!!.setOnClickListener {
            // An empty send shows the input hint as a toast. Example: a click at 10000 ms shows
            // it, a click at 11500 ms is ignored because 1500 < 2000, and a click at 12100 ms
            // shows it again.
            if (edittext!!.text.toString().isEmpty()) {
                val nowElapsedMs = SystemClock.elapsedRealtime()
                if (nowElapsedMs - lastEmptySendClickAt < 2000L) {
                    return@setOnClickListener
                }
                lastEmptySendClickAt = nowElapsedMs
                Toast.makeText(this@MessageActivity, edittext!!.hint, Toast.LENGTH_SHORT).show()
            } else {
                hideSoft()
                for (i in filthyList.indices) {
                    if (edittext!!.text.toString().contains(filthyList[i])) {
                        Toast.makeText(
                            this@MessageActivity,
                            "Sorry, please use civilized language",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // The text is read before the input is cleared, because clearing first would send
                // an empty string.
                sendMessage(edittext!!.text.toString())
                edittext!!.setText("")
            }
        }
        if (person != null && person!!.photo != null && person!!.photo.isEmpty()) {
            bgg!!.visibility = View.GONE
            bgg!!.visibility = View.GONE
        }
        // Depends on person, which is only assigned in getPerson's success callback.
        viewBinding!!.backgroud.visibility = if (person?.photo == null) View.GONE else View.VISIBLE
        // Hides circle and opens SetBackgroundActivity with the character data, position 0 and the
        // character id in the bundle; on return, onResume reloads the chat room and its
        // background.
        bgg!!.setOnClickListener {
            circle!!.visibility = View.GONE
            val intent = Intent(this, SetBackgroundActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("data", person)
            bundle.putSerializable("position", 0)
            bundle.putSerializable("characterId", person?.aiCharacterId)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        edittext!!.setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_ENTER && event.keyCode != 1) {
                hideSoft()
                true
            } else false
        }
        edittext!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 4) {
                sendMessage(edittext!!.text.toString())
                edittext!!.setText("")
                hideSoft()
            }
            false
        }

    }

    private fun updateSendIconTint() {
        // Pink (#FC6CED) when the input has at least one character, light grey (#E4E4E4)
        // otherwise, applied with SRC_IN so only the icon's opaque pixels take the color.
        val editHasText = edittext != null && edittext?.text?.toString()?.isNotEmpty() == true
        val colorRes = "#E4E4E4"

        val colorInt = Color.parseColor( if (editHasText) "#FC6CED" else colorRes)
        send_icon?.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
    }

    /**
     * 隐藏输入法软键盘
     */
    private fun hideSoft() {
        //隐藏键盘
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when the input method manager reports itself active, using the
        // input field's window token.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(edittext!!.windowToken, 0)
        }
    }


    /**
     * Dims the screen by putting a shadow drawable in front of rootView, and swaps in the
     * translucent drawable when the popup closes, whether by tap-outside, back or one of the two
     * actions. The popup is focusable and outside-touchable, so it takes key input and closes when
     * the user taps outside it.
     */
    private fun showPopWindow(rootView: View) {
        rootView.foreground = resources.getDrawable(R.drawable.bg_half_shadow, null)
        @SuppressLint("InflateParams")
        val popCotent = View.inflate(this, R.layout.ai_settings, null)
        val popupWindow = PopupWindow(popCotent, ConstraintLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
            isOutsideTouchable = true
            animationStyle = R.style.pw_bottom_anim_style
            showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        }
        popupWindow.setOnDismissListener { rootView.foreground = resources.getDrawable(R.drawable.bg_half_shadow_translate, null) }
        // Opens ReportActivity with the current person. person can still be null if the details
        // call has not succeeded yet.
        popCotent.findViewById<View>(R.id.male).setOnClickListener {
            startActivity(Intent(this, ReportActivity::class.java).putExtras(Bundle().apply {
                putSerializable("person", person)
            }))
            popupWindow.dismiss()
        }
        // Asks the server to reset this conversation; the local list is cleared only once the
        // server replies with code 0.
        popCotent.findViewById<View>(R.id.female).setOnClickListener {
            resetMessage()
            popupWindow.dismiss()
        }

    }

    /**
     * Updates the screen before the network call. The user's entry and a second entry built with
     * different flags are appended together, so the two removals below can take both back off the
     * end as a pair.
     */
    private fun sendMessage(message: String) {
        val replyPlaceholder = Message(
            false,
            true,
            0,
            "",
            "",
            "null",
            1,
            "null",
            0
        )
        val userMessage = Message(
            true,
            false,
            0,
            message,
            "",
            "user",
            1,
            "null",
            0
        )
        messageContent.add(userMessage)
        messageContent.add(replyPlaceholder)
        adapter!!.setData(messageContent)
        Log.e("cyjjj0", "" + messageContent.size)
        // Posted so the scroll runs after the adapter has taken the new data; the check skips
        // scrolling when the list holds one item or none.
        recyclerView!!.post {

            val itemCount = recyclerView!!.adapter!!.itemCount
            if (itemCount - 1 > 0) {
                recyclerView!!.scrollToPosition(itemCount - 1)
            }
        }
        request.conversationId = conversationId
        request.toUserId = personId
        request.messageContent = message
        addSubscription(apiStores.sendMessage(SystemUtils.getHeader(), request), object :
            ApiCallback<BaseResult<String>>() {
            override fun onSuccess(model: BaseResult<String>) {
                Log.i(TAG, "sendMessage--------------->>>" + model.toString())
                if (model.code == 0) {

                    // A successful send reloads the whole first page. The server copy then
                    // replaces both local entries added above, including any reply the server
                    // produced.
                    getMessage()
                } else {
                    if (messageContent.size > 1) {
                        // After removing index size-2, the list is one shorter, so size-1 then
                        // points at what was originally the last entry. Together these two calls
                        // drop the pair appended above, as long as nothing else was appended in
                        // between.
                        messageContent.removeAt(messageContent.size - 2)
                        messageContent.removeAt(messageContent.size - 1)
                        adapter!!.setData(messageContent)
                    }
                    Toast.makeText(this@MessageActivity, model.message, Toast.LENGTH_SHORT).show()
                }

            }

            override fun onFailure(msg: String) {
                Log.e(TAG, "onFailure--------------->>>$msg")
                if (messageContent.size > 1) {
                    messageContent.removeAt(messageContent.size - 2)
                    messageContent.removeAt(messageContent.size - 1)
                    adapter!!.setData(messageContent)
                }
                Toast.makeText(this@MessageActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {}
        })
    }

    private fun getMessage() {
        // Starting a new version makes any page response still in flight for the previous list
        // ignore itself when it arrives.
        messageListVersion++
        val version = messageListVersion
        // A start id of 0 asks for the newest page; loadOlderMessages passes a real message id
        // instead.
        requestMessagePage(0, version)
    }

    private fun loadOlderMessages() {
        // Does nothing before a chat room has set a positive conversationId, while a request is
        // pending, or once history is known to be exhausted.
        if (loadingOlderMessages || !hasMoreMessageHistory || conversationId <= 0) {
            return
        }
        if (messageContent.isEmpty()) {
            return
        }
        // The oldest message that has a server id is the paging anchor
        val anchor = messageContent.firstOrNull { it.messageId > 0 } ?: return
        val anchorId = anchor.messageId
        val lm = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // Captures the current version, plus the first visible position and its pixel offset, so
        // the view can be restored after prepending.
        val version = messageListVersion
        val firstPos = lm.findFirstVisibleItemPosition()
        val offsetTop = lm.findViewByPosition(firstPos)?.top ?: 0
        loadingOlderMessages = true
        val requres = GetMessageRequres()
        requres.conversationId = conversationId
        requres.startMessageId = anchorId
        requres.size = messagePageSize
        addSubscription(apiStores.getMessage(SystemUtils.getHeader(), requres), object :
            ApiCallback<BaseResult<ArrayList<Message>>>() {
            override fun onSuccess(model: BaseResult<ArrayList<Message>>) {
                Log.i(TAG, "loadOlderMessages--------------->>>" + model.toString())
                // The flag is reset before the version check, so a stale response still frees the
                // loader for later pages.
                loadingOlderMessages = false
                if (version != messageListVersion) {
                    return
                }
                if (model.code == 0) {
                    val list = model.data ?: ArrayList()
                    val existingIds = messageContent.map { it.messageId }.toSet()
                    // Drops ids the screen already shows, since the anchor message or an
                    // overlapping page may come back again. A page with nothing new ends paging
                    // for this list.
                    val toAdd = list.filter { it.messageId > 0 && !existingIds.contains(it.messageId) }
                    if (toAdd.isEmpty()) {
                        hasMoreMessageHistory = false
                        return
                    }
                    // Reversed before insertion so the page follows the list's order, in which the
                    // latest entry is last.
                    messageContent.addAll(0, toAdd.reversed())
                    adapter?.setData(messageContent)
                    // Example: a 20-item page keeps paging on, since 20 >= 20, while a 12-item
                    // page turns it off even if all 12 were new.
                    hasMoreMessageHistory = list.size >= messagePageSize
                    val added = toAdd.size
                    // Keep the previously visible item in place after prepending
                    recyclerView?.post {
                        val stillLm = recyclerView?.layoutManager as? LinearLayoutManager ?: return@post
                        // Prepending moves every old item down by the number added. Example: first
                        // visible position 2 at offset -40 with 15 new items restores position 17
                        // at offset -40, so the content does not jump.
                        stillLm.scrollToPositionWithOffset(firstPos + added, offsetTop)
                    }
                    return
                }
                Toast.makeText(this@MessageActivity, model.message, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(msg: String) {
                Log.e(TAG, "onFailure loadOlderMessages--------------->>>$msg")
                loadingOlderMessages = false
                Toast.makeText(this@MessageActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {}
        })
    }

    /**
     * Used for full reloads only. On success it replaces the whole list with the returned page and
     * scrolls to the last item.
     */
    private fun requestMessagePage(startMessageId: Int, listVersion: Int) {
        val requres = GetMessageRequres()
        requres.conversationId = conversationId
        requres.startMessageId = startMessageId
        requres.size = messagePageSize
        addSubscription(apiStores.getMessage(SystemUtils.getHeader(), requres), object :
            ApiCallback<BaseResult<ArrayList<Message>>>() {
            override fun onSuccess(model: BaseResult<ArrayList<Message>>) {
                Log.i(TAG, "getMessage--------------->>>" + model.toString())
                if (listVersion != messageListVersion) {
                    return
                }
                if (model.code == 0) {
                    val messages = model.data ?: ArrayList()
                    // Clearing and refilling also discards the local entries added by sendMessage,
                    // because the server copy replaces them.
                    messageContent.clear()
                    messageContent.addAll(messages.reversed())
                    adapter?.setData(messageContent)
                    // Each full reload sets the paging flag again from the page size, re-enabling
                    // older-page loads after a reset or resend.
                    hasMoreMessageHistory = messages.size >= messagePageSize
                    recyclerView?.post {
                        val itemCount = recyclerView?.adapter?.itemCount ?: 0
                        if (itemCount > 0) {
                            recyclerView?.scrollToPosition(itemCount - 1)
                        }
                    }
                } else {
                    try {
                        // On a non-zero code, the last two entries are removed when at least two
                        // exist, as sendMessage does when a send fails. The try keeps an
                        // unexpected list error from stopping the toast below.
                        if (messageContent.size >= 2) {
                            messageContent.removeAt(messageContent.size - 2)
                            messageContent.removeAt(messageContent.size - 1)
                            adapter?.setData(messageContent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Toast.makeText(this@MessageActivity, model.message, Toast.LENGTH_SHORT).show()
                }
            }

            // A transport failure leaves the list untouched and only shows the message.
            override fun onFailure(msg: String) {
                Log.e(TAG, "onFailure--------------->>>$msg")
                Toast.makeText(this@MessageActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {}
        })
    }

    /**
     * Runs the whole load chain (details, chat room, messages) on every resume, not just the
     * first. Returning from the background or report screens therefore refreshes everything.
     */
    override fun onResume() {
        super.onResume()
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(findViewById(R.id.message)).register()
        initData()
    }

    override fun onPause() {
        super.onPause()
        // Unregisters the keyboard helper registered in onResume, keeping register and unregister
        // paired across the pause/resume cycle.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(findViewById(R.id.message))
            .unRegister()
    }

    private fun initData() {
        // The character id comes from the "personId" extra, falling back to "toUserId"; it stays
        // -1 when neither extra is present.
        personId = intent.getIntExtra("personId", -1)
        // The old background is cleared before the chat room reply arrives, so the previous image
        // is not shown while reloading.
        bg?.setImageDrawable(null)
        bg?.visibility = View.GONE
        if (personId == -1) {
            personId = intent.getIntExtra("toUserId", -1)
        }
        viewBinding!!.name.setOnClickListener {
            val intent = Intent(this@MessageActivity, AIDetailActivity::class.java)
            intent.putExtra("id", personId)
            this@MessageActivity.startActivity(intent)
        }
        viewBinding!!.des.setOnClickListener {
            val intent = Intent(this@MessageActivity, AIDetailActivity::class.java)
            intent.putExtra("id", personId)
            this@MessageActivity.startActivity(intent)
        }
        getPerson()
        // The user's avatar is optional. Any exception while reading the stored user is swallowed,
        // and the adapter then simply lacks the self URL.
        try {
            adapter!!.setSelfUrl(SharedPreferencesUtils.getInstence().getUser().avatar)
        } catch (ignored: Exception) {
        }
    }

    private fun getPerson() {
        // The loading dialog opened here is closed by whichever step of the details-then-chat-room
        // chain ends it: a details error, or any chat room outcome.
        globalDialog.show()
        val request = DetailsRequest()
        request.aiCharacterId = personId
        addSubscription(apiStores.getDetails(SystemUtils.getHeader(), request), object :
            ApiCallback<BaseResult<DetailsData>>() {
            override fun onSuccess(model: BaseResult<DetailsData>) {
                Log.e(TAG, "getPerson--------------->>>" + model.toString())
                if (model.code == 0) {
                    person = model.data
                    // An empty photo string hides bgg, while a null photo leaves it as it is.
                    person?.photo?.apply {
                        if (isEmpty()) bgg!!.visibility = View.GONE
                    }
                    viewBinding!!.name.text = person?.name
                    viewBinding!!.des.text = ""
                    // model.data is non-null-asserted here, so a code 0 reply without data throws
                    // inside the callback.
                    adapter!!.setRemoteUrl(model.data!!.coverImage)
                    getChatRoom()
                } else {
                    globalDialog.dismiss()
                }
            }

            override fun onFailure(msg: String) {
                Log.e(TAG, "getPerson--------------->>>$msg")
                Toast.makeText(this@MessageActivity, msg, Toast.LENGTH_SHORT).show()
                globalDialog.dismiss()
            }

            override fun onFinish() {}
        })
    }

    private fun getChatRoom() {
        val chatRoomRequest = ChatRoomRequest()
        chatRoomRequest.toUserId = personId
        // chatScene is always 1 here.
        chatRoomRequest.chatScene = 1
        addSubscription(apiStores.getChatRoom(SystemUtils.getHeader(), chatRoomRequest), object :
            ApiCallback<BaseResult<ChatRoom>>() {
            override fun onSuccess(model: BaseResult<ChatRoom>) {
                Log.e(TAG, "getChatRoom--------------->>>" + model.toString())
                if (model.code == 0) {
                    viewBinding!!.des.text = model.data?.firstMessage ?: ""
                    loadChatRoomBackground(model.data?.bgImageUrl)
                    // conversationId must be set before getMessage, because requestMessagePage and
                    // loadOlderMessages both read it.
                    conversationId = model.data!!.conversationId
                    getMessage()
                }
                globalDialog.dismiss()
            }

            override fun onFailure(msg: String) {
                Log.e(TAG, "getChatRoom--------------->>>$msg")
                Toast.makeText(this@MessageActivity, msg, Toast.LENGTH_SHORT).show()
                globalDialog.dismiss()
            }

            // The dialog is dismissed again here as well as in onSuccess and onFailure, so it
            // closes on every path the callback takes.
            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }


    /**
     * A null or blank URL hides the background view. Otherwise Glide loads into it, and a load
     * failure clears and hides it again.
     */
    private fun loadChatRoomBackground(bgImageUrl: String?) {
        val bgView = bg ?: return
        if (bgImageUrl.isNullOrBlank()) {
            bgView.setImageDrawable(null)
            bgView.visibility = View.GONE
            return
        }
        bgView.visibility = View.VISIBLE
        Glide.with(this)
            .load(bgImageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    bgView.setImageDrawable(null)
                    bgView.visibility = View.GONE
                    // Returning false from both listener methods lets Glide carry on with its own
                    // handling of the target, such as setting the loaded image.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(bgView)
    }

    private fun resetMessage() {
        globalDialog.show()
        val chatHistory = ChatHistory()
        chatHistory.conversationId = conversationId
        addSubscription(apiStores.resetChat(SystemUtils.getHeader(), chatHistory), object :
            ApiCallback<BaseResult<*>>() {
            override fun onSuccess(model: BaseResult<*>) {
                Log.e(TAG, "getChatHistory--------------->>>" + model.toString())
                if (model.code == 0) {
                    // Only the local copy is cleared on success, and the server's message is shown
                    // whether or not the reset worked.
                    messageContent.clear()
                    adapter!!.setData(messageContent)
                }
                Toast.makeText(this@MessageActivity, model.message, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(msg: String) {
                Log.e(TAG, "getChatHistory--------------->>>$msg")
                Toast.makeText(this@MessageActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                globalDialog.dismiss()
            }
        })
    }

    /**
     * Called from outside this class with the row's views; the text is sent for translation into
     * "zh-Hans". On success the icon is shown, the progress bar hidden and the result colored by
     * asterisk pairs. On failure only a toast appears and both views stay as they were.
     */
    fun setTranslation(
        message: String?,
        textView: TextView,
        imageView: ImageView,
        progressBar: ProgressBar
    ) {
        val request = TranslationRequest()
        request.text = message
        request.to = "zh-Hans"
        addSubscription(apiStores.setTranslation(SystemUtils.getHeader(), request), object :
            ApiCallback<BaseResult<TranslationData>>() {
            override fun onSuccess(model: BaseResult<TranslationData>) {
                Log.i(TAG, "setTranslation--------------->>>" + model.toString())
                imageView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                // model.data is non-null-asserted, so a success reply with no data throws here.
                val unformattedText = model.data!!.text
                textView.text = applyColorToTextBetweenAsterisks(
                    unformattedText,
                    Color.parseColor("#ff00ff")
                )
            }

            override fun onFailure(msg: String) {
                Log.e(TAG, "getProfile--------------->>>$msg")
                Toast.makeText(this@MessageActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {}
        })
    }

    /**
     * Pairs asterisks in order and colors the text between each pair, leaving the asterisks in the
     * string. Example: "a*bc*d*e" has asterisks at 1, 4 and 6, so "bc" (indices 2 to 3) is colored
     * and the unpaired asterisk at 6 is ignored.
     */
    private fun applyColorToTextBetweenAsterisks(
        text: String,
        color: Int
    ): SpannableString {
        val spannableString = SpannableString(text)
        val asteriskPositions = ArrayList<Int>()
        for (i in text.indices) {
            if (text[i] == '*') {
                asteriskPositions.add(i)
            }
        }
        var i = 0
        // Stepping by two pairs the first with the second asterisk, the third with the fourth, and
        // so on. With fewer than two asterisks the loop never runs.
        while (i < asteriskPositions.size - 1) {
            val start = asteriskPositions[i] + 1
            val end = asteriskPositions[i + 1]
            val colorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i += 2
        }
        return spannableString
    }

    /**
     * Moves needToScrollView up by the height the keyboard covers on every layout pass. Example: a
     * 2400-pixel decor height with a visible frame bottom of 1500 scrolls it by 900; with no
     * keyboard the difference is about zero.
     */
    private fun controlKeyboardLayout(root: View, needToScrollView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private val r = Rect()
            override fun onGlobalLayout() {
                window.decorView.getWindowVisibleDisplayFrame(r)
                // 获取屏幕的高度
                val screenHeight = window.decorView.rootView.height
                val keypadHeight = screenHeight - r.bottom
                needToScrollView.scrollTo(0, keypadHeight)
            }
        })
    }

    private fun getBottomHeight() {
        // The listener returns the insets unchanged, so other inset handling still sees them. On
        // API levels below 30 the field is left alone.
        window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                bottomtiao = windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
            }
            windowInsets
        }
    }
}
