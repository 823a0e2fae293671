/*
 * Default channel component. It answers Android resource, theme and system-service lookups from
 * the application's base context and reads IMEI and MAC through the CollectionProtocol component.
 * It also keeps login state, ad and official codes, and account info, all set from outside;
 * EventManageComponent, for example, updates them on login and logout. Login, logout, zhifu and
 * splash methods do nothing or return empty arrays, order creation is always allowed, and exitGame
 * forwards to the ProxyPool basic event listener.
 */
package com.dratetor.router.component;

import android.content.res.Resources;

import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.lifecycle.ApplicationProtocol;
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import sdk.protocol.model.Params;

/**
 * 渠道组件
 */
@SuppressWarnings("all")
public class ChannelServiceComponent extends ServiceComponent implements ChannelComponentLifecycleProtocol, ChannelComponentLifecycleProtocol.Extra, ApplicationProtocol {
    /**
     * Written only through setLogin, which EventManageComponent calls on login results and on
     * logout.
     */
    private boolean isLogin;
    private String adCode = "";
    private String official = "";
    /**
     * Starts non-null, but setAccountInfo can replace it with null, which is why logout in
     * EventManageComponent checks it.
     */
    private AccountInfo accountInfo = new AccountInfo();

    public ChannelServiceComponent() {
    }

    @Override
    public Resources getResources() {
        return getApplication().getBaseContext().getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return getApplication().getBaseContext().getTheme();
    }

    @Override
    public Object getSystemService(String name) {
        return getApplication().getBaseContext().getSystemService(name);
    }

    @Override
    public String getImei() {
        String v = "";
        try {
            // Returns "" when no CollectionProtocol component is registered; otherwise returns
            // whatever that component reports.
            v = ComponentPool.getInstance().getComponent(CollectionProtocol.class).getImei();
        } catch (NotFoundComponentException e) {
            return v;
        }
        return v;
    }

    @Override
    public String getMac() {
        String v = "";
        try {
            v = ComponentPool.getInstance().getComponent(CollectionProtocol.class).getMac();
        } catch (NotFoundComponentException e) {
            return v;
        }
        return v;
    }

    @Override
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        // Calls back at once, on the calling thread, with an empty URL.
        listener.callback("");
    }

    public String adCode() {
        return adCode;
    }

    @Override
    public String omCode() {
        // Unlike adCode and official, this has no backing field and always returns "".
        return "";
    }

    public String official() {
        return official;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 用于赋值
     *
     * @param adCode
     */
    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /**
     * 用于赋值
     *
     * @param official
     */
    public void setOfficial(String official) {
        this.official = official;
    }

    /**
     * 设置登录状态
     *
     * @param login
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    public String[] landscapeSplash() {
        return new String[0];
    }

    @Override
    public String[] portraitSplash() {
        return new String[0];
    }

    @Override
    public void login() {

    }

    @Override
    public void login(Params params) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void zhifu(ZhifuInfo zhifuInfo) {

    }

    @Override
    public void exitGame() {
        ProxyPool.getInstance().getComponentBasicEventListener().exitGame();
    }

    @Override
    public boolean requestCreateOrder() {
        return true;
    }

    @Override
    public String ext(ZhifuInfo zhifuInfo) {
        // Returns null rather than an empty string, so callers must handle null.
        return null;
    }
}
