/*
 * Contract for downloading an APK by URL, with a listener that receives the local file path or an
 * error message.
 */
package sdk.proxy.protocol;

/**
 * 下载工具
 */
public interface DownloadToolProtocol {

    void downloadApk(String url, LoadFileListener listener);

    interface LoadFileListener {

        void loadComplete(String filePath);

        void loadError(String info);
    }
}
