/*
 * Holds the server path constant for the Facebook user lookup endpoint.
 */
package com.obbedex.fb.api;

public class BaseApi {
    public static final String BASE_ROOT = "/gf/pp/sdk/";
    /**
     * 根据user_id查找用户信息
     */
    public static final String FINDFACEBOOK = BASE_ROOT + "facebookfind.do";
}
