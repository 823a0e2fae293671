/*
 * Opens the customer service screen, GFCustomerActivity, either plainly or for a result. It also
 * resets the server and role details held in the CSConfig singleton to empty strings.
 */
package com.jalvivel.cs.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.ui.activity.GFCustomerActivity;

/**
 * 客服与其他SDK通信的入口
 */
public class CSHelper {

    /**
     * 启动客服系统
     * @param context
     */
    public static void openCustomerService(Context context){
        context.startActivity(new Intent(context, GFCustomerActivity.class));
    }

    public static void openCustomerServiceForResult(Activity activity, int requestCode){
       // The screen's result comes back to the given activity's onActivityResult under
       // requestCode.
       activity.startActivityForResult(new Intent(activity, GFCustomerActivity.class), requestCode);
    }

    /**
     * 清空客服的用户信息
     */
    public static void clearUserData() {
        // Only server id and name and role id and name are reset, each to "" rather than null.
        CSConfig.getInstance().setServerId("");
        CSConfig.getInstance().setServerName("");
        CSConfig.getInstance().setRoleId("");
        CSConfig.getInstance().setRoleName("");
    }
}
