/*
 * Shows an update prompt and carries out the chosen update, either by downloading and installing
 * an APK or by opening a URL through a chooser. startUpdate stores the mode, URL and expected MD5
 * on the shared singleton and then builds the dialog on the UI thread. The button handlers read
 * those fields only when tapped, so a later startUpdate changes what an open dialog does. A
 * downloaded APK is checked against the MD5, when one is given, before the installer starts.
 */
package sdk.proxy.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.obbedex.ft_tipsdialog.FTDialog;
import com.obbedex.ft_tipsdialog.FTDialogUtil;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.CheckUpdateListener;
import com.dratetor.router.pool.ProxyPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import sdk.proxy.protocol.DownloadToolProtocol;

@SuppressWarnings("unused")
public class ResponseHandler {

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built object.
	 */
	private static volatile ResponseHandler instance = null;

	/** 0 为不用强更<br/> 
	 * APK下载强制更新值 1<br/>  
	 * APK下载提示更新 2  <br/>
	 * 跳转WEB强制更新  3  <br/>
	 * 跳转WEB提示更新  4  <br/>
	 * */ 
	public static final  String DOWN_NO_NEEDED = "0";
	/**
	 * Modes are matched by string equality. Any other value, such as "0", gets no second button,
	 * and confirming only logs an unknown type.
	 */
	private static final  String DOWN_APK_FORCE = "1";
	public static final  String DOWN_APK_TIPS = "2";
	private static final  String DOWN_WEB_FORCE = "3";
	public static final  String DOWN_WEB_TIPS = "4";
	// 渠道
	private final static String CN = "cn";

	/**
	 * Set separately through setMessage and read when the dialog is built, so it must be set
	 * before startUpdate runs.
	 */
	private String message;
	private String isForceUpdate;
	private String forceUpdateUrl;
	private String fileMd5;

	public static ResponseHandler getInstance() {

		if (instance == null) {
			synchronized (ResponseHandler.class) {
				if (instance == null) {
					instance = new ResponseHandler();
				}
			}
		}

		return instance;
	}

	private ResponseHandler() {
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void startUpdate(String isForceUpdate, String forceUpdateUrl, String fileMd5,
							final CheckUpdateListener updateListener) {
		final Context context = Proxyer.getInstance().getContext();
		this.fileMd5 = fileMd5;
		this.isForceUpdate = isForceUpdate;
		this.forceUpdateUrl = forceUpdateUrl;
		ThreadExecutors.run(new ExecRunnable() {
			@Override
			public void execute() {
				Debugger.d("APK下载强制更新URL：%s", ResponseHandler.this.forceUpdateUrl);
				FTDialog.Builder builder = new FTDialog.Builder(context);
				String negativeText = ProxyPool.getInstance().getString("yc_update_button1");

				String leftButton = "";
				// Force modes leave the second button empty. Together with setCancelable(false),
				// the dialog can then only be left by starting the update.
				if (DOWN_APK_FORCE.equals(ResponseHandler.this.isForceUpdate) || DOWN_WEB_FORCE.equals(ResponseHandler.this.isForceUpdate)) {
					leftButton = "";
				} else if (DOWN_APK_TIPS.equals(ResponseHandler.this.isForceUpdate) || DOWN_WEB_TIPS.equals(ResponseHandler.this.isForceUpdate)) {
					leftButton = ProxyPool.getInstance().getString("yc_update_button2");
				}
				final String finalLeftButton = leftButton;
				// Channels in the fixed hwy list get an image title from a drawable resource;
				// every other channel gets a text title.
				if (isHwyChannel(ProxyPool.getInstance().getProjectInfo().getChannel())) {
					builder.setImageTitle(context.getResources().getDrawable(ReflectUtil.getDrawableId(context, "yc_update_title_icon")));
				} else {
					builder.setTitle(ProxyPool.getInstance().getString("yc_update_title"));
				}

				builder.setMessage(message).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// In tips modes, confirming also closes the dialog and reports
								// success before the update starts, so the caller carries on while
								// it proceeds. In force modes the dialog stays up.
								if (!TextUtils.isEmpty(finalLeftButton)) {
									dialog.dismiss();
									FTDialogUtil.getInstance().setShow(false);
									updateListener.onSuccess();
								}
								if (DOWN_APK_FORCE.equals(isForceUpdate) || DOWN_APK_TIPS.equals(isForceUpdate)) {
									downApk();
								} else if (DOWN_WEB_FORCE.equals(isForceUpdate) || DOWN_WEB_TIPS.equals(isForceUpdate)) {
									goWeb();
								} else {
									Debugger.i("未知强更类型");
								}
							}
						});
				if (!TextUtils.isEmpty(finalLeftButton)) {
					// The skip button appears only in tips modes; it dismisses the dialog and
					// reports success without updating.
					builder.setPositiveButton(finalLeftButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							FTDialogUtil.getInstance().setShow(false);
							updateListener.onSuccess();
						}
					});
				}
				FTDialog dialog = builder.create();

				dialog.setCancelable(false);
				dialog.setContent(message);
				dialog.show();
			}
		}, ThreadToken.UI);
	}

	/**
	 * 跳转手机WebView进行更新
	 */
	private void goWeb() {
		Uri uri = Uri.parse(forceUpdateUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		Context context = Proxyer.getInstance().getContext();
		context.startActivity(
				Intent.createChooser(it, ProxyPool.getInstance().getString("yc_update_opentype")));
	}

	private void downApk() {
		// With no expected MD5 the file is installed unchecked. A hex mismatch shows the failure
		// toast, and the equals test is case-sensitive. An error while reading the file still
		// installs it. A download error shows the toast.
		ToolHelper.downloadTool().downloadApk(forceUpdateUrl, new DownloadToolProtocol.LoadFileListener() {
			@Override
			public void loadComplete(String filePath) {
				File file = new File(filePath);
				if (!StringUtil.isEmpty(fileMd5)) {
					try {
						FileInputStream fis = new FileInputStream(filePath);
						String fileMD5 = DigestUtils.md5Hex(fis);
						if (fileMd5.equals(fileMD5)) {
							openApk(file);
						} else {
							updateError();
						}
					} catch (IOException e) {
						e.printStackTrace();
						Debugger.d("获取下载文件MD5异常：%s", e.getMessage());
						openApk(file);
					}
				} else {
					Debugger.d("接口返回MD5为空");
					openApk(file);
				}
			}

			@Override
			public void loadError(String errorInfo) {
				updateError();
			}
		});
	}

	private void openApk(File file) {
		Context context = ProxyPool.getInstance().getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = null;
		// From Android N a content URI from the provider with authority
		// <package>.updateplugin.provider is used, plus a read grant for the installer. Older
		// versions pass a file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = UpdateFileProvider.getUriForFile(context, context.getPackageName() + ".updateplugin.provider", file);
		} else
			uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private void updateError() {
		Context context = ProxyPool.getInstance().getContext();
		Toast.makeText(context, ProxyPool.getInstance().getString("yc_update_autoupdate_failed"), Toast.LENGTH_LONG).show();
	}

	/**
	 * 判断渠道是否属于hwy渠道
	 * @param channel：参数SDK渠道
	 * @return : true的话就属于规定名单内的渠道
	 */
	public boolean isHwyChannel(String channel) {
		// Exact, case-sensitive membership in four fixed names; null never matches.
		List<String> hwyChannels = Arrays.asList("ftty", "hwy", "hwy_android", "hwy_androidc");
		return hwyChannels.contains(channel);
	}
}
