package com.obbedex.ft_sdk_tw.congfig;

/**
 * 语言代码
 */
public enum LanguageCode {
	/**
	 * 中文
	 */
	CN,
	/**
	 * 台湾省
	 */
	TW,
	/**
	 * english
	 */
	US;
}
