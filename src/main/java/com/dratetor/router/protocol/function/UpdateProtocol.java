/*
 * The update check reports through CheckUpdateListener's onSuccess or onFail, alongside a boolean
 * state query.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.listener.CheckUpdateListener;

/**
 * 强制更新
 */
public interface UpdateProtocol {

    void checkUpdate(CheckUpdateListener updateListener);

    boolean getPreEvnState();
}
