/*
 * Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX ViewPager, an AAR not on Maven
 * Central): the members the project's adapters override. The ViewPager stand-in asks it for the
 * page it shows and hands the page back when it leaves.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page for this position to the container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
