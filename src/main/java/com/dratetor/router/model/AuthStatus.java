package com.dratetor.router.model;

/**
 * Order matters only if callers use ordinal(); appending keeps existing ordinals stable.
 */
public enum AuthStatus {
    YOUNG,
    //未成年
    NONAGE,
    //已成年
    ADULT,
    //取消
    CANCEL
}
