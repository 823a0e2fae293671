/*
 * Contract for project-level helpers. It covers fast-click guarding, game exit, toasts, class
 * presence checks, array concatenation, dp-to-pixel conversion, first-run flags, the OBB path, and
 * settings and bottom-UI control for an activity. It also stores proxy and game information.
 */
package sdk.proxy.protocol;

import android.app.Activity;

/**
 * 项目工具
 */
public interface ProjectToolProtocol {

    boolean isFastClick();

    void exitGame();

    void showToast(String msg);

    boolean isClassFounded(String className);

    <T> T[] concat(T[] a, T[] b);

    int dip2px(float dpValue);

    boolean isExec();

    boolean isEmulator();

    boolean isFirstRun();

    boolean isFristEnterGame();

    String getObbPath();

    void openPermissionSettingActivity(Activity activity);

    void hideBottomUIMenu(Activity activity, boolean listen);

    void saveProxyInfo(String key, String value);

    String getProxyInfoByKey(String key);

    void saveGameInfo(String content);

    String getGameInfo();
}
