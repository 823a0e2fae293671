package com.garvadex;

import android.app.Activity;

import sdk.proxy.utils.CheckSimulatorUtil;

/**
 * Emulator check for Lua; the same heuristic as the SDK's (build values, qemu files, light sensor).
 */
public class FindEmulator {

    public static boolean isEmulator(Activity activity) {
        return CheckSimulatorUtil.isSimulator(activity);
    }
}
