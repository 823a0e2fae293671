/*
 * Judges whether the app runs on an emulator from three signals: emulator-typical build
 * properties, known qemu files on disk, and the absence of a light sensor. Any single signal makes
 * isSimulator return true. No state is kept between calls.
 */
package sdk.proxy.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

/**
 * 模拟器检测：构建信息、qemu 文件、光线传感器
 */
public class CheckSimulatorUtil {
    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};

    private CheckSimulatorUtil() {
    }

    public static boolean isSimulator(Context context) {
        // Short-circuiting means the file and sensor checks run only when the build check finds
        // nothing.
        return checkBuild() || hasQemuFile() || !hasLightSensor(context);
    }

    private static boolean checkBuild() {
        // String.valueOf turns a null build field into the text "null", so the string calls never
        // throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        return fingerprint.startsWith("generic")
                || fingerprint.contains("vbox")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || hardware.contains("vbox86")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }

    private static boolean hasQemuFile() {
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasLightSensor(Context context) {
        // Without a context or a sensor service, the sensor counts as present, so that signal
        // alone cannot mark an emulator.
        if (context == null) {
            return true;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager == null || manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }
}
