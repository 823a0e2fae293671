/*
 * Receives account events: logout, login result and successful registration.
 */
package com.obbedex.ft_sdk_tw.app.sdkInterface;

public interface AccountEventCallBack{
	public void logOut();
	public void loginSuccess(String user, String token);
	public void loginFailed(String msg);
	public void accountRegisterSuccess();
}
