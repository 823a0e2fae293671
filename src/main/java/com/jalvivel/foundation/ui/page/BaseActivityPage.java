package com.jalvivel.foundation.ui.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * A page shown inside a BJMGFActivity (account centre, customer service).
 */
public abstract class BaseActivityPage extends BasePage {

    protected BJMGFActivity activity;
    protected HashMap<String, Object> params = new HashMap<>();
    private boolean registerEventBus;

    public BaseActivityPage(int layoutId, Context context, PageManager manager, BJMGFActivity activity) {
        this(layoutId, context, manager, activity, false);
    }

    /**
     * @param registerEventBus the page receives EventBus events (its onEvent* methods) while it is
     *                         in the stack
     */
    public BaseActivityPage(int layoutId, Context context, PageManager manager, BJMGFActivity activity, boolean registerEventBus) {
        super(layoutId, context, manager);
        this.activity = activity;
        this.registerEventBus = registerEventBus;
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        super.onAttach(viewGroup);
        // EventBus rejects a second registration, so the isRegistered checks keep repeated attach
        // and detach calls from failing.
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (registerEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Merges into the current map: keys already present are overwritten, others are kept, and a
     * null map is ignored.
     */
    public void putParams(HashMap<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /** The view that stands in for the soft keyboard area on full-screen devices, if the page has one. */
    public View getKeyboardView() {
        return null;
    }

    /** Closes the activity that holds the page. */
    @Override
    public void quit() {
        // Finishing the activity leads to its onDestroy, which removes every page.
        activity.finish();
    }
}
