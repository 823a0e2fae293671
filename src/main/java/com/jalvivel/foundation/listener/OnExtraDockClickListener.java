package com.jalvivel.foundation.listener;

/**
 * Dock entry ids passed to onClick; each entry must keep a distinct value, since the id alone
 * tells the listener which entry was tapped.
 */
public interface OnExtraDockClickListener{
	public static final int ACCOUNT = 0;//个人信息
	public static final int CUSTOMER = 1;//客服
	public static final int BIND = 2;  //绑定账号
	public static final int ABOUT = 3;//关于
	public static final int INVITE = 4;//邀请好友
	public static final int PRIZE = 5;//我的奖领取记录
	public static final int RAIDERS = 6;//新手攻略界面
	public static final int COMMUNITY = 7;//游戏社区界面
	public static final int FACEBOOK = 8;//FACEBOOK社区界面
	public static final int VIP = 9;//VIP等级说明页面
	public static final int WELFARE = 10;//每日福利页面
	public static final int GIFT = 11;//游戏礼包

	/**
	 * Receives one of the ids above; the boolean result is left to the caller's handling.
	 */
	public boolean onClick(int id);
}
