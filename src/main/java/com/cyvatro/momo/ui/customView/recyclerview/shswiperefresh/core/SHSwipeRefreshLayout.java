/*
 * The parent handles the whole gesture. onInterceptTouchEvent records where the touch went down
 * and takes the rest of the event stream once a vertical move passes the touch slop while the
 * child is at its top or end. onTouchEvent turns the finger's travel into half as much offset and
 * applies it as translationY to every child, so header, content and footer slide together. Because
 * the header and footer are laid out just outside the bounds, only this translation reveals them.
 * Release either springs back to 0 or animates to the header or footer height and calls the
 * listener, and finishRefresh or finishLoadmore animate back.
 */
package com.cyvatro.momo.ui.customView.recyclerview.shswiperefresh.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvatro.momo.R;

/**
 * Pull-to-refresh and pull-up-to-load container around one scrolling child. Pulling down while
 * the child is at its top reveals the header; pulling up while it is at its end reveals the footer.
 * Releasing past the header (footer) height starts onRefresh (onLoading), and the view stays open
 * until finishRefresh (finishLoadmore). Pull states reported to the listener: 0 idle, 1 pulling,
 * 2 past the threshold (release to start), 3 refreshing or loading.
 */
public class SHSwipeRefreshLayout extends FrameLayout {

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        /**
         * Called on every move with percent = offset / header height, which can exceed 1, and
         * again with the final state on release and on finish.
         */
        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_WORKING = 3;
    /**
     * Content moves half as far as the finger, so a 200 px pull gives a 100 px offset.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Minimum finger travel, in pixels, before a move counts as a pull, taken from the device
     * configuration.
     */
    private final int touchSlop;
    private boolean pullRefreshEnable = true;
    private boolean loadmoreEnable = true;
    private View headerView;
    private View footerView;
    private SHSOnRefreshListener listener;

    private float downY;
    private boolean dragging;
    /** +1 while the header is pulled, -1 while the footer is pulled, 0 otherwise. */
    private int dragDirection;
    /**
     * Current translation in pixels. A positive value shows the header and a negative value shows
     * the footer.
     */
    private float offset;
    private int refreshState = STATE_IDLE;
    private int loadState = STATE_IDLE;
    /**
     * The running open or close animation. It is cancelled whenever a drag or another animation
     * starts, so only one writer updates offset at a time.
     */
    private ValueAnimator animator;

    public SHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Styled attributes decide which pulls are allowed and give the guidance text and colors.
        // Missing colors become gray text on a transparent background.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SHSwipeRefreshLayout, defStyleAttr, 0);
        pullRefreshEnable = a.getBoolean(R.styleable.SHSwipeRefreshLayout_pull_refresh_enable, true);
        loadmoreEnable = a.getBoolean(R.styleable.SHSwipeRefreshLayout_loadmore_enable, true);
        int textColor = a.getColor(R.styleable.SHSwipeRefreshLayout_guidance_text_color, Color.GRAY);
        int bgColor = a.getColor(R.styleable.SHSwipeRefreshLayout_guidance_view_bg_color, Color.TRANSPARENT);
        String refreshText = a.getString(R.styleable.SHSwipeRefreshLayout_refresh_text);
        String loadText = a.getString(R.styleable.SHSwipeRefreshLayout_load_text);
        a.recycle();
        // The default header and footer are centered text views. setHeaderView and setFooterView
        // replace them.
        setHeaderView(guidanceView(refreshText != null ? refreshText : "Pull down to refresh", textColor, bgColor));
        setFooterView(guidanceView(loadText != null ? loadText : "Pull up to load more", textColor, bgColor));
    }

    private TextView guidanceView(String text, int textColor, int bgColor) {
        TextView view = new TextView(getContext());
        // 16 dp of vertical padding, which is 48 px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundColor(bgColor);
        return view;
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View view) {
        // The previous view is removed first, so there is never more than one header child.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        // The offset is applied again, so a view swapped in mid-pull moves with the others.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyOffset();
    }

    public void finishRefresh() {
        // Does nothing when idle, so repeated or unmatched calls never start an animation.
        if (refreshState == STATE_IDLE) {
            return;
        }
        // The state goes back to idle before the 200 ms close animation, so a new drag can begin
        // while the view is still closing.
        setRefreshState(STATE_IDLE, 0f);
        animateOffsetTo(0f);
    }

    public void finishLoadmore() {
        if (loadState == STATE_IDLE) {
            return;
        }
        setLoadState(STATE_IDLE, 0f);
        animateOffsetTo(0f);
    }

    /** The scrolling child: the first child that is neither the header nor the footer. */
    private View target() {
        // Header and footer are skipped by identity, so the position of the content in the XML
        // child order does not matter.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        int h = headerView != null ? headerView.getHeight() : 0;
        // A header not yet measured counts as 60 dp, which is 180 px at density 3, so the
        // thresholds work before the first layout.
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int h = footerView != null ? footerView.getHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean busy() {
        // While either action is running, no new drag starts and touches go to the child.
        return refreshState == STATE_WORKING || loadState == STATE_WORKING;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays every child out at its gravity, and then the header and footer are moved to
        // sit outside the bounds.
        super.onLayout(changed, left, top, right, bottom);
        // The header rests just above the top edge and the footer just below the bottom edge.
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), right - left, 0);
        }
        if (footerView != null) {
            int h = bottom - top;
            footerView.layout(0, h, right - left, h + footerView.getMeasuredHeight());
        }
        // Applied again, so any child added since the last offset change gets the same
        // translation.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        // When disabled, without content, or while working, every touch passes through to the
        // child.
        if (!isEnabled() || target == null || busy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Every gesture starts undecided, with no pull direction.
                dragging = false;
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(target, ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which receives
        // ACTION_CANCEL.
        return dragging;
    }

    private void checkStartDrag(View target, float y) {
        float dy = y - downY;
        // A downward move pulls the header only when the child cannot scroll up any further. With
        // touchSlop 24 px, a 30 px downward move at the top starts it.
        if (dy > touchSlop && pullRefreshEnable && !target.canScrollVertically(-1)) {
            startDrag(1, y);
        } else if (dy < -touchSlop && loadmoreEnable && !target.canScrollVertically(1)) {
            startDrag(-1, y);
        }
    }

    private void startDrag(int direction, float y) {
        dragging = true;
        dragDirection = direction;
        // The drag's origin moves to where the pull began, so the slop distance is not added to
        // the offset.
        downY = y;
        if (animator != null) {
            // Stops any running animation, so it no longer writes offset while the finger moves.
            animator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Reached when the child does not take the gesture itself (e.g. an empty list).
            View target = target();
            if (!isEnabled() || target == null || busy()) {
                // With nothing to pull, events get FrameLayout's default handling.
                return super.onTouchEvent(ev);
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                // Claims the down event, so the later moves of this gesture come here.
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                checkStartDrag(target, ev.getY());
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // With the finger 240 px past the drag start, the offset is 120 px. With a 120 px
                // header that gives percent 1 and state 2.
                float moved = (ev.getY() - downY) * DRAG_RATE;
                if (dragDirection > 0) {
                    // Clamped at 0, so moving back past the start during a header pull never shows
                    // the footer.
                    offset = Math.max(0f, moved);
                    float percent = offset / headerHeight();
                    setRefreshState(percent >= 1f ? STATE_RELEASE : STATE_PULL, percent);
                } else {
                    // The mirror clamp: a footer pull never turns positive, so it cannot show the
                    // header.
                    offset = Math.min(0f, moved);
                    float percent = -offset / footerHeight();
                    setLoadState(percent >= 1f ? STATE_RELEASE : STATE_PULL, percent);
                }
                applyOffset();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // CANCEL is treated like UP, so an interrupted pull past the threshold still
                // starts the action.
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (dragDirection > 0) {
            if (refreshState == STATE_RELEASE) {
                // Stays open at exactly the header height. State 3 blocks new drags until
                // finishRefresh.
                setRefreshState(STATE_WORKING, 1f);
                animateOffsetTo(headerHeight());
                // The listener is called on the UI thread, after the opening animation has
                // started.
                if (listener != null) {
                    listener.onRefresh();
                }
            } else {
                // A pull short of the threshold reports idle and springs back to 0.
                setRefreshState(STATE_IDLE, 0f);
                animateOffsetTo(0f);
            }
        } else if (dragDirection < 0) {
            if (loadState == STATE_RELEASE) {
                setLoadState(STATE_WORKING, 1f);
                animateOffsetTo(-footerHeight());
                if (listener != null) {
                    listener.onLoading();
                }
            } else {
                setLoadState(STATE_IDLE, 0f);
                animateOffsetTo(0f);
            }
        }
        // Cleared, so a later release with no drag does nothing.
        dragDirection = 0;
    }

    private void setRefreshState(int state, float percent) {
        refreshState = state;
        if (listener != null) {
            listener.onRefreshPulStateChange(percent, state);
        }
    }

    private void setLoadState(int state, float percent) {
        loadState = state;
        if (listener != null) {
            listener.onLoadmorePullStateChange(percent, state);
        }
    }

    private void animateOffsetTo(float to) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so an interrupted animation carries on from where it
        // stopped.
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child, header and footer included, moves by the same amount, keeping them
            // stacked edge to edge.
            getChildAt(i).setTranslationY(offset);
        }
    }
}
