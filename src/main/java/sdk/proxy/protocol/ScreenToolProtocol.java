package sdk.proxy.protocol;

/**
 * 屏幕工具
 */
public interface ScreenToolProtocol {

    /**
     * 分辨率，如 1920*1080
     */
    String getScreen();

    /**
     * 是否横屏
     */
    boolean screenOrientation();
}
