/*
 * Manages Android runtime permissions for a game SDK: on create it requests READ_PHONE_STATE once
 * if the manifest declares it, and it lets the game query or batch-request permissions. Every
 * request result comes back through onRequestPermissionsResult, which records each permission seen
 * in SharedPreferences, forwards the raw result to the collection component, uploads events for
 * denials and for the phone-state outcome, and, for batch requests, passes a JSON status array to
 * the listener stored by checkPermission. Statuses are "0" granted, "1" denied or never recorded,
 * and "2" denied with no rationale shown although already recorded. One preferences file, named
 * after the package, holds both the phone-state marker and the per-permission markers.
 */
package sdk.proxy.component;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.listener.PermissionListener;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.PermissionProtocolNew;
import com.dratetor.router.utils.NotFoundComponentException;
import sdk.protocol.model.Params;

import java.util.Arrays;

public class PermissionComponentNew extends ExtendServiceComponent implements PermissionProtocolNew {
    private final String GRNTED = "true";
    private final String DENIED = "false";
    private final String READ_PHONE_STATE = "read_phone_state";
    private final int READ_PHONE_STATE_CODE = 1001;
    private final int OTHER_PERMISSION_CODE = 1002;

    /**
     * Set by checkPermission and read when a result with OTHER_PERMISSION_CODE arrives; a second
     * batch request before the first result replaces it, and it is never cleared after the
     * callback.
     */
    private PermissionListener listener;

    @Override
    public void onCreate(Activity activity, Params params) {
        PLog.i("Permission onCreate");
        // Runs on every create, but requestReadPhoneState only prompts while the phone-state
        // marker in preferences is empty.
        checkReadPhoneStatePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PLog.i("onRequestPermissionsResult");

        //1.首先写数据到本地,为后续判断"用户已拒绝+不再提示"做依据
        for (String permission : permissions) {
            // Because this write runs before getStatus further down, getStatus finds every
            // permission in this result already recorded, so a denial with no rationale shown maps
            // to "2" rather than "1".
            if (isFirstRequest(permission)){
                PLog.i("安装完成后还没从未触发权限,将相应权限触发记录记录至本地，仅限游戏Activity附属的权限申请|permission" + permission);
                writeNativeData(permission);
            }
        }
        //把权限结果转给采集组件
        try {
            // If no collection component is registered, the exception is only printed and the rest
            // of the result is still handled.
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).onRequestPermissionsResult(permissions, grantResults);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }

        // grantResults is read by the same index as permissions; any exception thrown while
        // uploading is swallowed, so the listener callback below still runs.
        try {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //只采集未授权的权限
                    uploadPermissionEvent(permissions[i]);
                }
                //特殊的权限处理，如电话权限
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    uploadPermissionEventOfReadPhoneState(grantResults[i]);
                }
            }
        }catch (Exception e){

        }

        //区分SDK内部的电话权限申请和外部的权限申请
        if (requestCode == READ_PHONE_STATE_CODE) {
            // Writes the marker that stops requestReadPhoneState from prompting again on later
            // creates.
            markRequestReadPhoneState();
        }
        if (requestCode == OTHER_PERMISSION_CODE) {
            // For a cancelled request both arrays are empty, so the listener receives "[]".
            JSONArray parse = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("permissionName", permissions[i]);
                jsonObject.put("status", getStatus(permissions[i], grantResults[i]));
                parse.add(jsonObject);
            }

            //授权和拒绝都当成成功回调
            if (listener != null) {
                listener.requestSuccess(parse.toJSONString());
            }
        }
    }

    //自动请求电话权限
    private void checkReadPhoneStatePermission() {
        // 1.先判断清单文件里有没有申请电话权限
        //有属性才检查权限状态，没有属性就不申请权限也不采集数据
        if (isHasPermissionInManifest(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            // Without the manifest entry nothing is requested and no phone-state event is
            // uploaded.
            requestReadPhoneState(getActivity());
        }
    }

    //申请电话权限
    private void requestReadPhoneState(Activity activity) {
        PLog.i("requestReadPhoneState");
       
        // Below API 23, permissions are granted at install time, so there is nothing to request.
        if (isBelowM()) {
            PLog.i("android 6.0以下自动授予权限");
            
            return;
        }

        // 1.判断有没有电话权限，有就算了
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //2.判断是否曾经申请过 有SP并且不为空就算申请过
        SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE);
        // The marker is written only when the result arrives, so if no result is delivered, the
        // next create prompts again.
        if (StringUtil.isEmpty(sp.getString(READ_PHONE_STATE, ""))) {
            uploadRequestPermissionEvent();
            //3.申请权限，提示弹框
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_CODE);
        }
    }

    //标记
    private void markRequestReadPhoneState(){
        PLog.i("markRequestReadPhoneState");
        try {
            //写已申请电话权限的标记到本地
            SharedPreferences sp = getActivity().getSharedPreferences(getActivity().getPackageName(), getActivity().MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The key doubles as the value, only so that the stored string is non-empty.
            editor.putString(READ_PHONE_STATE, READ_PHONE_STATE);
            // commit writes synchronously, so the marker is in place before any later create reads
            // it.
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void uploadPermissionEvent(String permission){
        PLog.i("uploadPermissionEvent");
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setEm("sdk");
        // Sent for each permission that was not granted; eb carries the short id from
        // getPermissionId.
        collectInfo.setEp("permission");
        collectInfo.setEb(getPermissionId(permission));
        CollectionHelper.collectEvent(collectInfo);
    }

    private void uploadPermissionEventOfReadPhoneState(int grandResult){
        PLog.i("uploadPermissionEventOfReadPhoneState");
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setEm("sdk");
        collectInfo.setEp("read_phonestate_permission");
        // Sent for phone state whether or not it was granted, with eb set to "yes" or "no".
        collectInfo.setEb(grandResult == PackageManager.PERMISSION_GRANTED ? "yes" : "no");
        CollectionHelper.collectEvent(collectInfo);
    }

    private void uploadRequestPermissionEvent(){
        PLog.i("uploadRequestPermissionEvent");
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setEm("sdk");
        collectInfo.setEp("read_phonestate_permission");
        // Same ep as the phone-state result event but with no eb, marking that the prompt was
        // shown.
        CollectionHelper.collectEvent(collectInfo);
    }

    /**
     * Maps a permission to a short id; read and write storage share "p_101", and any unlisted
     * permission keeps "p_999", e.g. CAMERA gives "p_104" and READ_CONTACTS gives "p_999".
     */
    private String getPermissionId(String permission){
        String s = "p_999";
        switch (permission){
            case Manifest.permission.READ_PHONE_STATE:
                s = "p_100";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                s = "p_101";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                s = "p_102";
                break;
            case Manifest.permission.RECORD_AUDIO:
                s = "p_103";
                break;
            case Manifest.permission.CAMERA:
                s = "p_104";
                break;
        }
        return s;
    }

    /**
     * @param permission
     * @param listener
     */
    @Override
    public void doHasSelfPermissions(final String permission, PermissionListener listener) {
        PLog.i("doHasSelfPermissions permission:" + permission);

        if (isBelowM()){
            PLog.i("android 6.0以下自动授予权限");
            // Below API 23 the status is always "0" and the listener is called at once.
            listener.requestSuccess("0");
            return;
        }

        // Example: a permission denied once with a rationale now shown gives code -1, which
        // getStatus turns into "1".
        listener.requestSuccess(getStatus(permission, ActivityCompat.checkSelfPermission(getContext(), permission)));
    }

    /**
     * @param params
     */
    public void doHasSelfPermissions(Params params) {
        PLog.i("doHasSelfPermissions params:" + params);
        // The single status string is wrapped with the permission name and sent both as a Unity
        // event and as a game event.
        final String permission = params.getString("permission");
        doHasSelfPermissions(permission, new PermissionListener() {
            @Override
            public void requestSuccess(String result) {
                JSONObject data = new JSONObject();
                data.put("permissionName", permission);
                data.put("status", result);
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doHasSelfPermissions", data, "").toString());
                gameProxyTool().onProxyToGame("event_has_self_permission", data);
            }

            @Override
            public void requestError(String error) {
            }
        });
    }

    /**
     * 游戏调用检查权限
     * @param params
     */
    public void gameCheckPermission(Params params) {
        PLog.i("gameCheckPermission params:" + params);
        try {
            String permission = params.getString("permission");
            // Several permissions come as one backtick-separated string, e.g. "a`b" gives two
            // requests; a missing "permission" throws a NullPointerException, and the game then
            // gets a fail event.
            checkPermission(permission.split("`"), new PermissionListener() {
                @Override
                public void requestSuccess(String result) {
                    // Unity receives the result parsed back into a JSON array, while the game
                    // event receives the raw string.
                    JSONArray jsonArray = JSON.parseArray(result);
                    gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doRequestPermissions", jsonArray, "").toString());
                    gameProxyTool().onProxyToGame("event_request_permission", result);
                }

                @Override
                public void requestError(String error) {
                }
            });
        }catch (NullPointerException e){
            gameProxyTool().callUnity(gameProxyTool().createEventWithFail("doRequestPermissions", "").toString());
        }
    }

    /**
     * 申请多个权限时，所有权限的结果一起回调
     * 用户授权和拒绝都当成成功回调，拒绝情况由调用方根据status判断
     * [{"permissionName":"android.permission.ACCESS_FINE_LOCATION","status":"1"},{"permissionName":"android.permission.READ_PHONE_STATE","status":"1"}]
     * [{"permissionName":"android.permission.ACCESS_FINE_LOCATION","status":"0"},{"permissionName":"android.permission.READ_PHONE_STATE","status":"1"}]
     * @param strings
     * @param listener
     */
    @Override
    public void checkPermission(String[] strings, PermissionListener listener) {
        PLog.i("checkPermission strings:" + Arrays.toString(strings));
        // Below API 23 every requested permission is reported as "0" and the listener runs
        // synchronously, without a dialog.
        if (isBelowM()){
            PLog.i("android 6.0以下自动授予权限");
            JSONArray parse = new JSONArray();
            for (String string : strings) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("permissionName", string);
                jsonObject.put("status", "0");
                parse.add(jsonObject);
            }
            if (listener != null) {
                listener.requestSuccess(parse.toJSONString());
            }
            return;
        }
        // Stored before requesting because the answer arrives later, in
        // onRequestPermissionsResult, under OTHER_PERMISSION_CODE.
        this.listener = listener;
        //所有权限一起请求，结果在onRequestPermissionsResult中一起回调
        ActivityCompat.requestPermissions(getActivity(), strings, OTHER_PERMISSION_CODE);
    }

    @Override
    public void doOpenPermissionSetting() {
        PLog.i("doOpenPermissionSetting");
        Util.go2SettingActivity(getContext());
    }

    @Override
    public int checkPermission(String permission) {
        // Returns the raw PackageManager code, not the "0"/"1"/"2" status string.
        return ActivityCompat.checkSelfPermission(getContext(), permission);
    }

    /**
     * 检查权限是否在Manifest里添加
     * @param activity
     * @param manifestPermission
     * @return 在Manifest里添加了返回true，否则或出错时返回false
     */
    private boolean isHasPermissionInManifest(Activity activity, String manifestPermission) {
        boolean hasPermissionInManifest = false;
        PLog.i("isHasPermissionInManifest permission:" + manifestPermission);
        try {
            // If the app declares no permissions, requestedPermissions can be null; Arrays.asList
            // then throws, and the catch leaves the result false.
            String[] permissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            //判断是否有这个权限
            hasPermissionInManifest = Arrays.asList(permissions).contains(manifestPermission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermissionInManifest;
    }

    private String getStatus(String permission, int code) {
        //0允许,1拒绝(或从未申请过) 2拒绝且不再提示
        PLog.i("getStatus:" + permission + "code:" + code);
        // Example: denied, no rationale shown and a stored marker gives "2"; the same case without
        // a marker gives "1".
        String result = "";
        if (code == PackageManager.PERMISSION_GRANTED) {
            PLog.i("用户点击了允许");
            result = "0";
        } else {
            // This is true after a plain denial, so that case is always "1" whatever the stored
            // record says.
            boolean b = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
            //拒绝+不再提示和第一次申请时都返回false，用本地记录区分：没有记录过的权限是第一次申请
            PLog.i("getStatus:" + b);
            if (b) {
                PLog.i("用户点击了拒绝");
                result = "1";
            } else {
                if (isFirstRequest(permission)){
                    PLog.i("安装完成后还没从未触发权限");
                    result = "1";
                }else {
                    PLog.i("用户点击了拒绝+不在提示");
                    result = "2";
                }
            }
        }
        return result;
    }

    /**
     * 写到本地SP
     * @param strPermission 具体的权限
     */
    private void writeNativeData(String strPermission) {
        SharedPreferences sp = getActivity().getSharedPreferences(getActivity().getPackageName(), getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //键为权限名
        editor.putString(strPermission, "111");
        editor.commit();
    }

    /**
     * 检查这个权限是否从未被触发过
     * @param strPermission 具体的权限
     * @return
     */
    private boolean isFirstRequest(String strPermission) {
        SharedPreferences sp = getActivity().getSharedPreferences(getActivity().getPackageName(), getActivity().MODE_PRIVATE);
        // A missing key reads as the "" default, so empty means the permission was never seen in a
        // result.
        return StringUtil.isEmpty(sp.getString(strPermission, ""));
    }

    private boolean isBelowM(){
        // M is API 23, where runtime permission requests began.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
