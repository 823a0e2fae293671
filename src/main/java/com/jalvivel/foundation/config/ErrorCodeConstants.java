/*
 * Integer result codes grouped by area (login, recharge, account binding and SDK-defined errors),
 * with 0 meaning success. Every value here is distinct, so they can all serve as case labels in
 * one switch. SysConstants declares its own ERROR_CODE_SUCCESS with the same value, 0.
 */
package com.jalvivel.foundation.config;

public class ErrorCodeConstants {
    // 服务端返回错误信息
    // 成功返回
    public static final int ERROR_CODE_SUCCESS = 0;

    // 登录与登录相关
    // 登录错误
    public static final int ERROR_CODE_FAILD = 1;
    
    // 需要图片验证码走接口
    public static final int ERROR_CODE_NEED_PIC_VERIFY_CODE_CHECK = 14001;

    // 图片验证码错误
    public static final int ERROR_CODE_PIC_VERIFYCODE_WRONG = 1008;

    // 图片验证码过期
    public static final int ERROR_CODE_PIC_VERIFYCODE_EXPIRED = 1009;

    // 获取验证码以及校验密码接口返回错误信息提示toast
    public static final int ERROR_CODE_SHOW_DIALOG = 500000;

    // 易用登录 过期,弹出账号注册的页面  邮箱或者手机号登录失败 PASSPORT 过期
    public static final int ERROR_CODE_EASY_LOGIN_EXPIRED = 1013;

    // 充值相关：
    public static final int REQUEST_CODE_TOKRN_INVALIDATE = 10001;
    // 下单失败
    public static final int ERROR_CODE_PAYORDERCODE = 11016;

    // 充值结果
    public static final int ERROR_CODE_RECHARGECARDRESULTCODE_SUCCESS = 11012;


    // 绑定相关：
    // 账号被绑定
    public static final int ERROR_CODE_ACCOUNT_BIND = 25300;
    // 账号未被绑定
    public static final int ERROR_CODE_ACCOUNT_UNBIND = 25301;
    // 账号已被注册
    public static final int ERROR_CODE_ACCOUNT_ALREADY_EXIST = 25004;

    // sdk 异常code,自定义错误 根据error进行拼接
    public static final int SDK_EXCEPTION_TYPE = 37000;
    /**
     * 37001 is one above SDK_EXCEPTION_TYPE and distinct from every other code in this class.
     */
    public static final int SDK_ERROR_TOAST_TYPE = 37001;
}
