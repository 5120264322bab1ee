/*
 * Builds the rows of the "mine" menu, each with an icon and a name, and adds a status badge to the
 * two verification rows. The host passes in audit status and reason through setAuthAuditInfo or
 * setFaceAuthAuditInfo, which store the values and rebind all rows. On each bind the row's name
 * picks which stored status, if any, it shows. A touch listener reports press and release to an
 * optional PressStateListener without consuming the event.
 */
package com.cyvatro.momo.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.momo.R;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.ui.fragment.WodeFragment;
import com.cyvatro.momo.utils.AuthAuditHelper;

public class WodeAdapter extends BaseRecyclerAdapter<WodeFragment.WodeBean> {

    private static final String FACE_AUTH_ITEM_NAME = "真人认证";
    private static final String REAL_NAME_AUTH_ITEM_NAME = "实名认证";

    private PressStateListener pressStateListener;
    /**
     * A value of -1 means nothing is known yet. It falls to the default branch of
     * bindAuditStatusBadge, so no badge appears until the host supplies a status.
     */
    private int faceAuthAuditStatus = -1;
    private String faceAuthAuditReason = "";
    private int realNameAuthAuditStatus = -1;
    private String realNameAuthAuditReason = "";

    public interface PressStateListener {
        void onPressStateChanged(View v, boolean isPressed);
    }

    public void setPressStateListener(PressStateListener pressStateListener) {
        this.pressStateListener = pressStateListener;
    }

    public void setFaceAuthAuditInfo(int auditStatus, String auditReason) {
        // Updates only the face-verification pair and passes the current real-name values through
        // unchanged.
        setAuthAuditInfo(auditStatus, auditReason, realNameAuthAuditStatus, realNameAuthAuditReason);
    }

    public void setAuthAuditInfo(int faceAuditStatus, String faceAuditReason, int realNameAuditStatus,
                                 String realNameAuditReason) {
        faceAuthAuditStatus = faceAuditStatus;
        // Null reasons are stored as "" so that the empty check in bindAuditStatusBadge covers
        // both cases.
        faceAuthAuditReason = faceAuditReason == null ? "" : faceAuditReason;
        realNameAuthAuditStatus = realNameAuditStatus;
        realNameAuthAuditReason = realNameAuditReason == null ? "" : realNameAuditReason;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wode_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder myHolder = (ContentViewHolder) holder;
        super.onBindViewHolder(holder, position);
        // A new listener is set on every bind. pressStateListener is read when the touch happens,
        // so a listener set after binding still gets the events.
        holder.itemView.setOnTouchListener((v, event) -> {
            if (pressStateListener == null) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                pressStateListener.onPressStateChanged(v, true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pressStateListener.onPressStateChanged(v, false);
            }
            // Returns false on every event, so clicks and the rest of the touch handling still get
            // the events.
            return false;
        });
        WodeFragment.WodeBean wodeBean = data.get(position);
        myHolder.imageView.setImageResource(wodeBean.getImg());
        myHolder.name.setText(wodeBean.getName());
        // Runs on every row so that a recycled row that once showed a badge gets it hidden again.
        bindAuthAuditStatus(myHolder, wodeBean.getName());
    }

    private void bindAuthAuditStatus(ContentViewHolder holder, String itemName) {
        // Rows are matched by their display name, so a row whose name differs from these two
        // constants never shows a status.
        if (FACE_AUTH_ITEM_NAME.equals(itemName)) {
            bindAuditStatusBadge(holder, faceAuthAuditStatus, faceAuthAuditReason);
            return;
        }
        if (REAL_NAME_AUTH_ITEM_NAME.equals(itemName)) {
            bindAuditStatusBadge(holder, realNameAuthAuditStatus, realNameAuthAuditReason);
            return;
        }
        holder.statusBadge.setVisibility(View.GONE);
        holder.statusHint.setVisibility(View.GONE);
    }

    private void bindAuditStatusBadge(ContentViewHolder holder, int auditStatus, String auditReason) {
        // Status 0 shows the reviewing badge and status 2 shows the rejected badge. Every other
        // value hides both the badge and the hint.
        switch (auditStatus) {
            case 0:
                // 审核中
                holder.statusBadge.setVisibility(View.VISIBLE);
                holder.statusBadge.setText("审核中");
                holder.statusBadge.setBackgroundResource(R.drawable.bg_wode_face_auth_status_reviewing);
                holder.statusBadge.setTextColor(Color.parseColor("#FFFF981F"));
                holder.statusHint.setVisibility(View.GONE);
                break;
            case 2:
                // 审核未通过
                holder.statusBadge.setVisibility(View.VISIBLE);
                holder.statusBadge.setText("审核未通过");
                holder.statusBadge.setBackgroundResource(R.drawable.bg_wode_face_auth_status_rejected);
                holder.statusBadge.setTextColor(Color.parseColor("#FFFC4343"));
                // The formatted message is built every time, but it is shown only when the raw
                // reason is non-empty. A rejection without a reason shows only the badge.
                String rejectedMessage = AuthAuditHelper.formatRejectedMessage(auditReason);
                if (TextUtils.isEmpty(auditReason)) {
                    holder.statusHint.setVisibility(View.GONE);
                } else {
                    holder.statusHint.setVisibility(View.VISIBLE);
                    holder.statusHint.setText(rejectedMessage);
                }
                break;
            default:
                holder.statusBadge.setVisibility(View.GONE);
                holder.statusHint.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView name;
        public TextView statusBadge;
        public TextView statusHint;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.name);
            statusBadge = itemView.findViewById(R.id.tv_status_badge);
            statusHint = itemView.findViewById(R.id.tv_status_hint);
        }
    }
}
