/*
 * Gives access to Android Resources, the current Theme, and system services looked up by name.
 */
package com.dratetor.router.protocol.lifecycle;

import android.content.res.Resources;

/**
 * Application 的资源、主题与系统服务
 */
public interface ApplicationProtocol {

    Resources getResources();

    Resources.Theme getTheme();

    Object getSystemService(String name);
}
