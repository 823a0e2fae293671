/*
 * Receives SDK events: init, login, logout, registration, and Facebook-only login.
 */
package com.obbedex.ft_sdk_tw.app.sdkInterface;

public interface BJMSDKEventListener {
	public void logOut();
	public void loginSuccess(String user, String pssport);
	public void loginFailed(String msg);
	public void initSuccess();
	public void accountRegisterSuccess();
	public void onFbOnlyLogin();
}
