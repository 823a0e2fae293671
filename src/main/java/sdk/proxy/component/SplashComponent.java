/*
 * Shows the channel's splash images over the game's content view and removes them on request.
 * showSplash resolves the drawable names for the current orientation, adds one full-screen
 * ImageView and starts showImage, which posts each next image after SPLASH_INTERVAL on the
 * main-thread handler. closeSplash cancels pending posts and removes the view. splashView is the
 * shared state: while it is non-null a second show is refused, and once cleared the image chain
 * stops.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏：渠道组件给出的闪屏图（drawable 名）依次铺满游戏界面，最后一张停留到关闭事件
 */
public class SplashComponent extends ExtendServiceComponent {

    /**
     * 2000 ms, so each image stays two seconds before the next one replaces it.
     */
    private static final long SPLASH_INTERVAL = 2000;

    /**
     * Bound to the main looper, so the delayed image changes run on the UI thread, which owns the
     * view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView splashView;

    private void cocos2dShowSplash() {
        showSplash();
    }

    private void cocos2dCloseSplash() {
        closeSplash();
    }

    private void u3dShowSplash() {
        showSplash();
    }

    private void u3dCloseSplash() {
        closeSplash();
    }

    private void showSplash() {
        Activity activity = getActivity();
        ChannelServiceComponent channel = ComponentPool.getInstance().getChannelComponent();
        // A splash that is already showing is left alone instead of stacking a second view on top.
        if (activity == null || channel == null || splashView != null) {
            return;
        }
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Orientation is read once, when the splash is shown; e.g. a portrait configuration uses
        // the portraitSplash names for the whole sequence.
        String[] names = portrait ? channel.portraitSplash() : channel.landscapeSplash();
        final List<Integer> images = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                int id = ReflectUtil.getDrawableId(activity, name);
                // A name with no matching drawable resolves to 0 and is skipped, so one missing
                // image does not stop the others.
                if (id != 0) {
                    images.add(id);
                }
            }
        }
        if (images.isEmpty()) {
            Debugger.i("SplashComponent: no splash image");
            return;
        }
        splashView = new ImageView(activity);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashView.setBackgroundColor(Color.BLACK);
        // Clickable, so touches stop at the splash instead of reaching the game underneath.
        splashView.setClickable(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showImage(images, 0);
    }

    private void showImage(final List<Integer> images, final int index) {
        // A post that still runs after closeSplash finds the view cleared and stops the chain.
        if (splashView == null) {
            return;
        }
        splashView.setImageResource(images.get(index));
        // Only images before the last schedule a follow-up. E.g. with three images, the second
        // appears at 2 s and the third at 4 s, and the third then stays until closeSplash.
        if (index + 1 < images.size()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImage(images, index + 1);
                }
            }, SPLASH_INTERVAL);
        }
    }

    private void closeSplash() {
        // A null token removes every pending callback and message on this handler, and only this
        // class posts to it.
        handler.removeCallbacksAndMessages(null);
        if (splashView != null) {
            ViewGroup parent = (ViewGroup) splashView.getParent();
            if (parent != null) {
                parent.removeView(splashView);
            }
            // Clearing the field lets a later showSplash call show the splash again.
            splashView = null;
        }
    }
}
