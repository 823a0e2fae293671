/*
 * Server path for the Google login endpoint, built on a shared root.
 */
package com.obbedex.component.googlelogin.api;

public class BaseApi {

	public static final String BASE_ROOT = "/gf/pp/sdk/";
	public static final String GOOGLE_LOGIN = BASE_ROOT + "googlelogin.do";

}
