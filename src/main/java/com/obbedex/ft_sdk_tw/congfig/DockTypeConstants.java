/*
 * Integer constants for the SDK dock: type ids 0 to 3 choosing the entry style, two maximum wait
 * times for opening and hiding, and the number of items each dock style shows.
 */
package com.obbedex.ft_sdk_tw.congfig;

/**
 * dock类型的标识常量
 */
public class DockTypeConstants {
	// 正常的dock入口
	public static final int Sdk_Normal_Type = 0;
	// 老版的dock入口
	public static final int Sdk_Dock_Type = 1;
	// sns浮标入口
	public static final int Sdk_Dock_Sns_Type = 2;
	// 包含关于平台信息的dock入口
	public static final int Sdk_Dock_About_In_Type = 3;

	// normal_dock样式的标识常量
	// dock进入的等待的最大时间
	public static final int DOCK_TIME_OPEN_WAIT_MAX = 10000;
	// dock隐藏的等待的最大时间
	public static final int DOCK_TIME_OPEN_HIDE_MAX = 200;

	// dock的子项的个数--标识常量
	public static final int SDK_DOCK__ITEM_COUNT_TYPE_0 = 6;
	/**
	 * Types 1 and 2 show four items and type 3 five; type 0 and both named styles show six.
	 */
	public static final int SDK_DOCK__ITEM_COUNT_TYPE_1 = 4;
	public static final int SDK_DOCK__ITEM_COUNT_TYPE_2 = 4;
	public static final int SDK_DOCK__ITEM_COUNT_TYPE_3 = 5;
	public static final int SDK_DOCK__ITEM_COUNT_LAOSHUHUI = 6;
	public static final int SDK_DOCK__ITEM_COUNT_STANDARD = 6;
}
