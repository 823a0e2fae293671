/*
 * Single callback that delivers the update download address from the channel.
 */
package com.dratetor.router.listener;

public interface CheckVersionListener {

    /**
     * @param downloadUrl 渠道提供的更新下载地址，没有时为 ""
     */
    void callback(String downloadUrl);
}
