/*
 * A process-wide singleton that builds FTDialog instances with a text or image title, a message
 * and up to two labelled buttons. When a page id is given, it reports the dialog's creation and
 * each button tap to the behaviour collector. It owns the isShow flag that FTDialog.show() checks,
 * and both button handlers clear that flag after dismissing, which lets the next dialog show.
 * FTDialog reads textLimit to choose the message view and the window height.
 */
package com.obbedex.ft_tipsdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.jalvivel.foundation.collection.FoundationCollection;

import java.util.HashMap;
import java.util.Map;

public class FTDialogUtil {
	private static FTDialogUtil ftDialogUtil;
	/**
	 * Character-count threshold shared with FTDialog; it is public and mutable, so a change
	 * affects every dialog built or shown afterwards.
	 */
	public int textLimit=80;
	/**
	 * Reused for every upload: it is cleared and refilled on each call, so it only ever holds the
	 * latest event's values.
	 */
	private Map<String, String> uiBehaviourParams = new HashMap<String, String>();
	private boolean isShow;
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public static FTDialogUtil getInstance(){
		if(null==ftDialogUtil){
			synchronized (FTDialogUtil.class) {
				if(null==ftDialogUtil){
					ftDialogUtil = new FTDialogUtil();
				}
			}
		}
		return ftDialogUtil;
	}
	private FTDialogUtil(){
		super();
	}
	/**
	 * Both labels must be non-null, because equals is called on them, and an empty label leaves
	 * its button out. The left label becomes the positive button and the right label the negative
	 * one.
	 */
	private FTDialog createDialog(final Context context,CharSequence Title,Drawable imageTitle, CharSequence Content,CharSequence leftLabel, CharSequence rightLabel,final String pageID,final DialogClick dialogClick){
		upLoadBehaviourCollect(context, pageID, "");
		FTDialog.Builder builder = new FTDialog.Builder(context);
		// A non-empty text title takes precedence; the image is used only when the title is empty
		// or null.
		if(!TextUtils.isEmpty(Title)){
		builder.setTitle(Title);
		}
		else{
			if(imageTitle!=null){
				builder.setImageTitle(imageTitle);
			}
		}
		builder.setMessage(Content);
		if (!leftLabel.equals("")) {
				builder.setPositiveButton(leftLabel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						isShow=false;
						upLoadBehaviourCollect(context, pageID, "LEFT");
						if(null!=dialogClick){
							dialogClick.leftClick();
						}
					}

				});
		}
		if (!rightLabel.equals("")) {
				builder.setNegativeButton(rightLabel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						isShow=false;
						upLoadBehaviourCollect(context, pageID, "RIGHT");
						if(null!=dialogClick){
							dialogClick.rightClick();
						}
					}
				});
		}
		FTDialog dialog = builder.create();
		// The dialog is not cancelable, so back presses and outside taps do not dismiss it, and
		// only the buttons reset isShow.
		dialog.setCancelable(false);
		// setContent has to follow create so that FTDialog.fitScreen sizes the height from the
		// message length.
		dialog.setContent(Content);
		return dialog;
	}
	
	public FTDialog initDialog(Context context,CharSequence Title, CharSequence Content,CharSequence leftLabel, CharSequence rightLabel,String pageID,DialogClick dialogClick){
		FTDialog ftdialog = createDialog(context, Title,null, Content, leftLabel, rightLabel,pageID,dialogClick);
		return ftdialog;
	}
	
	public FTDialog initDialog(Context context,Drawable imageTitle, CharSequence Content,CharSequence leftLabel, CharSequence rightLabel,String pageID,DialogClick dialogClick){
		FTDialog ftdialog = createDialog(context, "",imageTitle, Content, leftLabel, rightLabel,pageID,dialogClick);
		return ftdialog;
	}
	
	/**
	 * 
	 * 用户行为数据统计
	 */
	public void upLoadBehaviourCollect(Context context, String pageID, String eb) {

		// A null or empty page id skips reporting entirely.
		if (TextUtils.isEmpty(pageID)) {
			return;
		}

		// Collector exceptions are printed and swallowed, so a failed report never interrupts
		// dialog creation or a button tap.
		try {
			if (FoundationCollection.getInstance().getIsOpenViewClickCollection()) {
				uiBehaviourParams.clear();
				uiBehaviourParams.put("et", "sdk01");
				uiBehaviourParams.put("ep", pageID);
				uiBehaviourParams.put("eb", eb);
				ZaltadorCollect.getInstance().collectGameBehaviour(context, uiBehaviourParams);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	
	public interface DialogClick {
		public void leftClick();
		public void rightClick();
}
}
