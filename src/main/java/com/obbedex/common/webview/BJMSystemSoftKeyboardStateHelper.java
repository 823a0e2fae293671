/*
 * Reports the soft keyboard opening and closing to registered listeners by comparing, on each
 * global layout, the root view's height with the window's visible frame. The constructor registers
 * itself on the view tree, and the flag makes listeners hear only changes of state, not every
 * layout.
 */
package com.obbedex.common.webview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘的弹出与收起：比较根布局的可见区域与整个窗口的高度差
 */
public class BJMSystemSoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    //高度差超过此值(dp)认为键盘已弹出
    private static final int KEYBOARD_MIN_HEIGHT = 100;

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public BJMSystemSoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // The part of the root outside the visible frame; a 2000 px root with a 1200 px frame
        // gives 800.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        float density = activityRootView.getResources().getDisplayMetrics().density;
        // 100 dp in pixels; at density 3 the threshold is 300 px, and a difference of exactly that
        // changes nothing.
        int minHeight = Math.round(KEYBOARD_MIN_HEIGHT * density);
        if (!isSoftKeyboardOpened && heightDiff > minHeight) {
            isSoftKeyboardOpened = true;
            // Iterating a copy lets a listener register more listeners during the callback without
            // a ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < minHeight) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
