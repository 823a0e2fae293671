package com.jalvivel.foundation.ui.page;

import android.os.Bundle;
import android.view.ViewGroup;

import com.obbedex.ft_logger.LogProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * A stack of pages shown one at a time inside a container: the activity's root or a dialog's
 * content. The first page of the stack is the "top page" that backToTopPage returns to.
 */
public class PageManager {

    private static final String TAG = PageManager.class.getSimpleName();

    private final ViewGroup container;
    /**
     * The last element is the page on screen. Index 0 is the bottom page that backToTopPage
     * returns to.
     */
    private final LinkedList<BasePage> pages = new LinkedList<>();
    /**
     * Both maps are keyed by the opened page, and remove clears its entries when that page leaves
     * the stack.
     */
    private final Map<BasePage, BasePage> resultTargets = new HashMap<>();
    private final Map<BasePage, Integer> requestCodes = new HashMap<>();

    public PageManager(ViewGroup container) {
        this.container = container;
    }

    public BasePage getTopPage() {
        return pages.isEmpty() ? null : pages.getLast();
    }

    public int getPageCount() {
        return pages.size();
    }

    public void addPage(BasePage page) {
        BasePage current = getTopPage();
        if (current != null) {
            // The covered page is paused and its view taken out, but it stays in the stack with
            // its inflated view so show can put it back.
            hide(current);
        }
        push(page);
    }

    /**
     * Opens {@code to} over {@code from}; when {@code to} leaves the stack with a result set by
     * setResult, {@code from} receives it in mBundle and gets onViewResult(requestCode).
     */
    public void addViewForResult(BasePage from, BasePage to, int requestCode, Bundle bundle) {
        // mBundle is set before the push so the new page's setView can already read it.
        to.mBundle = bundle;
        resultTargets.put(to, from);
        requestCodes.put(to, requestCode);
        addPage(to);
    }

    /**
     * Closes the current page and shows the one under it. Returns false when there is no page
     * under it; the current page then stays.
     */
    public boolean previousPage() {
        // The only page is never removed here; goBack then quits instead.
        if (pages.size() <= 1) {
            return false;
        }
        // The result, if any, reaches the opener in onViewResult before the opener's view is back
        // and before its onResume.
        remove(pages.getLast());
        show(pages.getLast());
        return true;
    }

    public void backToTopPage() {
        if (pages.isEmpty()) {
            return;
        }
        // With a single page nothing happens, not even onResume.
        if (pages.size() > 1) {
            while (pages.size() > 1) {
                remove(pages.getLast());
            }
            show(pages.getLast());
        }
    }

    /**
     * Goes back to the nearest page below the current one whose class name contains the tag
     * (case ignored), e.g. "login" finds AccountLoginView; to the first page when none does.
     */
    public void backToTopPage(String tag) {
        // Target 0, the bottom page, is the fallback. The search starts below the current page, so
        // the current page never matches. A null or empty tag matches every name and so goes back
        // one page. For example, with [A, LoginView, B, C] and "login", the target is 1, and C and
        // B are removed.
        int target = 0;
        String key = tag == null ? "" : tag.toLowerCase(Locale.ROOT);
        for (int i = pages.size() - 2; i >= 0; i--) {
            if (pages.get(i).getClass().getSimpleName().toLowerCase(Locale.ROOT).contains(key)) {
                target = i;
                break;
            }
        }
        // The current page is already the target, as when only one page is in the stack.
        if (pages.size() - 1 <= target) {
            return;
        }
        while (pages.size() - 1 > target) {
            remove(pages.getLast());
        }
        show(pages.getLast());
    }

    /** Closes every page and shows this one as the only page. */
    public void clearTopPage(BasePage page) {
        // Each old page is detached and hands its result to an opener still below it before the
        // new page is pushed.
        removeAllPages();
        push(page);
    }

    /** Closes the current page and shows this one in its place. */
    public void replacePage(BasePage page) {
        // The replaced page's result goes to its opener; the new page has no link to that opener.
        if (!pages.isEmpty()) {
            remove(pages.getLast());
        }
        push(page);
    }

    public void removeAllPages() {
        while (!pages.isEmpty()) {
            remove(pages.getLast());
        }
    }

    /** The window came back to the front: the current page is resumed. */
    public void onResume() {
        BasePage current = getTopPage();
        if (current != null) {
            current.onResume();
        }
    }

    public void onPause() {
        BasePage current = getTopPage();
        if (current != null) {
            current.onPause();
        }
    }

    private void push(BasePage page) {
        LogProxy.d(TAG, "add page " + page.getClass().getSimpleName());
        // Order: the stack entry comes first, then inflation, onAttach, which runs before the view
        // is in the container, then adding the view, onCreateView, and onResume.
        pages.add(page);
        page.inflate(container);
        page.onAttach(container);
        container.addView(page.pageView);
        page.onCreateView(page.pageView);
        page.onResume();
    }

    private void show(BasePage page) {
        // A view that already has a parent cannot be added again (that throws), so a page whose
        // view is still attached is only resumed.
        if (page.pageView.getParent() == null) {
            container.addView(page.pageView);
        }
        page.onResume();
    }

    private void hide(BasePage page) {
        page.onPause();
        container.removeView(page.pageView);
    }

    private void remove(BasePage page) {
        // This must be read before the removal changes the last page. Covered pages were already
        // paused when they were hidden.
        boolean onScreen = page == getTopPage();
        pages.remove(page);
        if (onScreen) {
            page.onPause();
        }
        container.removeView(page.pageView);
        page.onDetach();
        BasePage from = resultTargets.remove(page);
        Integer requestCode = requestCodes.remove(page);
        // from and requestCode are stored together, so requestCode is non-null whenever from is.
        // The result is delivered only if setResult gave one and the opener is still in the stack,
        // and it overwrites the opener's mBundle.
        if (from != null && page.getResult() != null && pages.contains(from)) {
            from.mBundle = page.getResult();
            from.onViewResult(requestCode);
        }
    }
}
