/*
 * Shows a list of images in a swipeable pager that starts on a chosen image, with an "n/total"
 * label kept in step with the visible page. setView builds an ImagePagerAdapter over the list and
 * hooks a tap to goBack. It then listens for page changes, jumps to the start index and writes the
 * first label itself.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvivel.cs.ui.adapter.ImagePagerAdapter;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.List;

/**
 * Shows images (Uri or url String) one at a time, starting at the given position; swiping moves
 * between them and a tap on the image closes the page.
 */
public class ImageViewPager<T> extends BaseActivityPage {

    private final List<T> images;
    private final int position;

    public ImageViewPager(Context context, PageManager manager, BJMGFActivity activity, List<T> images, int position) {
        super(ReflectResourcer.getLayoutId(context, "ft_cs_sdk_image_viewer_page"), context, manager, activity);
        this.images = images;
        this.position = position;
    }

    @Override
    public void setView() {
        ViewPager viewPager = (ViewPager) getView("ft_cs_sdk_image_viewer_id");
        final TextView indexView = (TextView) getView("ft_cs_sdk_image_viewer_index_tv");
        ImagePagerAdapter<T> adapter = new ImagePagerAdapter<>(context, images);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack pops this page off the PageManager, or finishes the activity when it is
                // the only page.
                goBack();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so page 0 of 3 reads "1/3".
                indexView.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(position);
        // This reads the item back from the pager instead of using position, because ViewPager
        // clamps an out-of-range index (5 with 3 images gives item 2, "3/3"). ViewPager also sends
        // no onPageSelected when the item does not change, as for a start of 0.
        indexView.setText((viewPager.getCurrentItem() + 1) + "/" + images.size());
    }
}
