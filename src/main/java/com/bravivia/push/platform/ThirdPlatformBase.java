package com.bravivia.push.platform;

/**
 * 第三方推送平台
 */
public abstract class ThirdPlatformBase {
}
