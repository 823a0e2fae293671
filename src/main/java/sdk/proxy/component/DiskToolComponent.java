/*
 * Reports total and free space in whole megabytes for either the data partition or external
 * storage. It returns 0 when external storage is not mounted or StatFs rejects the path.
 */
package sdk.proxy.component;

import android.os.Environment;
import android.os.StatFs;

import com.dratetor.router.component.ServiceComponent;

import java.io.File;

import sdk.proxy.protocol.DiskToolProtocol;

/**
 * 存储空间组件，单位 MB
 */
public class DiskToolComponent extends ServiceComponent implements DiskToolProtocol {

    @Override
    public long totalSpace(boolean external) {
        StatFs statFs = statFs(external);
        // Integer division truncates: 1,572,864,000 bytes gives 1500 MB, and anything under
        // 1,048,576 bytes gives 0.
        return statFs == null ? 0 : statFs.getTotalBytes() / (1024 * 1024);
    }

    @Override
    public long availableSpace(boolean external) {
        StatFs statFs = statFs(external);
        return statFs == null ? 0 : statFs.getAvailableBytes() / (1024 * 1024);
    }

    private StatFs statFs(boolean external) {
        File path;
        if (external) {
            // Unmounted external storage yields null, which both public methods report as 0.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            path = Environment.getExternalStorageDirectory();
        } else {
            path = Environment.getDataDirectory();
        }
        try {
            return new StatFs(path.getPath());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
