/*
 * Pages through a list of images in a ViewPager, where each item is a Uri or a String URL.
 * instantiateItem inflates a page, adds it to the container and starts the load. String URLs go
 * through the shared loader helper with a listener that shows a progress dialog, swaps in a
 * failure text on error and resizes the image on success. Uri items are displayed without that
 * listener. Screen size is read once in the constructor and used for resizing.
 */
package com.jalvivel.cs.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.ft_imageloader.UniversalImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ImagePagerAdapter <T> extends PagerAdapter {

    private static final String TAG = "ImagePagerAdapter";
    private List<T> uris;
    private UniversalImageLoaderHelper mImageLoaderHelper;
    private View.OnClickListener listener;
    private Dialog mImageLoaderDialog;
    /**
     * Screen size in pixels is captured at construction, so a later rotation is not picked up.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Reassigned by every instantiateItem call, so it refers to the most recently inflated page.
     */
    private FrameLayout rootFrameLayout;


    public ImagePagerAdapter(Context context, List<T> uris) {
        this.uris = uris;
        mImageLoaderDialog = DialogUtil
                .createTransparentProgressDialog(context, context.getString(
                        ReflectResourcer.getStringId(context,"ft_cs_sdk_dataSubmitingStr")));
        mImageLoaderHelper = UniversalImageLoaderHelper.getDefault();
        mImageLoaderHelper.init(context);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }


    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View rootView = inflater.inflate(
                ReflectResourcer.getLayoutId(container.getContext(),"ft_cs_sdk_image_view_pager_item"),container,false);
        if(listener != null){
            rootView.setOnClickListener(listener);
        }
        container.addView(rootView);
        ImageView imageView =  (ImageView)rootView.findViewById(
                ReflectResourcer.getViewId(container.getContext(),"ft_cs_sdk_view_pager_item_iv"));
        TextView textView = (TextView)rootView.findViewById(
                ReflectResourcer.getViewId(container.getContext(),"ft_cs_sdk_image_load_fail_tv"));
        rootFrameLayout = (FrameLayout)rootView.findViewById(
                ReflectResourcer.getViewId(container.getContext(),"ft_cs_sdk_view_page_item_root"));
        // The failure text view is stored as the image view's tag. This lets the load listener,
        // which only receives the image view, reach it.
        imageView.setTag(textView);

        final T uri = uris.get(position);
        // Items of any other type leave the page with no image loaded.
        if (uri instanceof Uri) {
            Uri realUri = (Uri) uri;
            ImageLoader.getInstance().displayImage(realUri.toString(), imageView);
        }else if (uri instanceof String) {
            // In the HTTPS environment, the URL is rewritten by Utility.replaceRquestStrProyHeader
            // before loading.
            String imageUrl = (String) uri;
            //SDK:拼接Header
            if(AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS){
                imageUrl = Utility.replaceRquestStrProyHeader(imageUrl);
            }
            LogProxy.d(TAG,"image url:"+imageUrl);
            mImageLoaderHelper.loadImageUrl(container.getContext(),imageView,imageUrl,mImageLoaderListener);
        }
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void setItemClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    /**
     * One listener is shared by all pages. The dialog is shown when loading starts and is
     * dismissed on failure, completion and cancel alike.
     */
    private ImageLoadingListener mImageLoaderListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
            Log.i(TAG,"onLoadingStarted");
            mImageLoaderDialog.show();
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            mImageLoaderDialog.dismiss();
            Log.i(TAG,"image loader fail ,reason="+failReason.getCause());
            // On failure the image view is hidden and its tagged text view is shown.
            view.setVisibility(View.GONE);
            Object tag = view.getTag();
            if(tag instanceof TextView){
                ((TextView) tag).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            mImageLoaderDialog.dismiss();
            Object tag = view.getTag();
            if(tag instanceof TextView){
                TextView textView = (TextView)tag;
                if(textView.getVisibility() == View.VISIBLE){
                    textView.setVisibility(View.GONE);
                }
            }
            reConfigViewParams(view, bitmap);

        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            mImageLoaderDialog.dismiss();
            Log.i(TAG,"onLoadingCancelled");
        }
    };

    /**
     * Sizes the image view to the bitmap's aspect ratio: wide or square images fill the screen
     * width, and tall ones fill the screen height. With a 1080x1920 screen, an 800x400 bitmap
     * gives ratio 2.0 and a 1080x540 view. A 400x800 bitmap gives ratio 0.5 and a 960x1920 view. A
     * zero width or height falls back to ratio 1.0, so the division below never uses zero.
     */
    private void reConfigViewParams(View view, Bitmap bitmap){
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float ratio = bitmapHeight != 0 ? (bitmapWidth / bitmapHeight) : 1.0f;
        ratio = ratio != 0.0f ? ratio : 1.0f;
        float finalWidth = screenWidth;
        float finalHeight = (int)(finalWidth / ratio);
        if(bitmapHeight > bitmapWidth){//图片竖屏和横屏，按照宽度还是高度填充屏幕，这里图片竖屏，按照高度填充屏幕
            finalHeight = screenHeight;
            finalWidth = (int)(finalHeight * ratio);
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int)finalWidth;
        layoutParams.height = (int)finalHeight;
        view.setLayoutParams(layoutParams);
        if(rootFrameLayout != null){
            rootFrameLayout.setBackgroundColor(Color.BLACK);
        }
    }
}
