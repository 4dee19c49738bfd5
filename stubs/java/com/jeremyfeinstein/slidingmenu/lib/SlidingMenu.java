// Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (jfeinstein10's SlidingMenu library,
// not on Maven Central). Holds the content view and the menu ("behind") view; the menu is shown over
// the content, leaving the behind offset of the content visible, and hidden again (no dragging).
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;

    public interface OnOpenListener {
        void onOpen();
    }

    private View content;
    private View menu;
    private int behindOffset;
    private int shadowWidth;
    private int shadowDrawable;
    private float fadeDegree;
    private int touchModeAbove;
    private OnOpenListener openListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** The content is kept below the menu. */
    public void setContent(View view) {
        if (content != null) removeView(content);
        content = view;
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) removeView(menu);
        menu = view;
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyBehindOffset();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        applyBehindOffset();
    }

    private void applyBehindOffset() {
        if (menu == null) return;
        LayoutParams lp = (LayoutParams) menu.getLayoutParams();
        lp.rightMargin = behindOffset;
        menu.setLayoutParams(lp);
    }

    /**
     * Shadow width, shadow drawable, fade degree and touch mode are only stored, never read,
     * whereas the library draws the shadow and fade and lets the menu be dragged.
     */
    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = resId;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    /**
     * The menu appears at once with no slide animation, unlike the library's showMenu.
     */
    public void showMenu() {
        if (menu == null || isMenuShowing()) return;
        menu.setVisibility(View.VISIBLE);
        if (openListener != null) openListener.onOpen();
    }

    public void showContent() {
        if (menu != null) menu.setVisibility(View.GONE);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}
