/*
 * Declares a single check of the given permission names against the app's own grants.
 */
package sdk.protocol;

/**
 * 圆桌插件的权限协议
 */
public interface IPermissionProtocol {

    boolean hasSelfPermissions(String[] permissions);
}
