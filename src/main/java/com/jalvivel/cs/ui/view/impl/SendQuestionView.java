/*
 * Runs the customer-service form where a player files a question: parent and sub type, server,
 * role, title, description, contact fields and up to four images, all gathered in mQuestionData
 * and sent through the presenter. setView wires the views, seeds server and role from CSConfig and
 * may fetch roles and hot questions; each request opens a progress dialog that its IQuestionView
 * callback closes. Text edits run in child pages opened with addViewForResult and return through
 * onViewResult. Picked images arrive as ImageListEvent over EventBus between onAttach and
 * onDetach, and refresh redraws the labels from mQuestionData.
 */
package com.jalvivel.cs.ui.view.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivel.cs.listener.ItemClickListener;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.entity.HotQuestionBean;
import com.jalvivel.cs.model.entity.QuestionData;
import com.jalvivel.cs.model.entity.RoleEntity;
import com.jalvivel.cs.model.entity.SubHotQuestionBean;
import com.jalvivel.cs.model.event.ImageListEvent;
import com.jalvivel.cs.presenter.ICustomerServicePresenter;
import com.jalvivel.cs.presenter.impl.CustomerServicePresenterImpl;
import com.jalvivel.cs.ui.activity.CSHotQuestionWebViewActivity;
import com.jalvivel.cs.ui.adapter.HotQuestionRVAdapter;
import com.jalvivel.cs.ui.adapter.ShowImageAdapter;
import com.jalvivel.cs.ui.decoration.DividerItemDecoration;
import com.jalvivel.cs.ui.view.IQuestionView;
import com.jalvivel.cs.utils.Sdk_Cs_DialogUtil;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.event.NormalEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.language.LanguageHelper;
import com.dratetor.sdkpermission.EasyPermission;
import com.dratetor.sdkpermission.PermissionResultCallBack;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.LocalInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Page shown inside the PageManager stack; it is both the click listener for its own controls and
 * the view side of the presenter created in the constructor.
 */
public class SendQuestionView extends BaseActivityPage implements View.OnClickListener, IQuestionView {

    private static final String TAG = "SendQuestionView";

    //热点问题相关控件
    private View mHotQuestionMoreView, mHotQuestionTitle, mHotQuestionDivider, mHotQuestionRVContainer;
    //热点问题
    private RecyclerView mHotQuestionRv;
    /**
     * Built only when a hot-question response carries at least one item.
     */
    private HotQuestionRVAdapter mHotQuestionRVAdapter;
    /**
     * Parent question type labels; the index a user picks is stored with setType and used again to
     * index this array in refresh, so it must line up with the sub type lists QuestionData
     * returns.
     */
    private String[] mParentQuestionType;
    /**
     * Link for the "more" entry; stays empty until a hot-question response sets it.
     */
    private String mHotQuestionMoreUrl = "";
    //图片选择数量
    private TextView mImageSelectCountTv;
    private View mServerView, mRoleNameView, mQuestionTitleView, mQuestionDetailView,
            mQuestionParentTypeView, mQuestionSubTypeView;
    //问题类型选择
    private TextView mQuestionParentTextView, mSubQuestionTypeTextView;
    //区服选择
    private TextView mSelectAreaTextView;
    //填写服务器名称和角色名称
    private TextView mServerTextView, mRoleNameTextView, mQuestionTitleTextView, mQuestionDetailTextView;
    //问题发送
    private Button mSubmitView;

    //输入后跟进方式
    private TextView mInputPhoneTv, mInputQQTv;
    private View mInputPhoneView, mInputQQView;

    private RecyclerView mShowPictureRecyclerView;
    private View mAddImageView;
    /**
     * Request codes passed to addViewForResult for each edit page and matched in onViewResult to
     * decide which field the returned text fills.
     */
    private final int TYPE_SERVER_NAME = 1, TYPE_ROLE_NAME = 2, TYPE_TITLE = 3, TYPE_DESC = 4, TYPE_PHONE = 5, TYPE_QQ = 6;
    /**
     * Format string that takes the image limit, shown when the user tries to add images with all
     * four slots used.
     */
    private String mMostSelectPicture;

    /**
     * Single record of the question being built; it lives across resumes and, after a successful
     * send, is replaced by a fresh one that keeps only server and role.
     */
    private QuestionData mQuestionData;
    private ShowImageAdapter showPictureAdapter;

    /**
     * Receives this page as its view, so every request made through it reports back to the
     * callbacks below.
     */
    private ICustomerServicePresenter iCustomerServicePresenter = null;

    /**
     * Pen icons open manual entry; the down arrows are shown only when a role list can be fetched.
     */
    private ImageView mInputRoleNameIv, mInputServerNameIv,mInputRoleNameDownIv,mInputServerDownIv;

    /**
     * Hint shown when the first fetched role has been filled in by default.
     */
    private View mShowLatestRoleInfoHint;

    /**
     * Filled by requestServerAndRoleSuccess; the index picked in the server or role dialog is
     * applied to this list, so both name lists are expected to line up with it entry by entry.
     */
    private ArrayList<RoleEntity> roleEntities;
    private ArrayList<String> roleNames;
    private ArrayList<String> serverNames;
    /**
     * Selected image list; the same instance is handed to ShowImageAdapter, the image pager and
     * mQuestionData.imageUris, so adding or clearing here changes what all of them see.
     */
    private List<Uri> uris = new ArrayList<>();

    /**
     * Position of a parent type in mParentQuestionType; picking it, or PREVENT_ADDICTION, shows
     * the upload-ID hint, and page id 1 preselects it.
     */
    private static final int REAL_NAME_CONFIRM_INDEX = 9;

    private TextView  mSendIdHintTv;

    private View mContactMethodView;

    private View mSelectAreaView;

    /**
     * -1 means no area has been chosen yet, so the first pick in showSelectAreaDialog always goes
     * through.
     */
    private int mCurrentAreaType = -1;
    private static final int PREVENT_ADDICTION = 10;
    /**
     * The oversea flag picks which parent type array is loaded; it is read once here, so a later
     * change does not swap the labels.
     */
    public SendQuestionView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(activity, "ft_cs_sdk_send_question"), context, manager, activity, false);
        if (CSConfig.getInstance().isOversea()) {
            mParentQuestionType = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_question_type_oversea"));
        } else {
            mParentQuestionType = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_question_type"));
        }
        iCustomerServicePresenter = new CustomerServicePresenterImpl(context, this);
        mQuestionData = QuestionData.newInstance(context);
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        super.onAttach(viewGroup);
        // The check avoids registering twice when the page is attached again, which EventBus
        // treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        // Applies the configured locale to the image picker and the language helper before setView
        // builds any text, so both show the same language.
        if (CSConfig.getInstance().getLocale() != null) {
            LocalInstance.INSTANCE.locale = CSConfig.getInstance().getLocale();
            LanguageHelper.getInstance().onConfigurationChanged(activity);
        }
    }

    @Override
    public void setView() {
        Log.i("Change_Language","sendquestion view local="+activity.getResources().getConfiguration().locale);
        // initView must run first because every later step touches controls it looks up.
        initView();
        setDefaultRoleServer();
        configShowPictureRecyclerView();
        setSelectedImageCount(0);
        checkToRequestRoleInfo();

        // Page id 1 opens the form with the real-name type already chosen.
        if (CSConfig.getInstance().getPageId() == 1) {
            showRealNameConfirmFail();
        }
        // Hot questions are fetched only for non-oversea builds with the flag on; the progress
        // dialog opened here is closed by requestHotQuestionSuccess or requestHotQuestionFail.
        if (CSConfig.getInstance().isShowHotQuestion() && !CSConfig.getInstance().isOversea()) {
            setHotQuestionVisibility(true);
            iCustomerServicePresenter.requestHotQuestion();
            Sdk_Cs_DialogUtil.showProgressDialog(context);
        } else {
            setHotQuestionVisibility(false);
        }
        // Oversea builds hide the contact block, the picker arrows and the latest-role hint and
        // keep the area selector; other builds drop the area selector.
        if (CSConfig.getInstance().isOversea()) {
            mContactMethodView.setVisibility(View.GONE);
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
            mShowLatestRoleInfoHint.setVisibility(View.GONE);
        } else {
            mSelectAreaView.setVisibility(View.GONE);
        }
        // With both role and server known from config the area selector is hidden in every build,
        // since its only effect is a new role lookup.
        if(!TextUtils.isEmpty(CSConfig.getInstance().getRoleName())&&!TextUtils.isEmpty(CSConfig.getInstance().getServerName())){
            mSelectAreaView.setVisibility(View.GONE);
        }

        // The "tw" language never shows the area selector either.
        if("tw".equals(AppInfoData.getLanguage())){
            mSelectAreaView.setVisibility(View.GONE);
        }

        LogProxy.i(TAG,mAddImageView.getVisibility()+" currentstate");
    }

    /**
     * Looks up every control by resource name and routes all clicks except the add-image button
     * and list items to onClick; the ID hint starts hidden until a type that needs it is picked.
     */
    private void initView() {
        mSubmitView = (Button) getView("ft_cs_sdk_send_file");

        mServerTextView = (TextView) getView("ft_cs_sdk_inputservice");
        mRoleNameTextView = (TextView) getView("ft_cs_sdk_inputname");
        mQuestionTitleTextView = (TextView) getView("ft_cs_sdk_inputtitle");
        mQuestionDetailTextView = (TextView) getView("ft_cs_sdk_inputquestion");

        mQuestionParentTextView = (TextView) getView("ft_cs_sdk_changetype");
        mSubQuestionTypeTextView = (TextView) getView("ft_cs_sdk_none");

        mImageSelectCountTv = (TextView) getView("ft_cs_sdk_image_count");

        mServerView = getView("ft_cs_sdk_selectservice");
        mRoleNameView = getView("ft_cs_sdk_playername");
        mQuestionTitleView = getView("ft_cs_sdk_question_title");
        mQuestionDetailView = getView("ft_cs_sdk_question_detail");
        mQuestionParentTypeView = getView("ft_cs_sdk_idfilechanged");
        mQuestionSubTypeView = getView("ft_cs_sdk_selectpettwo");

        mShowPictureRecyclerView = (RecyclerView) getView("ft_cs_sdk_send_question_image_rv");
        mAddImageView = getView("ft_cs_sdk_send_question_add_image");

        mInputServerNameIv = (ImageView) getView("ft_cs_sdk_input_server_iv");
        mInputRoleNameIv = (ImageView) getView("ft_cs_sdk_input_role_name");
        mMostSelectPicture = getString("ft_cs_sdk_most_select_photo_number");

        mInputServerDownIv = (ImageView) getView("ft_cs_sdk_input_server_down_iv");
        mInputRoleNameDownIv = (ImageView) getView("ft_cs_sdk_input_role_name_down_iv");

        mShowLatestRoleInfoHint = getView("ft_cs_show_latest_role_info_by_default_rl");

        mInputPhoneView = getView("ft_cs_sdk_input_phone_rl");
        mInputPhoneTv = (TextView) getView("ft_cs_sdk_input_phone_hint");
        mInputQQView = getView("ft_cs_sdk_input_qq_rl");
        mInputQQTv = (TextView) getView("ft_cs_sdk_input_qq_hint");

        mSendIdHintTv = (TextView) getView("ft_cs_sdk_please_upload_id_hint_tv");

        mHotQuestionRv = (RecyclerView) getView("ft_cs_sdk_hot_question_recyclerview");
        mHotQuestionMoreView = getView("ft_cs_sdk_hot_question_more");
        mHotQuestionTitle = getView("ft_cs_sdk_hot_question_title_rl");
        mHotQuestionDivider = getView("ft_cs_sdk_hot_question_divider");
        mHotQuestionRVContainer = getView("ft_cs_sdk_hot_question_rv_ll");

        mContactMethodView = getView("ft_cs_sdk_contact_method_ll");

        mSelectAreaView = getView("ft_cs_sdk_select_area");
        mSelectAreaTextView = (TextView) getView("ft_cs_sdk_input_area_tv");

        mInputRoleNameIv.setOnClickListener(this);
        mInputServerNameIv.setOnClickListener(this);
        mServerView.setOnClickListener(this);
        mRoleNameView.setOnClickListener(this);
        mQuestionTitleView.setOnClickListener(this);
        mQuestionDetailView.setOnClickListener(this);
        mQuestionParentTypeView.setOnClickListener(this);
        mQuestionSubTypeView.setOnClickListener(this);

        mSubmitView.setOnClickListener(this);
        mInputPhoneView.setOnClickListener(this);
        mInputQQView.setOnClickListener(this);

        mHotQuestionMoreView.setOnClickListener(this);

        mSendIdHintTv.setVisibility(View.GONE);

        mSelectAreaView.setOnClickListener(this);
    }

    /**
     * 设置区服信息 默认服务器和角色
     */
    private void setDefaultRoleServer() {
        // Server and role come from CSConfig and may be empty; checkToRequestRoleInfo may later
        // replace them with the first fetched role.
        mServerView.setVisibility(View.VISIBLE);
        mRoleNameView.setVisibility(View.VISIBLE);

        mQuestionData.serverID = CSConfig.getInstance().getServerId();
        mQuestionData.serverName = CSConfig.getInstance().getServerName();
        mQuestionData.roleID = CSConfig.getInstance().getRoleId();
        mQuestionData.roleName = CSConfig.getInstance().getRoleName();

        mServerTextView.setText(mQuestionData.serverName);
        mRoleNameTextView.setText(mQuestionData.roleName);
    }

    /**
     * Sets up the horizontal thumbnail strip, the add button that asks for image access before
     * opening the picker, and the tap that opens a full-screen pager over the same list.
     */
    private void configShowPictureRecyclerView() {
        mShowPictureRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        showPictureAdapter = new ShowImageAdapter(uris);
        showPictureAdapter.setDataSetChangeListener(new ShowImageAdapter.DataSetChangeListener() {
            @Override
            public void onDataChanged(List<Uri> uris) {
                Log.i(TAG, "onDataChanged: uri size=" + uris.size());
                // Shows the add button again once a removal brings the list below four; hiding it
                // is done in onEventMainThread.
                if (uris.size() < 4) {
                    mAddImageView.setVisibility(View.VISIBLE);
                }
                setSelectedImageCount(uris.size());
            }
        });
        mShowPictureRecyclerView.setAdapter(showPictureAdapter);
        RecyclerView.ItemAnimator animator = mShowPictureRecyclerView.getItemAnimator();
        // A zero change duration makes item updates redraw without the change animation.
        animator.setChangeDuration(0);

        mAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is stored on the shared tools object first, because the request
                // below is made through getPermission() on that same object.
                BaseSdkTools.getInstance().setPermission(EasyPermission.with((Activity) context, new PermissionResultCallBack() {
                    @Override
                    public void onBasicPermissionSuccess() {
                        // Remaining slots out of four; e.g. with one image attached the picker
                        // allows three more, with four attached it shows the limit toast instead.
                        int selectCurrentCount = 4 - uris.size();
                        if (selectCurrentCount <= 0) {
                            ToastUtil.showMessage(context, String.format(mMostSelectPicture, 4));
                            return;
                        }
                        // Matisse 图片选择
                        Matisse.from(activity)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                .theme(ReflectResourcer.getStyleId(activity, "Matisse_Dracula"))
                                .countable(false)
                                .maxSelectable(selectCurrentCount)
                                .countable(true)
                                .imageEngine(new GlideEngine())
                                .forResult(734);
                    }

                    @Override
                    public void onBasicPermissionFailed() {
                        LogProxy.d(TAG, "permission failed");
                    }

                    @Override
                    public void onBasicPermissionFailedNeedRational() {
                        LogProxy.d(TAG, "permission failed never");
                        ToastUtil.showMessage(context, "请去设置中开启存储权限");
                    }
                }));
                // Android 13 and above ask for the media-images permission; older versions ask for
                // the read and write storage pair.
                BaseSdkTools.getInstance().getPermission()
                        .permissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                        .code(3157)
                        .request();
            }
        });

        showPictureAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The pager gets the same list instance and the tapped position, so it opens on
                // that image.
                ImageViewPager imageViewPager = new ImageViewPager<>(context, manager, activity, uris, position);
                manager.addPage(imageViewPager);
            }
        });
    }

    /**
     * Decides whether to fetch the player's roles: role and server known from config lock the
     * fields and hide every picker icon; no lookup domain only hides the arrows; otherwise the
     * arrows show and a fetch starts unless roles are already loaded.
     */
    private void checkToRequestRoleInfo() {

        if (!TextUtils.isEmpty(CSConfig.getInstance().getRoleName()) && !TextUtils.isEmpty(CSConfig.getInstance().getServerName())) {
            Log.i(TAG, "checkToRequestRoleInfo: already have user data don't request any more , return !");
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameIv.setVisibility(View.INVISIBLE);
            mInputServerNameIv.setVisibility(View.INVISIBLE);

            mShowLatestRoleInfoHint.setVisibility(View.GONE);

            return;
        }

        //没有区服角色请求地址时不请求信息
        if (TextUtils.isEmpty(CSConfig.getInstance().getRequestGameServerAndRoleDomain())){
            Log.i(TAG, "checkToRequestRoleInfo: ServerAndRoleDomain is null ,not hwy's game , reurn !");
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
            return;
        }
        mInputServerDownIv.setVisibility(View.VISIBLE);
        mInputRoleNameDownIv.setVisibility(View.VISIBLE);

        LogProxy.i(TAG,mAddImageView.getVisibility()+" currentstate");
        LogProxy.i(TAG,""+mAddImageView.getWidth()+mAddImageView.getHeight());

        // Roles already loaded, for example when setView runs again, are reused without a new
        // request.
        if (roleEntities == null || roleEntities.size() == 0) {
            // The progress dialog opened here is closed by requestServerAndRoleSuccess or
            // requestServerAndRoleFail.
            iCustomerServicePresenter.requestGameServerAndRole(mQuestionData);
            Sdk_Cs_DialogUtil.showProgressDialog(context);
        }
    }

    /**
     * Fills the count label from a template with the current count and the fixed limit, e.g. a
     * count of 2 passes "2" and "4".
     */
    private void setSelectedImageCount(int count) {
        String originTxt = context.getString(ReflectResourcer.getStringId(context, "ft_cs_sdk_image_count"));
        String formatTxt = String.format(originTxt, String.valueOf(count), String.valueOf(4));
        Log.i(TAG, "setSelectedImageCount: " + originTxt + ",format=" + formatTxt);
        mImageSelectCountTv.setText(formatTxt == null ? "null" : formatTxt);
    }

    @Override
    public void onClick(View v) {
        if (v == mQuestionParentTypeView) {
            showTypedDialog();

        } else if (v == mQuestionSubTypeView) {
            // Sub types depend on the parent type, so their list opens only once a parent type is
            // shown.
            if (!Utility.stringIsEmpty(mQuestionParentTextView.getText().toString())) {
                showSubTypedDialog();
            }

        } else if (v == mQuestionDetailView) {
            // The description editor gets only the current text; its result comes back through
            // onViewResult with TYPE_DESC.
            EditQuestionDescView editQuestionDescView = new EditQuestionDescView(context, manager, activity);

            Bundle bundle = new Bundle();
            bundle.putString("edit", mQuestionDetailTextView.getText().toString());
            manager.addViewForResult(this, editQuestionDescView, TYPE_DESC, bundle);

        } else if (v == mSubmitView) {
            // Rapid repeat taps are dropped so one question is not sent twice.
            if (!Utility.isFastDoubleClick()) {
                submitQuestion();
            }
        } else if (v == mInputRoleNameIv) {
            inputRoleName();
        } else if (v == mInputServerNameIv) {
            inputServerName();
        } else if (v == mServerView) {
            // With no configured server and no fetched list there is nothing to pick, so manual
            // entry opens; otherwise the dialog path runs, which itself does nothing when a server
            // name is configured.
            if (TextUtils.isEmpty(CSConfig.getInstance().getServerName()) && (serverNames == null || serverNames.size() == 0)) {
                inputServerName();
            } else {
                showServerNameDialog();
            }

        } else if (v == mRoleNameView) {
            // Same rule as the server field, applied to role names.
            if (TextUtils.isEmpty(CSConfig.getInstance().getRoleName()) && (roleNames == null || roleNames.size() == 0)) {
                inputRoleName();
            } else {
                showRoleNameDialog();
            }
        } else if (v == mQuestionTitleView) {
            // Title and hint resources are looked up with a language suffix, so each language in
            // use needs its own string entries.
            openEditQuestionView(TYPE_TITLE, Utility.getString("ft_cs_sdk_questiontitle_"+AppInfoData.getLanguage(), context),
                    Utility.getString("ft_cs_sdk_inputquestiontitle_"+AppInfoData.getLanguage(), context), mQuestionTitleTextView.getText().toString(),
                    new EditQuestionTitleView(context, manager, activity));
        } else if (v == mInputPhoneView) {
            EditQuestionPhoneView editQuestionPhoneView = new EditQuestionPhoneView(context, manager, activity);
            openEditQuestionView(TYPE_PHONE, Utility.getString("ft_cs_sdk_contact_phone", context),
                    Utility.getString("ft_cs_sdk_contact_phone_hint", context), mInputPhoneTv.getText().toString(),
                    editQuestionPhoneView);
        } else if (v == mInputQQView) {
            EditQuestionQQView editQuestionQQView = new EditQuestionQQView(context, manager, activity);
            openEditQuestionView(TYPE_QQ, Utility.getString("ft_cs_sdk_contact_QQ", context),
                    Utility.getString("ft_cs_sdk_contact_QQ_hint", context), mInputQQTv.getText().toString(),
                    editQuestionQQView);
        } else if (v == mHotQuestionMoreView) {
            Log.i(TAG, "hot question more url: " + mHotQuestionMoreUrl);
            CSHotQuestionWebViewActivity.startActivity(context, mHotQuestionMoreUrl);
        } else if(v == mSelectAreaView){
            showSelectAreaDialog();
        }
    }


    private void inputRoleName() {

        EditRoleNameView editRoleNameView = new EditRoleNameView(context, manager, activity);
        openEditQuestionView(TYPE_ROLE_NAME, Utility.getString("ft_cs_sdk_rolename_"+AppInfoData.getLanguage(), context),
                Utility.getString("ft_cs_sdk_inputrolename_"+AppInfoData.getLanguage(), context), mRoleNameTextView.getText().toString(),
                editRoleNameView);
    }

    private void inputServerName() {
        EditServerNameView editServerNameView = new EditServerNameView(context, manager, activity);
        openEditQuestionView(TYPE_SERVER_NAME, Utility.getString("ft_cs_sdk_service_"+AppInfoData.getLanguage(), context),
                Utility.getString("ft_cs_sdk_inputservice_"+AppInfoData.getLanguage(), context), mServerTextView.getText().toString(),
                editServerNameView);
    }

    /**
     * Packs title, hint and current text for the child edit page; whatever it returns under "info"
     * is applied in onViewResult according to requestCode.
     */
    private void openEditQuestionView(int requestCode, String title, String desc, String edit, EditQuestionView editView) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putString("edit", edit);
        manager.addViewForResult(this, editView, requestCode, bundle);
    }

    /**
     * Checks type, title and description in that order and stops at the first empty one with its
     * own toast; server, role, phone and QQ may stay empty.
     */
    private void submitQuestion() {
        if (Utility.stringIsEmpty(mQuestionParentTextView.getText().toString())) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_selectquestiontype"));
        } else if (Utility.stringIsEmpty(mQuestionTitleTextView.getText().toString())) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_question_send_title_null"));
        } else if (Utility.stringIsEmpty(mQuestionDetailTextView.getText().toString())) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_question_send_content_null"));
        } else {
            Sdk_Cs_DialogUtil.showProgressDialog(context);
            // The shown texts take over from what was stored, so both manual edits and dialog
            // picks reach the request.
            mQuestionData.serverName = mServerTextView.getText().toString();
            mQuestionData.roleName = mRoleNameTextView.getText().toString();
            mQuestionData.title = mQuestionTitleTextView.getText().toString();
            mQuestionData.content = mQuestionDetailTextView.getText().toString();


            // An empty role id is sent as "" while an empty server id is sent as "0".
            if(TextUtils.isEmpty(mQuestionData.roleID)){
                mQuestionData.roleID = "";
            }

            if(TextUtils.isEmpty(mQuestionData.serverID)){
                mQuestionData.serverID = "0";
            }

            // The image list is attached by reference, the same list the thumbnails show.
            mQuestionData.imageUris = uris;
            iCustomerServicePresenter.submitQuestion(context, mQuestionData);
        }
    }


    /**
     * 询问类型 列表
     */
    private void showTypedDialog() {
        // Choosing a parent type shows the ID hint only for indexes 9 and 10, stores the type and
        // resets the sub type to the first entry of its list.
        new AlertDialog.Builder(context).setItems(mParentQuestionType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == REAL_NAME_CONFIRM_INDEX || which  == PREVENT_ADDICTION) {
                            mSendIdHintTv.setVisibility(View.VISIBLE);
                        } else {
                            mSendIdHintTv.setVisibility(View.GONE);
                        }
                        mQuestionData.setType(which);
                        mQuestionParentTextView.setText(mParentQuestionType[which]);
                        // Resetting to sub type 0 replaces any sub type left from an earlier
                        // parent; an empty sub list gives an empty label.
                        setSubType(0, getSubTypeString(which, 0));
                    }
                }).create().show();
    }

    /**
     * 具体询问问题列表
     */
    private void showSubTypedDialog() {
        // For parent index 1 in oversea builds the last sub type is left out, e.g. five entries
        // show as the first four; picked indexes still match the full list because only the tail
        // is dropped.
        String[] typeSub = mQuestionData.getQuestionSubTypes(context, mQuestionData.typeIndex);
        final String[] finalItems;
        if (mQuestionData.typeIndex == 1 && CSConfig.getInstance().isOversea()) {
            finalItems = Arrays.copyOfRange(typeSub, 0, typeSub.length - 1);
        } else {
            finalItems = typeSub;
        }
        new AlertDialog.Builder(context).setItems(finalItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSubType(which, finalItems[which]);
                    }
                }).create().show();
    }

    /**
     * Keeps the stored sub type and its label in step.
     */
    private void setSubType(int which, String subTypeName) {
        mQuestionData.setSubType(which, subTypeName);
        mSubQuestionTypeTextView.setText(subTypeName);
    }

    /**
     * Returns "" instead of throwing when subType falls outside the list, e.g. index 0 of an empty
     * array.
     */
    private String getSubTypeString(int type, int subType) {
        String[] strings = mQuestionData.getQuestionSubTypes(context, type);
        if (subType >= 0 && subType < strings.length) {
            return strings[subType];
        } else {
            return "";
        }
    }

    /**
     * Lists fetched server names; a pick copies the matching role entry, server and role together,
     * into mQuestionData and redraws.
     */
    private void showServerNameDialog() {

        if(!TextUtils.isEmpty(CSConfig.getInstance().getServerName())){
            Log.i(TAG, "showServerNameDialog: already have user data");
            return;
        }

        if (serverNames == null || serverNames.size() == 0) {
            Log.i(TAG, "showServerNameDialog: user has no data");
            return;
        }
        // toArray fills the presized array in list order, so which maps straight to the same
        // position in roleEntities.
        String[] strings = new String[serverNames.size()];
        final String[] array = serverNames.toArray(strings);
        new AlertDialog.Builder(context).setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateRoleData(which);
                refresh();
            }
        }).create().show();
    }

    /**
     * Works like the server dialog: the picked index selects a whole RoleEntity, so choosing a
     * role also changes the server.
     */
    private void showRoleNameDialog() {

        if(!TextUtils.isEmpty(CSConfig.getInstance().getRoleName())){
            Log.i(TAG, "showRoleNameDialog: already have user data");
            return;
        }

        if (roleNames == null || roleNames.size() == 0) {
            Log.i(TAG, "showRoleNameDialog: user has no data");
            return;
        }
        String[] strings = new String[roleNames.size()];
        final String[] array = roleNames.toArray(strings);
        new AlertDialog.Builder(context).setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateRoleData(which);
                refresh();
            }
        }).create().show();
    }

    /**
     * Copies server and role ids and names from one fetched entry; index comes from a dialog built
     * from roleNames or serverNames.
     */
    private void updateRoleData(int index) {
        RoleEntity roleEntity = roleEntities.get(index);
        mQuestionData.serverID = roleEntity.getServerId();
        mQuestionData.serverName = roleEntity.getServerName();
        mQuestionData.roleID = roleEntity.getRoleId();
        mQuestionData.roleName = roleEntity.getRoleName();
    }

    @Override
    public void onViewResult(int requstCode) {
        String result = mBundle.getString("info");
        switch (requstCode) {
            case TYPE_SERVER_NAME:
                mServerTextView.setText(result);
                mQuestionData.serverName = result;
                mQuestionData.serverID = "0";
                break;
            case TYPE_ROLE_NAME:
                mRoleNameTextView.setText(result);
                mQuestionData.roleName = result;
                mQuestionData.roleID = "0";
                break;
            case TYPE_TITLE:
                mQuestionTitleTextView.setText(result);
                mQuestionData.title = result;
                break;
            case TYPE_DESC:
                mQuestionDetailTextView.setText(result);
                mQuestionData.content = result;
                break;
            case TYPE_PHONE:
                mInputPhoneTv.setText(result);
                mQuestionData.phone = result;
                break;
            case TYPE_QQ:
                mInputQQTv.setText(result);
                mQuestionData.qq = result;
                break;
        }
    }

    /**
     * Redraws every text field from mQuestionData, trimming title, server, role and description; a
     * negative type or sub type index clears its label, while images and area are left alone.
     */
    private void refresh() {
        if (!Utility.stringIsEmpty(mQuestionData.title)) {
            mQuestionTitleTextView.setText(mQuestionData.title.trim());
        } else {
            mQuestionTitleTextView.setText("");
        }

        if (!Utility.stringIsEmpty(mQuestionData.serverName)) {
            mServerTextView.setText(mQuestionData.serverName.trim());
        } else {
            mServerTextView.setText("");
        }

        if (!Utility.stringIsEmpty(mQuestionData.roleName)) {
            mRoleNameTextView.setText(mQuestionData.roleName.trim());
        } else {
            mRoleNameTextView.setText("");
        }

        if (!Utility.stringIsEmpty(mQuestionData.content)) {
            mQuestionDetailTextView.setText(mQuestionData.content.trim());
        } else {
            mQuestionDetailTextView.setText("");
        }

        // typeIndex indexes mParentQuestionType directly, so it must stay within that array.
        if (mQuestionData.typeIndex >= 0) {
            mQuestionParentTextView.setText(mParentQuestionType[mQuestionData.typeIndex]);
        } else {
            mQuestionParentTextView.setText("");
        }

        // The sub type label is read again from the full list for the stored index.
        if (mQuestionData.typeIndex >= 0 && mQuestionData.subTypeIndex >= 0) {
            String[] typeSub = mQuestionData.getQuestionSubTypes(context, mQuestionData.typeIndex);
            mSubQuestionTypeTextView.setText(typeSub[mQuestionData.subTypeIndex]);
        } else {
            mSubQuestionTypeTextView.setText("");

        }

        if (!TextUtils.isEmpty(mQuestionData.phone)) {
            mInputPhoneTv.setText(mQuestionData.phone);
        } else {
            mInputPhoneTv.setText("");
        }

        if (!TextUtils.isEmpty(mQuestionData.qq)) {
            mInputQQTv.setText(mQuestionData.qq);
        } else {
            mInputQQTv.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on resume brings the labels back in line with mQuestionData when this page
        // returns to the top.
        refresh();
    }

    @Override
    public void showError(String error, int errno) {
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        // Codes above 500000 go to the shared SDK handler; smaller ones are shown as a toast.
        if (errno > 500000) {
            BaseSdkTools.getInstance().dealErrorCode(context, error, errno);
        } else {
            ToastUtil.showMessage(context, error);
        }
    }

    @Override
    public void showSuccess() {
        LogProxy.d(TAG, "showSuccess");
        ToastUtil.showMessage(context, getString("ft_cs_sdk_question_send_success"));
        String serverName = mQuestionData.serverName;
        String serverID = mQuestionData.serverID;
        String roleName = mQuestionData.roleName;
        String roleId = mQuestionData.roleID;
        mQuestionData = QuestionData.newInstance(context);
        mQuestionData.serverID = serverID;
        mQuestionData.serverName = serverName;
        mQuestionData.roleID = roleId;
        mQuestionData.roleName = roleName;
        setSelectedImageCount(0);
        if (uris.size() != 0) {
            uris.clear();
            showPictureAdapter.notifyDataSetChanged();
        }
        mAddImageView.setVisibility(View.VISIBLE);

        refresh();

        // After one second the progress dialog closes and a Go_To_My_Question_Event is posted on
        // EventBus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Sdk_Cs_DialogUtil.dismissProgressDialog();
                EventBus.getDefault().post(new NormalEvent("Go_To_My_Question_Event"));
            }
        }, 1000);
    }

    @Override
    public void showUserVipInfo(Map<String, String> stringStringMap) {
        dismissProgressDialog();
    }

    @Override
    public void requestServerAndRoleSuccess(ArrayList<RoleEntity> roleEntityArrayList, ArrayList<String> roleNamesList, ArrayList<String> serverNamesList) {
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        Log.i(TAG, "requestServerAndRoleSuccess: entites=" + roleEntityArrayList.size() + ",role size=" + roleNamesList.size() + ",server size=" + serverNamesList.size());
        roleEntities = roleEntityArrayList;
        roleNames = roleNamesList;
        serverNames = serverNamesList;
        if (roleEntityArrayList == null || roleEntityArrayList.size() == 0) {
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);

            mShowLatestRoleInfoHint.setVisibility(View.GONE);

            mQuestionData.serverName = "";
            mQuestionData.serverID = "";
            mQuestionData.roleName = "";
            mQuestionData.roleID = "";
            mServerTextView.setText("");
            mRoleNameTextView.setText("");
            return;
        }
        mInputServerDownIv.setVisibility(View.VISIBLE);
        mInputRoleNameDownIv.setVisibility(View.VISIBLE);

        mShowLatestRoleInfoHint.setVisibility(View.VISIBLE);

        // configFirstRoleInfo only writes mQuestionData; refresh then copies it into the labels.
        configFirstRoleInfo(roleEntityArrayList);

        refresh();
    }

    private void configFirstRoleInfo(ArrayList<RoleEntity> roleEntityArrayList) {
        RoleEntity roleEntity = roleEntityArrayList.get(0);

        mQuestionData.serverName = roleEntity.getServerName();
        mQuestionData.serverID = roleEntity.getServerId();
        mQuestionData.roleName = roleEntity.getRoleName();
        mQuestionData.roleID = roleEntity.getRoleId();

    }

    @Override
    public void requestServerAndRoleFail(String errormsg) {
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        LogProxy.d(TAG, "errormsg:" + errormsg);

        mInputServerDownIv.setVisibility(View.INVISIBLE);
        mInputRoleNameDownIv.setVisibility(View.INVISIBLE);

        mShowLatestRoleInfoHint.setVisibility(View.GONE);
    }

    @Override
    public void requestHotQuestionSuccess(final HotQuestionBean hotQuestionBean) {
        Log.i(TAG, "requestHotQuestionSuccess:"
                + "more= " + hotQuestionBean.getMore()
                + ",name=" + hotQuestionBean.getName()
                + ",data size=" + hotQuestionBean.getData().size());
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        setHotQuestionVisibility(true);
        mHotQuestionMoreUrl = hotQuestionBean.getMore();
        if (hotQuestionBean.getData().size() == 0) {
            mHotQuestionRVContainer.setVisibility(View.GONE);
            return;
        }

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mHotQuestionRv.setLayoutManager(linearLayoutManager);
        mHotQuestionRv.addItemDecoration(dividerItemDecoration);
        mHotQuestionRVAdapter = new HotQuestionRVAdapter(hotQuestionBean.getData());
        mHotQuestionRv.setAdapter(mHotQuestionRVAdapter);
        // Each tap opens the path of the item at that position in the bean's data list.
        mHotQuestionRVAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                SubHotQuestionBean subHotQuestionBean = hotQuestionBean.getData().get(position);
                String url = subHotQuestionBean.getPath();
                Log.i(TAG, "to hot question url=" + url);
                CSHotQuestionWebViewActivity.startActivity(context, url);
            }
        });
    }

    @Override
    public void requestHotQuestionFail(String error) {
        // A failed fetch hides the whole hot question block.
        setHotQuestionVisibility(false);
        Sdk_Cs_DialogUtil.dismissProgressDialog();
    }

    /**
     * EventBus calls this on the main thread for each ImageListEvent posted while the page is
     * registered; a null list means no image was chosen.
     */
    public void onEventMainThread(ImageListEvent event) {
        if (event.getUris() == null) {
            Log.i(TAG, "onEventMainThread: user not select image , return");
            return;
        }
        // Appends to the shared list, so thumbnails, count label and mQuestionData.imageUris all
        // see the new images; at four or more the add button hides.
        uris.addAll(event.getUris());
        setSelectedImageCount(uris.size());
        showPictureAdapter.notifyDataSetChanged();
        if (uris.size() >= 4) {
            Log.i(TAG, "mAddImageView is invisible");
            mAddImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters so a detached page stops receiving image events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogProxy.i(TAG, "send question view detach");
    }

    /**
     * Presets type index 9 with its first sub type and shows the ID hint, the same as tapping that
     * entry in showTypedDialog.
     */
    private void showRealNameConfirmFail() {
        mQuestionData.setType(REAL_NAME_CONFIRM_INDEX);
        mQuestionParentTextView.setText(mParentQuestionType[REAL_NAME_CONFIRM_INDEX]);
        setSubType(0, getSubTypeString(REAL_NAME_CONFIRM_INDEX, 0));
        mSendIdHintTv.setVisibility(View.VISIBLE);
    }

    /**
     * Title, divider and list container are always toggled together.
     */
    private void setHotQuestionVisibility(boolean isShow) {
        if (isShow) {
            mHotQuestionTitle.setVisibility(View.VISIBLE);
            mHotQuestionDivider.setVisibility(View.VISIBLE);
            mHotQuestionRVContainer.setVisibility(View.VISIBLE);
        } else {
            mHotQuestionTitle.setVisibility(View.GONE);
            mHotQuestionDivider.setVisibility(View.GONE);
            mHotQuestionRVContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Area entries come from a language-suffixed array; index 0 and 1 map to fixed area codes and
     * every other index to the third, after which roles are fetched again for that area.
     */
    private void showSelectAreaDialog(){
        final String[] areaType = context.getResources().getStringArray(ReflectResourcer.getArrayId(context,"ft_cs_sdk_question_select_area_type_"+AppInfoData.getLanguage()));
        new AlertDialog.Builder(context).setItems(areaType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-picking the current area does nothing, so no repeat role request is
                        // made.
                        if(mCurrentAreaType == which){
                            return;
                        }
                        mCurrentAreaType = which;


                        if(which == 0){
                            mQuestionData.setArea("EUROPE");
                            mSelectAreaTextView.setText(areaType[0]);
                        }else if(which == 1){
                            mQuestionData.setArea("NORTH_AMERICAN");
                            mSelectAreaTextView.setText(areaType[1]);
                        }else{
                            // Any index from 2 up lands here and shows areaType[2], so the array
                            // needs at least three entries.
                            mQuestionData.setArea("SIN_AND_MALA");
                            mSelectAreaTextView.setText(areaType[2]);
                        }
                        Sdk_Cs_DialogUtil.showProgressDialog(context);
                        iCustomerServicePresenter.requestGameServerAndRole(mQuestionData);
                    }
                }).create().show();
    }


}
