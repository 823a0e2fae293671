package sdk.proxy.protocol;

/**
 * 存储空间工具（单位 MB）
 */
public interface DiskToolProtocol {

    /**
     * @param external true 为外部存储，false 为内部存储
     */
    long totalSpace(boolean external);

    /**
     * Same unit (MB) and same storage choice as totalSpace.
     */
    long availableSpace(boolean external);
}
