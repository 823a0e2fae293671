package com.dratetor.router.component;

/**
 * 海外线广告组件层
 */
public class OverseasAdServiceComponent extends ExtendServiceComponent {
}
