/*
 * Process-wide helper that shows one confirmation dialog at a time and routes its button presses
 * to caller callbacks and, when a page id is set, to a behaviour-collection service. getInstance
 * returns the single instance. Every show method checks and sets isShow, so a request made while a
 * dialog is open is dropped. The BaseDialog and BaseDialogV2 paths build through a Builder, leave
 * out the positive button when its text is empty, and record a collection event on show and on
 * each button press. On dismiss they call clearConfig and then the one-shot dismiss callback, so
 * the pageID and isCancelable set by the longer overloads hold for a single dialog.
 */
package com.obbedex.ft_tipsdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.zaltador.collect.ZaltadorCollect;
import com.jalvivel.foundation.collection.FoundationCollection;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: Dialog显示工具类
 */
public class TipsDialogUtil {
    public static final int MOBILE_FIND_SUCCESS = 1; //手机找回成功
    public static final int EMAIL_FIND_SUCCESS = 2; //邮箱找回成功
    public static final int MOBILEANDEMAIL_FIND_FAILED = 3; //手机和邮箱找回均失败
    /**
     * Created lazily by getInstance; its fields are shared by all callers, so a setter called for
     * one dialog also affects the next one shown.
     */
    private static TipsDialogUtil tipsDialogUtil;
    /**
     * Page id for behaviour collection; a null or empty value turns collection off, and
     * clearConfig blanks it when a dialog is dismissed.
     */
    private String pageID;
    /**
     * Guards against stacking dialogs: it is set before a dialog is built and cleared by a button
     * click or, on the BaseDialog paths, by the dismiss listener.
     */
    private boolean isShow = false;
    /**
     * Cancelability used by the title-string showBaseDialog paths and by showBaseDialogV2; it is
     * reset to false on dismiss, so it applies to one dialog only.
     */
    private boolean isCancelable = false;
    /**
     * A single map is reused for every collection call and cleared before it is refilled.
     */
    private Map<String, String> uiBehaviourParams = new HashMap<>();
    /**
     * Receives the button choices for showTipsDialog and the title-string showBaseDialog
     * overloads; clearConfig does not reset it, so it stays in place for later dialogs until it is
     * replaced.
     */
    ChoiceButton mChoiceButton = null;
    /**
     * Called on the next dismiss of a BaseDialog or BaseDialogV2 and then cleared, so it must be
     * set again for each dialog.
     */
    private DialogDismissCallback mDialogDismissCallback;

    private TipsDialogUtil() {
    }

    /**
     * Double-checked locking: the first test, made without the lock, skips locking once the
     * instance exists, and the second test inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static TipsDialogUtil getInstance() {
        if (tipsDialogUtil == null) {
            synchronized (TipsDialogUtil.class) {
                if (tipsDialogUtil == null) {
                    tipsDialogUtil = new TipsDialogUtil();
                }
            }
        }
        return tipsDialogUtil;
    }

    public void setDialogDismissCallback(DialogDismissCallback dialogDismissCallback) {
        mDialogDismissCallback = dialogDismissCallback;
    }

    public void setChoiceButton(ChoiceButton mChoiceButton) {
        this.mChoiceButton = mChoiceButton;
    }

    @Deprecated
    public void showTipsDialog(final Context context, String title,
                               String message, final String negativeText,
                               final String positiveText) {
        // A request made while any dialog from this helper is showing returns without showing
        // anything.
        if (isShow) {
            return;
        }
        isShow = true;
        final TipsDialog dialog = new TipsDialog(context);
        dialog.setTitle(title);
        dialog.setMessageCenter(message);
        // This path sets no dismiss listener, so isShow is cleared only by these button handlers
        // and never by clearConfig.
        dialog.setNegativeButton(negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isShow = false;
                if (mChoiceButton != null) {
                    mChoiceButton.negativeChoice();
                }
            }
        });

        // An empty positiveText leaves the positive button unset and gives a one-button dialog;
        // positiveText must not be null, because equals is called on it.
        if (!positiveText.equals("")) {
            dialog.setPositiveButton(positiveText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isShow = false;
                    if (mChoiceButton != null) {
                        mChoiceButton.postiveChoice();
                    }
                }
            });
        }
        dialog.show();
    }

    public boolean isShow() {
        return isShow;
    }

    public void showBaseDialog(final Context context, final String title, String message, final String negativeText,
                               final String positiveText) {
        if (isShow) {
            return;
        }
        isShow = true;
        // Records the display event with an empty eb value; it does nothing unless an overload has
        // set pageID.
        openSdkBehaviourCollect(context, "");
        BaseDialog.Builder builder = new BaseDialog.Builder(context).setTitle(title).setMessage(message).
                setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isShow = false;
                        // The negative button is reported as eb RIGHT, and the positive button as
                        // LEFT.
                        openSdkBehaviourCollect(context, "RIGHT");
                        if (mChoiceButton != null) {
                            mChoiceButton.negativeChoice();
                        }
                    }

                });
        BaseDialog dialog;
        // Example: a positiveText of "" creates a dialog with only the negative button; any other
        // text adds the positive button before create is called.
        if (positiveText.equals("")) {
            dialog = builder.create();
        } else {
            dialog = builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShow = false;
                    openSdkBehaviourCollect(context, "LEFT");
                    if (mChoiceButton != null) {
                        mChoiceButton.postiveChoice();
                    }
                }
            }).create();
        }
        // Applies the cancelability stored by the pageID overloads, or false when none was given.
        dialog.setCancelable(isCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Resetting on dismiss, and not only in the click handlers, frees the isShow guard
                // whichever way the dialog closes.
                clearConfig();
                if (mDialogDismissCallback != null) {
                    mDialogDismissCallback.onDismiss(dialogInterface);
                    // Cleared after one call, so a callback registered for this dialog does not
                    // run for the next one.
                    mDialogDismissCallback = null;
                }
            }
        });
        dialog.show();
    }

    /**
     * Follows the same flow as showBaseDialog but takes CharSequence texts for BaseDialogV2 and
     * reports button choices to the choiceButton argument instead of mChoiceButton.
     */
    public void showBaseDialogV2(final Context context, final CharSequence title, CharSequence message,
                                 final CharSequence negativeText, final CharSequence positiveText, final ChoiceButton choiceButton) {
        if (isShow) {
            return;
        }
        isShow = true;
        openSdkBehaviourCollect(context, "");
        BaseDialogV2.Builder builder = new BaseDialogV2.Builder(context).setTitle(title).setMessage(message).
                setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isShow = false;
                        openSdkBehaviourCollect(context, "RIGHT");
                        if (choiceButton != null) {
                            choiceButton.negativeChoice();
                        }
                    }

                });
        BaseDialogV2 dialog;
        if (positiveText.equals("")) {
            dialog = builder.create();
        } else {
            dialog = builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShow = false;
                    openSdkBehaviourCollect(context, "LEFT");
                    if (choiceButton != null) {
                        choiceButton.postiveChoice();
                    }
                }
            }).create();
        }
        dialog.setCancelable(isCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearConfig();
                if (mDialogDismissCallback != null) {
                    mDialogDismissCallback.onDismiss(dialogInterface);
                    mDialogDismissCallback = null;
                }
            }
        });
        dialog.show();
    }

    /**
     * Overload for a styled message; the rest matches the version that takes a String message.
     */
    public void showBaseDialog(final Context context, final String title, SpannableStringBuilder message,
                               final String negativeText, final String positiveText) {
        if (isShow) {
            return;
        }
        isShow = true;
        openSdkBehaviourCollect(context, "");
        BaseDialog.Builder builder = new BaseDialog.Builder(context).setTitle(title).setMessage(message).
                setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isShow = false;
                        openSdkBehaviourCollect(context, "RIGHT");
                        if (mChoiceButton != null) {
                            mChoiceButton.negativeChoice();
                        }
                    }

                });
        BaseDialog dialog;
        if (positiveText.equals("")) {
            dialog = builder.create();
        } else {
            dialog = builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShow = false;
                    openSdkBehaviourCollect(context, "LEFT");
                    if (mChoiceButton != null) {
                        mChoiceButton.postiveChoice();
                    }
                }
            }).create();
        }
        dialog.setCancelable(isCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearConfig();
                if (mDialogDismissCallback != null) {
                    mDialogDismissCallback.onDismiss(dialogInterface);
                    mDialogDismissCallback = null;
                }
            }
        });
        dialog.show();
    }


    /**
     * Shows an image in place of a title; cancelability comes from cancelAble rather than the
     * isCancelable field, and button choices go to the choiceButton argument.
     */
    public void showBaseDialog(final Context context, Drawable titleImage, SpannableStringBuilder message,
                               final String negativeText, final String positiveText, boolean cancelAble, final ChoiceButton choiceButton) {
        if (isShow) {
            return;
        }
        isShow = true;
        openSdkBehaviourCollect(context, "");
        BaseDialog.Builder builder = new BaseDialog.Builder(context).setTitleImage(titleImage).setMessage(message).
                setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isShow = false;
                        openSdkBehaviourCollect(context, "RIGHT");
                        if (choiceButton != null) {
                            choiceButton.negativeChoice();
                        }
                    }

                });
        BaseDialog dialog;
        if (positiveText.equals("")) {
            dialog = builder.create();
        } else {
            dialog = builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShow = false;
                    openSdkBehaviourCollect(context, "LEFT");
                    if (choiceButton != null) {
                        choiceButton.postiveChoice();
                    }
                }
            }).create();
        }
        dialog.setCancelable(cancelAble);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearConfig();
                if (mDialogDismissCallback != null) {
                    mDialogDismissCallback.onDismiss(dialogInterface);
                    mDialogDismissCallback = null;
                }
            }
        });
        dialog.show();
    }


    /**
     * Restores the per-dialog settings to their defaults after a dismiss; the dismiss callback is
     * cleared in the listener itself, and mChoiceButton is left as it is.
     */
    private void clearConfig() {
        pageID = "";
        isShow = false;
        isCancelable = false;
    }

    /**
     * 使用Dialog 同时界面收集
     *
     * @param context
     * @param title
     * @param message
     * @param negativeText
     * @param positiveText
     * @param pageID
     */
    public void showBaseDialog(final Context context, String title, String message, final String negativeText,
                               final String positiveText, String pageID) {
        // pageID is stored before delegating so that this dialog's show and button events carry
        // it; clearConfig drops it on dismiss.
        this.pageID = pageID;
        showBaseDialog(context, title, message, negativeText, positiveText);
    }

    public void showBaseDialog(final Context context, String title, SpannableStringBuilder message,
                               final String negativeText, final String positiveText, String pageID) {
        this.pageID = pageID;
        showBaseDialog(context, title, message, negativeText, positiveText);
    }

    /**
     * dismiss能设置的Dialog
     *
     * @param context
     * @param title
     * @param message
     * @param negativeText
     * @param positiveText
     * @param pageID
     * @param isCancelable
     */
    public void showBaseDialog(final Context context, String title, String message, final String negativeText,
                               final String positiveText, String pageID, boolean isCancelable) {
        this.pageID = pageID;
        // Stored so that the delegated call applies it through dialog.setCancelable.
        this.isCancelable = isCancelable;
        showBaseDialog(context, title, message, negativeText, positiveText);
    }

    public void showBaseDialog(final Context context, String title, SpannableStringBuilder message,
                               final String negativeText, final String positiveText, String pageID, boolean isCancelable) {
        this.pageID = pageID;
        this.isCancelable = isCancelable;
        showBaseDialog(context, title, message, negativeText, positiveText);
    }

    public void openSdkBehaviourCollect(Context context, String eb) {
        // TextUtils.isEmpty treats both null and "" as empty, so dialogs shown without a page id
        // are not collected.
        if (TextUtils.isEmpty(pageID)) {
            return;
        }
        try {
            // Collection also depends on the view-click switch held by FoundationCollection;
            // exceptions from either service are caught and printed, so they do not reach the
            // dialog code.
            if (FoundationCollection.getInstance().getIsOpenViewClickCollection()) {
                uiBehaviourParams.clear();
                // Each event carries the fixed et value, the page id as ep, and the action as eb:
                // "" for display, "LEFT" for the positive button and "RIGHT" for the negative one.
                uiBehaviourParams.put("et", "sdk01");
                uiBehaviourParams.put("ep", pageID);
                uiBehaviourParams.put("eb", eb);
                ZaltadorCollect.getInstance().collectGameBehaviour(context, uiBehaviourParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the two buttons: negativeChoice runs after a negative click and postiveChoice
     * after a positive one, each after the dialog has been dismissed and isShow cleared.
     */
    public interface ChoiceButton {
        void negativeChoice();

        void postiveChoice();
    }
}
