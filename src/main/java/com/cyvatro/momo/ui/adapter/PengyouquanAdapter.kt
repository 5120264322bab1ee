/*
 * Binds each PengyouquanList entry of the moments feed to a ContentViewHolder and shows or hides
 * the chat, follow and delete controls based on the mode flags and on who wrote the entry. Clicks
 * are not handled here. Each one calls a host-supplied callback with the row position that was
 * captured when the row was bound. The mode flags are read only inside onBindViewHolder, so the
 * host should set them before the first bind or refresh the list after changing them. The praise
 * animation is a one-shot handshake: playPraiseSuccessAt records a position and asks for a rebind,
 * and the next bind of that row plays the animation and clears the record.
 */
package com.cyvatro.momo.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.momo.R
import com.cyvatro.momo.bean.result.PengyouquanList
import com.cyvatro.momo.ui.activity.MomoKitConversationActivity
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter
import com.cyvatro.momo.utils.SharedPreferencesUtils
import com.cyvatro.momo.utils.glide.GlideImageLoader

import io.rong.imlib.model.Conversation

class PengyouquanAdapter :BaseRecyclerAdapter<PengyouquanList>(){
    private  val  glideImageLoader =  GlideImageLoader();
    /**
     * Like the other callbacks below, this one gets the position that was captured when the row
     * was last bound, not a position looked up at click time.
     */
    private var onAvatarClick: ((newPosition :Int ) -> Unit)? = null  //动态头像点击
    private var onDeleteClick: ((newPosition :Int ) -> Unit)? = null  //删除回调（我的朋友圈里使用）
    private var onFollowClick: ((newPosition :Int ) -> Unit)? = null  //关注回调（其他朋友圈列表使用）
    private var onPraiseClick: ((newPosition :Int ) -> Unit)? = null  //点赞回调（朋友圈使用）
    /**
     * Holds -1 when no animation is pending. Otherwise it holds the row whose next bind should
     * play the praise bounce.
     */
    private var animatePraisePosition: Int = -1
    /**
     * With hideHeaderFollow, decides what the header button shows: hideHeaderFollow hides the
     * button outright, otherwise this flag picks delete over follow. It also suppresses the chat
     * control.
     */
    private var myMomentsMode: Boolean = false  //我的朋友圈列表（只看自己）
    private var hideHeaderFollow: Boolean = false  //隐藏头部关注按钮
    private var longFormContent: Boolean = false  //长文案展开全文
    fun setMyMomentsMode(enabled: Boolean) { this.myMomentsMode = enabled }
    fun setHideHeaderFollow(hide: Boolean) { this.hideHeaderFollow = hide }
    fun setLongFormContent(enabled: Boolean) { this.longFormContent = enabled }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context is stored here because the bind code later uses it for Glide, for
        // the image grid layout managers and for starting the chat screen.
        this.context = parent.context
        return  ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pengyouquan_item,parent,false))
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        var holder = holder as ContentViewHolder
        super.onBindViewHolder(holder, position)
        var itemData = data[position]
        holder.isOnline.visibility = if (itemData.onlineStatus) View.VISIBLE else View.GONE
        holder.name.text = itemData.nickname.orEmpty()
        holder.age.text = itemData.age.orEmpty()
        holder.content.text = itemData.content.orEmpty()
        // 是否展开全文：长文案模式下不折叠，显示完整内容
        if (longFormContent) {
            // Both maxLines and ellipsize are set on each branch because holders are recycled. A
            // row bound in collapsed mode would otherwise keep its three-line limit after the mode
            // changes.
            holder.content.maxLines = Int.MAX_VALUE
            holder.content.ellipsize = null
        } else {
            holder.content.maxLines = 3
            holder.content.ellipsize = android.text.TextUtils.TruncateAt.END
        }
        holder.tvDate.text = itemData.publishTime.orEmpty()
        holder.praiseCount.text = itemData.praiseCount.toString()

        holder.tvComment.text = itemData.commentCount.toString()
        holder.city.text = itemData.city.orEmpty()
        
        // 处理城市信息显示
        val cityText = itemData.city.orEmpty()
        // A blank city, including a whitespace-only one, hides both the pin icon and the text
        // rather than leaving an empty label.
        val hasCity = cityText.isNotBlank()
        holder.ivCity.visibility = if (hasCity) View.VISIBLE else View.GONE
        holder.city.visibility = if (hasCity) View.VISIBLE else View.GONE
        // “朋友圈作者等于当前登录用户”时不显示“聊天”，避免给自己发消息
        var uuid = itemData.uuid.orEmpty()
        // Any failure while reading the stored user gives null. A null gender turns the
        // same-gender rule off instead of hiding chat.
        val myGender: Int? = try { SharedPreferencesUtils.getInstence().user?.gender } catch (_: Throwable) { null }
        // Genders count as equal only when both are positive. For example, 2 and 2 hides chat,
        // while 0 and 0 or 1 and 2 do not.
        val sameGender: Boolean = myGender != null && myGender > 0 && itemData.gender > 0 && myGender == itemData.gender
        val isMine: Boolean = isCurrentUserMoment(itemData.userId)
        // Chat is offered only outside my-moments mode, when the entry has a uuid, the genders
        // differ or are unknown, and the author is not the logged-in user.
        val showTalk: Boolean = !myMomentsMode && uuid.isNotBlank() && !sameGender && !isMine
        holder.ivTalk.visibility = if (showTalk) View.VISIBLE else View.GONE
        holder.tvTalk.visibility = if (showTalk) View.VISIBLE else View.GONE
        holder.ivTalk.setOnClickListener {
            // 跳转到我们自己的聊天界面（IMKit）
            if (showTalk) {
                MomoKitConversationActivity.start(context, Conversation.ConversationType.PRIVATE, uuid, itemData.nickname.orEmpty())
            }
        }
        
        holder.ivPraise.setImageResource(if (itemData.isPraise) R.mipmap.pengyouquan_yidianzan else R.mipmap.pengyouquan_dianzan)
        holder.ivPraise.setOnClickListener {
            // The adapter does not flip isPraise itself. The host updates the data and then calls
            // playPraiseSuccessAt to redraw the row and animate it.
            onPraiseClick?.invoke(position)
        }
        // header 右侧按钮：
        // 1) 如果需要隐藏 -> 隐藏
        // 2) 如果是我的朋友圈列表 -> 只显示删除
        // 3) 如果是其他列表 -> 显示关注/已关注
        if (hideHeaderFollow) {
            // hideHeaderFollow is checked first, so it wins even when myMomentsMode is also set.
            holder.llGuanzhu.visibility = View.GONE
            holder.llGuanzhu.setOnClickListener(null)
        } else if (myMomentsMode) {
            holder.ivGuanzhu.visibility = View.GONE
            // In delete mode the label is reused as a button caption, and the followed-tick icon
            // is hidden.
            holder.tvGuangzhu.text = "删除"
            holder.llGuanzhu.setOnClickListener {
                onDeleteClick?.invoke(position)
            }
        } else {
            val isFollow = itemData.isFollow
            // The tick icon appears only for authors the user already follows. The label switches
            // between followed and follow.
            holder.ivGuanzhu.visibility = if (isFollow) View.VISIBLE else View.GONE
            holder.tvGuangzhu.text = if (isFollow) "已关注" else "关注"
            holder.llGuanzhu.setOnClickListener {
                onFollowClick?.invoke(position)
            }
        }
        glideImageLoader.displayImage(context, itemData.avatar.orEmpty(), holder.avater, false)
        holder.avater.setOnClickListener {
            onAvatarClick?.invoke(position)
        }
        // Any gender value other than 1, including 0 for unknown, gets the female icon, background
        // and text color.
        if (itemData.gender != 1) {
            holder.gender.setImageResource(R.mipmap.p_sex_nv)
            holder.llAge.setBackgroundResource(R.drawable.comment_nianling_nv_item)
            holder.age.setTextColor(Color.parseColor("#88642A5D"))

        } else {
            holder.gender.setImageResource(R.mipmap.p_sex_nan)
            holder.llAge.setBackgroundResource(R.drawable.comment_nianling_item)
            holder.age.setTextColor(Color.parseColor("#882A5661"))
        }
        // 列表渲染为 PenYouquanImgAdapter + 动态 GridLayoutManager
        val list = itemData.resourceList
        if (list.isNotEmpty()) {
            holder.recyclerView.visibility = View.VISIBLE
            // The column count follows the image count. One image gives 1 column, two give 2, and
            // three or more give 3, so for example 5 images lay out as 3 columns over 2 rows.
            val lm = if (list.size < 2) GridLayoutManager(context, 1)
                     else if (list.size < 3) GridLayoutManager(context, 2)
                     else GridLayoutManager(context, 3)
            // Nested scrolling is turned off so the image grid does not take scroll gestures away
            // from the outer feed.
            holder.recyclerView.isNestedScrollingEnabled = false
            holder.recyclerView.layoutManager = lm
            // A fresh image adapter is built on every bind, so a recycled holder never shows
            // images from a previous entry.
            val adapter = PenYouquanImgAdapter()
            holder.recyclerView.adapter = adapter
            adapter.setData(list)
        } else {
            holder.recyclerView.visibility = View.GONE
            // The adapter is cleared when there are no images so a recycled row drops the previous
            // entry's images as well as hiding the grid.
            holder.recyclerView.adapter = null
        }

        if (animatePraisePosition == position) {
            // The marker is cleared before animating so that later rebinds of the same row, such
            // as scrolling it back into view, do not replay the bounce.
            animatePraisePosition = -1
            holder.ivPraise.scaleX = 0.8f
            holder.ivPraise.scaleY = 0.8f
            // The icon starts at 0.8, grows to 1.2 over 120 ms, then settles to 1.0 over another
            // 120 ms, for 240 ms in total.
            holder.ivPraise.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(120)
                .withEndAction {
                    holder.ivPraise.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(120)
                        .start()
                }
                .start()
        }
    }

    override fun getItemCount(): Int = this.data.size
    fun setOnDeleteClick(listener: (newPosition :Int ) -> Unit){
        this.onDeleteClick =  listener
    }

    fun setOnFollowClick(listener: (newPosition :Int ) -> Unit){
        this.onFollowClick =  listener
    }
    fun setOnAvatarClick(listener: (newPosition :Int ) -> Unit){
        this.onAvatarClick =  listener
    }

    fun setOnPraiseClick(listener: (newPosition :Int ) -> Unit){
        this.onPraiseClick =  listener
    }

    fun playPraiseSuccessAt(position: Int) {
        // Only the one row is rebound, and the animation runs from that bind. A second call before
        // the rebind replaces the first position, so only the latest one animates.
        animatePraisePosition = position
        notifyItemChanged(position)
    }

    /**
     * 判断当前朋友圈作者是否为当前登录用户。
     * 两边都能解析为数字时按数值比较，否则按字符串比较。
     */
    private fun isCurrentUserMoment(itemUserId: String?): Boolean {
        // A null, empty or whitespace-only author id is never treated as the current user.
        val target = itemUserId?.trim().orEmpty()
        if (target.isBlank()) return false

        // If reading the stored user fails, or no user is stored, me ends up blank and the method
        // returns false.
        val me = try {
            SharedPreferencesUtils.getInstence().user?.userId?.toString()?.trim().orEmpty()
        } catch (_: Throwable) {
            ""
        }
        if (me.isBlank()) return false

        // For example, "042" and "42" both parse to 42 and match, while "u42" and "42" are
        // compared as strings and do not match.
        val targetLong = target.toLongOrNull()
        val meLong = me.toLongOrNull()
        return if (targetLong != null && meLong != null) {
            targetLong == meLong
        } else {
            target == me
        }
    }


    private fun calculateRecyclerViewHeight(
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        verticalSpacingPx: Int = 0
    ): Int {
        val adapter = recyclerView.adapter ?: return 0
        if (adapter.itemCount == 0) return 0

        var totalHeight = 0

        // 考虑RecyclerView的padding
        val paddingTop = recyclerView.paddingTop
        val paddingBottom = recyclerView.paddingBottom

        when (layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val rows = kotlin.math.ceil(adapter.itemCount.toDouble() / spanCount).toInt()
                // 计算单个item的高度
                val itemView = layoutManager.findViewByPosition(0) ?: return 0
                val itemHeight = itemView.height
                // 计算总高度
                totalHeight += rows * itemHeight + (rows - 1) * verticalSpacingPx + paddingTop + paddingBottom
            }

            is LinearLayoutManager -> {
                // 计算所有item的总高度
                for (i in 0 until adapter.itemCount) {
                    val itemView = layoutManager.findViewByPosition(i) ?: continue
                    totalHeight += itemView.height
                    // 添加垂直间距（除了最后一个item）
                    if (i < adapter.itemCount - 1) {
                        totalHeight += verticalSpacingPx
                    }
                }
                totalHeight += paddingTop + paddingBottom
            }
        }

        return totalHeight
    }

    /**
     * Each view is looked up once per holder. Because of the non-null assertions, a layout missing
     * one of these ids fails when the holder is created instead of partway through a bind.
     */
    inner class ContentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var recyclerView: RecyclerView =itemView.findViewById(R.id.recycleview)
        var name = itemView.findViewById<TextView>(R.id.name)!!
        var avater = itemView.findViewById<ImageView>(R.id.avater)!!
        var gender = itemView.findViewById<ImageView>(R.id.gender)!!
        var llAge = itemView.findViewById<LinearLayout>(R.id.ll_age)!!
        var age = itemView.findViewById<TextView>(R.id.age)!!
        var content = itemView.findViewById<TextView>(R.id.content)!!
        var tvDate = itemView.findViewById<TextView>(R.id.tv_date)!!
        var praiseCount = itemView.findViewById<TextView>(R.id.praise_count)!!
        var tvComment = itemView.findViewById<TextView>(R.id.tv_comment)!!
        var city = itemView.findViewById<TextView>(R.id.city)!!
        var ivCity = itemView.findViewById<ImageView>(R.id.iv_city)!!
        var ivTalk = itemView.findViewById<ImageView>(R.id.iv_talk)!!
        var tvTalk = itemView.findViewById<TextView>(R.id.tv_talk)!!
        var ivPraise = itemView.findViewById<ImageView>(R.id.iv_praise)!!
        var llGuanzhu = itemView.findViewById<View>(R.id.ll_guanzhu)!!
        var ivGuanzhu = itemView.findViewById<ImageView>(R.id.iv_guanzhu)!!
        var tvGuangzhu = itemView.findViewById<TextView>(R.id.tv_guangzhu)!!
        var isOnline = itemView.findViewById<ImageView>(R.id.iv_isonline)!!
    }
}
