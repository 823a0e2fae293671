/*
 * Works out how far the top of the content must be inset to clear a display cutout, and keeps the
 * result in one static array shared by the update method and the four getters. Call
 * updateCutoutRect first; the getters only read whatever the last update stored. On Android P and
 * later the platform DisplayCutout is read through reflection. On older releases four vendor
 * probes run in a fixed order, and the first match picks the matching size reader. Every reader
 * returns pixels laid out as {top, right, bottom, left}, with only index 0 non-zero.
 */
package com.obbedex.common.webview;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * 用于适配刘海屏区域
 */
public class BJMSafeAreaHelper {

    /**
     * Index order is 0 top, 1 right, 2 bottom, 3 left. Every reader in this class fills only index
     * 0, so the other three getters return 0 after any successful update.
     */
    public static float getPaddingTop() {
        return cutoutRect[ 0 ];
    }

    public static float getPaddingButtom() {
        return cutoutRect[ 2 ];
    }

    public static float getPaddingLeft() {
        return cutoutRect[ 3 ];
    }

    public static float getPaddingRight() {
        return cutoutRect[ 1 ];
    }

    /**
     * 刷新刘海区域数据
     *
     * @return true 有缺口；false 无缺口
     */
    public static boolean updateCutoutRect(Activity activity) {
        if (activity == null) {
            return false;
        }
        // From API 28 only the platform path runs. Below it, the first probe that reports a cutout
        // wins. If none matches, cutoutRect keeps its previous value, so the return value reflects
        // the last successful update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutoutRect = getCutoutSize_Google(activity);
        } else {
            if (hasCutoutInScreen_HW(activity)) {
                cutoutRect = getCutoutSize_HW(activity);
            } else if (hasCutoutInScreen_OPPO(activity)) {
                cutoutRect = getCutoutSize_OPPO(activity);
            } else if (hasCutoutInScreen_VIVO(activity)) {
                cutoutRect = getCutoutSize_VIVO(activity);
            } else if (hasCutoutInScreen_MI(activity)) {
                cutoutRect = getCutoutSize_MI(activity);
            }
        }
        // True exactly when an array is stored. On P and later a device without a cutout resets
        // this to null.
        return cutoutRect != null;
    }

    /**
     * Written only by updateCutoutRect and read by the getters. It stays null until an update
     * finds a cutout.
     */
    private static float[] cutoutRect;

    /**
     * 通过反射读取 DisplayCutout 的安全区域，按屏幕方向取对应一边的值
     */
    private static float[] getCutoutSize_Google(Activity activity) {
        // Rotation is 0 to 3 in quarter turns, and it selects which safe inset is reported as the
        // top value.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        // getRootWindowInsets gives null before the decor view is attached. In that case
        // insets.getClass() throws, and the catch below returns null.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        try {
            Class<?> windowInsetCls = insets.getClass();
            // Each method is looked up by name. A missing method throws NoSuchMethodException,
            // which ends in the catch and a null result.
            Method method = windowInsetCls.getMethod("getDisplayCutout");
            Object cutout = method.invoke(insets);
            if (cutout == null) {
                return null;
            }
            Class<?> displayCutoutCls = cutout.getClass();
            Method getSafeInsetTopMethod = displayCutoutCls.getMethod("getSafeInsetTop");
            Method getSafeInsetBottomMethod = displayCutoutCls.getMethod("getSafeInsetBottom");
            Method getSafeInsetLeftMethod = displayCutoutCls.getMethod("getSafeInsetLeft");
            Method getSafeInsetRightMethod = displayCutoutCls.getMethod("getSafeInsetRight");
            Object top = getSafeInsetTopMethod.invoke(cutout);
            Object bottom = getSafeInsetBottomMethod.invoke(cutout);
            Object left = getSafeInsetLeftMethod.invoke(cutout);
            Object right = getSafeInsetRightMethod.invoke(cutout);

            if (top == null || bottom == null || left == null || right == null) {
                return null;
            }
            int insetValue;
            // Unboxes the Integer returned by invoke. For example, at rotation 1 the left inset is
            // used, and it is still stored in index 0.
            if (rotation == 0) {
                insetValue = (int)top;
            } else if (rotation == 1) {
                insetValue = (int)left;
            } else if (rotation == 2) {
                insetValue = (int)bottom;
            } else {
                insetValue = (int)right;
            }
            // A top inset of 84 at rotation 0 gives {84, 0, 0, 0}.
            return new float[]{insetValue * 1f, 0, 0, 0};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 华为 */

    private static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**
     * Yields false when the class cannot be loaded or the call fails, because ret keeps its
     * initial value.
     */
    private static boolean hasCutoutInScreen_HW(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is static, so the Class object passed as receiver is ignored.
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static float[] getCutoutSize_HW(Activity activity) {
        int[] ret = null;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[])get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs at least two elements, because index 1 is taken as the height.
        if (ret == null || ret.length < 2) {
            // 默认参数
            return null;
        }
        int top = ret[ 1 ];
        // 留海偏移（不确定准确性，需要验证）
        if (top > 80 && getMinPixels(activity) == 720) {
            top = top / 3 * 2;
        }

        //noinspection UnnecessaryLocalVariable
        float[] rectTemp = new float[]{
                top * 1f, 0f, 0f, 0f
        };
        return rectTemp;
    }

    /* OPPO */

    private static final String FEATURE_OPPO = "com.oppo.feature.screen.heteromorphism";

    /**
     * A plain system-feature flag, with no reflection involved.
     */
    private static boolean hasCutoutInScreen_OPPO(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        return packageManager.hasSystemFeature(FEATURE_OPPO);
    }

    private static float[] getCutoutSize_OPPO(Activity activity) {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            String property = (String)get.invoke(SystemProperties.newInstance(), "ro.oppo.screen.heteromorphism");
            // SystemProperties.get returns an empty string for an unset key, and isEmpty treats
            // that as no cutout.
            if (!TextUtils.isEmpty(property)) {
                // 取逗号分隔的最后一项作为刘海高度
                String[] split = property.split(",");
                // For example, "1,2,3" yields {3, 0, 0, 0}. A non-numeric last item makes
                // Integer.valueOf throw, which the catch turns into null.
                if (split != null && split.length > 0) {
                    //noinspection UnnecessaryLocalVariable
                    float[] rectTemp = new float[]{
                            Integer.valueOf(split[ split.length - 1 ]) * 1f, 0f, 0f, 0f
                    };
                    return rectTemp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* vivo */

    /**
     * vivo 刘海区域高度按 27 dp 计算
     */
    private static final float CUTOUT_VIVO_HEIGHT_DP = 27;

    /**
     * Any failure, including the class being absent, returns false.
     */
    private static boolean hasCutoutInScreen_VIVO(Activity activity) {
        ClassLoader cl = activity.getClassLoader();
        try {
            Class<?> ftFeature = cl.loadClass("com.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean)method.invoke(ftFeature, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The size is fixed and not read from the device. At density 3.0 it gives 27*3+0.5 = 81.5,
     * which is kept as a float.
     */
    private static float[] getCutoutSize_VIVO(Activity activity) {
        return new float[]{
                dp2px(activity, CUTOUT_VIVO_HEIGHT_DP), 0f, 0f, 0f
        };
    }

    /* Mi */

    /**
     * 通过系统属性 ro.miui.notch 判断小米机型是否有刘海
     */
    private static boolean hasCutoutInScreen_MI(Activity activity) {
        // Starts at 0, so an unset property (parseInt on "" throws), a failed lookup or any value
        // other than 1 all give false.
        int ret = 0;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            ret = Integer.parseInt((String)get.invoke(SystemProperties.newInstance(), "ro.miui.notch"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret == 1;
    }

    private static float[] getCutoutSize_MI(Activity activity) {

        // getIdentifier returns 0 when the resource does not exist.
        int resourceId = activity.getResources().getIdentifier("notch_height", "dimen", "android");
        // Without the resource, a fixed height is chosen by the long side: 2244 gives 85, and any
        // other value gives 89, including 0 before layout.
        if (resourceId > 0) {
            int dimen = activity.getResources().getDimensionPixelSize(resourceId);
            return new float[]{
                    dimen * 1f, 0f, 0f, 0f
            };
        }

        // 没有系统资源时按屏幕长边给出默认高度
        //noinspection ConstantConditions
        return new float[]{
                (getMaxPixels(activity) == 2244 ? 85 : 89) * 1f, 0f, 0f, 0f
        };
    }

    private static float dp2px(Activity activity, float values) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adds the usual 0.5 rounding offset but returns a float without truncating it.
        return values * scale + 0.5f;
    }

    /**
     * Decor view width and height are 0 until the first layout pass, so both helpers return 0 if
     * called earlier.
     */
    private static int getMinPixels(final Activity context) {
        View mDecorView = context.getWindow().getDecorView();
        return Math.min(mDecorView.getWidth(), mDecorView.getHeight());
    }

    private static int getMaxPixels(final Activity context) {
        View mDecorView = context.getWindow().getDecorView();
        return Math.max(mDecorView.getWidth(), mDecorView.getHeight());
    }

}
