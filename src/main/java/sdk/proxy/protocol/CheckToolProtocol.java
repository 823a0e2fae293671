/*
 * Contract for device checks that report root access and Xposed presence.
 */
package sdk.proxy.protocol;

/**
 * 设备检测工具
 */
public interface CheckToolProtocol {

    boolean checkIsRoot();

    boolean checkIsXposedExist();
}
