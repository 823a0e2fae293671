/*
 * Hosts the customer service page inside the BJMGFActivity frame and relays results from other
 * activities over the inherited event bus. Before the base onCreate runs, it applies the
 * configured locale to the picker library and the language helper. It reapplies that locale on
 * resume and on configuration changes. Picked images come back through onActivityResult and are
 * posted as events, and permission results for one request code go to the SDK permission handler.
 */
package com.jalvivel.cs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.event.ImageListEvent;
import com.jalvivel.cs.ui.view.impl.CustomerServiceView;
import com.jalvivel.cs.utils.CSUtility;
import com.jalvivel.foundation.event.FileRevEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.ft_imageloader.UniversalImageLoaderHelper;
import com.obbedex.sdk.language.LanguageHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.LocalInstance;

import java.util.List;

public class GFCustomerActivity extends BJMGFActivity{

    private static final String TAG = "GFCustomerActivity";
    private ViewGroup mRootLayout;
    private PageManager mContentManager;
    private CustomerServiceView mCustomerServiceView;
    List<Uri> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Change_Language", "GFCustomerActivity local=" + CSConfig.getInstance().getLocale());
        // With no configured locale, both the picker library and the language helper keep their
        // current language.
        if(CSConfig.getInstance().getLocale() != null) {
            LocalInstance.INSTANCE.locale = CSConfig.getInstance().getLocale();
            LanguageHelper.getInstance().onConfigurationChanged(this);
        }
        // Window features must be requested before content is added, so this call comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // root and manager come from the base class and are read only after super.onCreate. The
        // service page becomes the manager's page here.
        mRootLayout = root;
        mContentManager = manager;
        mCustomerServiceView = new CustomerServiceView(this,mContentManager,this);
        mContentManager.addPage(mCustomerServiceView);
        LogProxy.i(TAG,"after csconfig:"+CSConfig.getInstance().toString());
        // The result is set to OK once at creation, so the caller sees OK unless something later
        // changes it.
        setResult(Activity.RESULT_OK);
        UniversalImageLoaderHelper.getDefault().init(this);
    }

    @Override
    protected void onResume() {
        if(CSConfig.getInstance().getLocale() != null) {
            LanguageHelper.getInstance().onConfigurationChanged(this);
        }
        super.onResume();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(CSConfig.getInstance().getLocale() != null) {
            LanguageHelper.getInstance().onConfigurationChanged(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 734 carries a multi-image selection. The URIs are filtered by
        // CSUtility.checkUriValid and posted as one ImageListEvent.
        if (requestCode == 734 && resultCode == Activity.RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            eventBus.post(new ImageListEvent(CSUtility.checkUriValid(GFCustomerActivity.this, mSelected)));
        }else if (requestCode == 1000 && resultCode == Activity.RESULT_OK){
            // Request 1000 carries a single picked image whose file path is resolved below. With
            // null data nothing is posted.
            String filePath = null;
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            if (data != null){
                Uri uri = data.getData();
                LogProxy.i(TAG,"uri = "+data.getData());
                if (URLUtil.isFileUrl(data.getData().toString())){
                    filePath = data.getData().getPath();
                    LogProxy.i(TAG,"return data is direct file path:"+filePath);
                }else if(URLUtil.isContentUrl(data.getData().toString())){
                    Cursor cursor = getContentResolver().query(uri,filePathColumn,null,null,null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            filePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    LogProxy.i(TAG,"picture path:"+filePath);
                }else {
                    // Any other scheme shows an error toast and returns without posting.
                    LogProxy.i(TAG,"Do not support uri = "+data.getData().toString());
                    Toast.makeText(GFCustomerActivity.this,ReflectResourcer.getStringId(GFCustomerActivity.this,"ft_foundation_sdk_question_image_pick_error"),Toast.LENGTH_SHORT).show();
                    return;
                }
                FileRevEvent fileRevEvent = new FileRevEvent(filePath);
                eventBus.post(fileRevEvent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 3157 is forwarded, and only while a permission handler is registered.
        // Other codes get just the superclass handling.
        if(requestCode == 3157 && BaseSdkTools.getInstance().getPermission()!= null){
            BaseSdkTools.getInstance().getPermission().handleResult(GFCustomerActivity.this, requestCode, permissions, grantResults);
        }
    }
}
