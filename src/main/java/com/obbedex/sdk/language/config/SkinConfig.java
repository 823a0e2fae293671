package com.obbedex.sdk.language.config;

/**
 * 语言相关的配置选项
 **/
public class SkinConfig {
    /**
     * conifg 用于保存设置的指定的语言
     */
    public static final String SP_LANGUAGE_KEY = "SP_LANGUAGE_KEY";
}
