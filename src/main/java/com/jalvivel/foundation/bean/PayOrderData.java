package com.jalvivel.foundation.bean;

/**
 * Order data of a payment in progress; BJMGFSdk only keeps a reference to it.
 */
public class PayOrderData {
}
