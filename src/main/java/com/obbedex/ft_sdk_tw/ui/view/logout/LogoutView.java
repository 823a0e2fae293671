/*
 * Shows a dialog page with three controls: close the page, log the current user out of the SDK, or
 * quit the game. The logout and quit-game controls post a BJMGFSdkEvent on the default EventBus,
 * and each control ends with quit(). logoutViewIsShow on the shared SDK tools is set true when the
 * view is built and reset by the close control.
 */
package com.obbedex.ft_sdk_tw.ui.view.logout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.page.PageManager;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

public class LogoutView extends BaseDialogPage {
    private Button mQuitSDKButton;
    private Button mQuitGameButton;
    private ImageView mQuitPageButton;
    private final String TAG = LogoutView.class.getSimpleName();
    /**
     * The default EventBus instance, so the events reach any subscriber registered on the default
     * bus.
     */
    private EventBus eventBus = EventBus.getDefault();

    public LogoutView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_login_out_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mQuitPageButton = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_loginOut_quitCurrentPageImageViewId"));
        mQuitSDKButton = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_loginOut_quitButtonId"));
        mQuitGameButton = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_loginOut_quitGameButtonId"));
        mQuitPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
                // Reset after quit(); the logout and quit-game handlers do not touch this flag
                // here.
                BJMGFSDKTools.getInstance().logoutViewIsShow = false;
            }
        });
        mQuitSDKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Session state is torn down only when a user is online: online status, user data,
                // current passport, game login status and the stored token are all cleared before
                // event code 4 is posted. When offline, the page just closes.
                if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
                    BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(false);
                    BJMGFSDKTools.getInstance().setCurrUserData(null);
                    BaseSdkTools.getInstance().setCurrentPassPort(null);
                    BJMGFSDKTools.getInstance().setGameLoginStatus(false);
                    SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");
                    eventBus.post(new BJMGFSdkEvent(4));
                    quit();
                } else {
                    quit();
                }
            }
        });
        mQuitGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new BJMGFSdkEvent(5));
                quit();
            }
        });
        // Marks the page as shown as soon as its view is built.
        BJMGFSDKTools.getInstance().logoutViewIsShow = true;
        super.onCreateView(view);
    }

    @Override
    public void setView() {

    }

}
