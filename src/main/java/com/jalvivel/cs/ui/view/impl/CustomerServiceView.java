package com.jalvivel.cs.ui.view.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivel.cs.config.SysConstant;
import com.jalvivel.cs.model.ICustomerServiceModel;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.entity.CommonQuestionListViewBean;
import com.jalvivel.cs.model.entity.QuestionData;
import com.jalvivel.cs.model.impl.CustomerServiceModelImpl;
import com.jalvivel.cs.utils.CSUtility;
import com.jalvivel.cs.utils.Sdk_Cs_DialogUtil;
import com.jalvivel.foundation.event.FileRevEvent;
import com.jalvivel.foundation.event.NormalEvent;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.callback.BaseResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * The customer service page: three tabs over one content area. "Common questions" shows the FAQ
 * that CSConfig's FAQ url and version point at (kept in a file until the version changes), "send
 * question" holds SendQuestionView on a page stack of its own, so that its edit pages open inside
 * the tab, and "my questions" lists the player's questions, with each one's conversation,
 * evaluation, read mark and appended text or picture. A sent question brings up "my questions"
 * (Go_To_My_Question_Event).
 */
public class CustomerServiceView extends BaseActivityPage implements View.OnClickListener, BaseResultCallbackListener<Object> {

    private static final String TAG = "CustomerServiceView";
    private static final int TAB_FAQ = 0, TAB_SEND = 1, TAB_MY = 2;
    /** Event codes of the model calls made here; 49 is the one the model gives the FAQ. */
    private static final int FAQ = 49, MY_QUESTIONS = 1, READ = 2, DETAIL = 3, EVALUATE = 4, APPEND = 5, PICTURE = 6;
    /** The picture picker for an appended picture; GFCustomerActivity relays its result as a FileRevEvent. */
    private static final int PICK_APPEND_PICTURE = 1000;

    private final ICustomerServiceModel model = new CustomerServiceModelImpl();

    private View[] mTabViews, mTabLines, mTabContents;
    private View mCloseView, mDetailBackView;
    private int mCurrentTab = -1;

    private ListView mFaqListView;
    private TextView mFaqEmptyView;
    private boolean mFaqLoaded, mFaqDownloading;

    private PageManager mSendManager;

    private View mMyListLayout, mDetailLayout;
    private ListView mMyQuestionListView;
    private TextView mMyQuestionEmptyView;
    private final List<JSONObject> mMyQuestions = new ArrayList<>();
    private MyQuestionAdapter mMyQuestionAdapter;

    private TextView mDetailTitle, mDetailType, mDetailRole, mDetailTime, mDetailState, mEvaluatedView;
    private LinearLayout mRecordContainer;
    private Button mEvaluateButton, mAddFileButton, mSendAppendButton;
    private EditText mAppendEdit;
    private JSONObject mDetail;
    private String mReadId;
    private String mAppendFilePath;
    /** The pictures of the record being opened, downloaded one after the other. */
    private JSONArray mPictureUrls;
    private final List<Uri> mPictures = new ArrayList<>();

    public CustomerServiceView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(context, "ft_cs_sdk_dock_customer_service_center_page"), context, manager, activity, true);
    }

    @Override
    public void setView() {
        mTabViews = new View[]{getView("ft_cs_sdk_id_common_question_text_view"),
                getView("ft_cs_sdk_id_send_question_text_view"), getView("ft_cs_sdk_id_my_question_text_view")};
        mTabLines = new View[]{getView("ft_cs_sdk_id_common_question_line"),
                getView("ft_cs_sdk_id_send_question_line"), getView("ft_cs_sdk_id_my_question_line")};
        mTabContents = new View[]{getView("ft_cs_sdk_id_common_question_list_view_linear_layout"),
                getView("ft_cs_sdk_submit_group"), getView("ft_cs_sdk_listView_LlId")};
        for (View tab : mTabViews) {
            tab.setOnClickListener(this);
        }
        mCloseView = getView("ft_cs_sdk_closeCustomerCenterBtnId");
        mCloseView.setOnClickListener(this);

        mFaqListView = (ListView) getView("ft_cs_sdk_common_question_list_view");
        mFaqEmptyView = (TextView) getView("ft_cs_sdk_common_question_is_null_id");

        mMyListLayout = getView("ft_cs_sdk_id_my_question_list_layout");
        mMyQuestionListView = (ListView) getView("ft_cs_sdk_id_my_question_list_view");
        mMyQuestionEmptyView = (TextView) getView("ft_cs_sdk_my_question_is_null_id");
        mMyQuestionAdapter = new MyQuestionAdapter();
        mMyQuestionListView.setAdapter(mMyQuestionAdapter);
        mMyQuestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(mMyQuestions.get(position));
            }
        });

        mDetailLayout = getView("ft_cs_sdk_questiondetails");
        mDetailTitle = (TextView) getView("ft_cs_sdk_question_number_total");
        mDetailType = (TextView) getView("ft_cs_sdk_question_type_total");
        mDetailRole = (TextView) getView("ft_cs_sdk_question_role_name_total");
        mDetailTime = (TextView) getView("ft_cs_sdk_question_create_time");
        mDetailState = (TextView) getView("ft_cs_sdk_myquestion_stateTvId");
        mRecordContainer = (LinearLayout) getView("ft_cs_sdk_question_dialog_list");
        mEvaluateButton = (Button) getView("ft_cs_sdk_myquestion_evaluateBtnId");
        mEvaluatedView = (TextView) getView("ft_cs_sdk_myquestion_evaluatedTvId");
        mAppendEdit = (EditText) getView("ft_cs_sdk_dialog_edit");
        mAddFileButton = (Button) getView("ft_cs_sdk_dialog_addfile");
        mSendAppendButton = (Button) getView("ft_cs_sdk_dialog_send");
        mDetailBackView = getView("ft_cs_sdk_customer_back");
        mDetailBackView.setOnClickListener(this);
        mEvaluateButton.setOnClickListener(this);
        mAddFileButton.setOnClickListener(this);
        mSendAppendButton.setOnClickListener(this);

        selectTab(TAB_FAQ);
    }

    private void selectTab(int tab) {
        mCurrentTab = tab;
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == tab);
            mTabLines[i].setVisibility(i == tab ? View.VISIBLE : View.INVISIBLE);
            mTabContents[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
        }
        if (tab == TAB_FAQ && !mFaqLoaded) {
            loadFaq();
        } else if (tab == TAB_SEND && mSendManager == null) {
            mSendManager = new PageManager((ViewGroup) mTabContents[TAB_SEND]);
            mSendManager.addPage(new SendQuestionView(context, mSendManager, activity));
        } else if (tab == TAB_MY) {
            showDetail(false);
            loadMyQuestions();
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabViews.length; i++) {
            if (v == mTabViews[i]) {
                selectTab(i);
                return;
            }
        }
        if (v == mCloseView) {
            quit();
        } else if (v == mDetailBackView) {
            showDetail(false);
            loadMyQuestions();
        } else if (v == mEvaluateButton) {
            showEvaluateDialog();
        } else if (v == mAddFileButton) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    PICK_APPEND_PICTURE);
        } else if (v == mSendAppendButton) {
            sendAppend();
        }
    }

    /** The send tab's own pages and the question details go back first. */
    @Override
    public void goBack() {
        if (mCurrentTab == TAB_SEND && mSendManager != null && mSendManager.getPageCount() > 1) {
            mSendManager.getTopPage().goBack();
        } else if (mCurrentTab == TAB_MY && mDetailLayout.getVisibility() == View.VISIBLE) {
            showDetail(false);
            loadMyQuestions();
        } else {
            super.goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSendManager != null) {
            mSendManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSendManager != null) {
            mSendManager.onPause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mSendManager != null) {
            mSendManager.removeAllPages();
        }
    }

    public void onEventMainThread(NormalEvent event) {
        if ("Go_To_My_Question_Event".equals(event.getTag())) {
            selectTab(TAB_MY);
        }
    }

    public void onEventMainThread(FileRevEvent event) {
        if (mDetail != null && !TextUtils.isEmpty(event.getFilePath())) {
            mAppendFilePath = event.getFilePath();
            mAddFileButton.setText(getString("ft_cs_sdk_havesendfile"));
        }
    }

    // ---- FAQ ----

    /** The saved FAQ file serves while its version is the configured one; otherwise it is downloaded. */
    private void loadFaq() {
        String version = CSConfig.getInstance().getFaqVer();
        if (!TextUtils.isEmpty(version) && version.equals(model.getFAQVersionFromSharedPreference(context))) {
            mFaqDownloading = false;
            model.getFaqJsonWithFile(context, this);
        } else {
            downloadFaq();
        }
    }

    private void downloadFaq() {
        CSConfig config = CSConfig.getInstance();
        if (TextUtils.isEmpty(config.getFaqUrl())) {
            showFaqMessage("ft_cs_sdk_common_question_error");
            return;
        }
        mFaqDownloading = true;
        Sdk_Cs_DialogUtil.showProgressDialog(context);
        // the model appends the version
        model.getFaqJsonWithURL(context, config.getFaqUrl() + "/service/faq/" + config.getGameId() + ".json?v=",
                config.getFaqVer(), this);
    }

    /** {"version":..,"list":[{"ID","Question","Answer"},...]} */
    private void onFaq(String json) {
        if (TextUtils.isEmpty(json) && !mFaqDownloading) {
            downloadFaq();
            return;
        }
        JSONObject faq = parse(json);
        JSONArray list = faq == null ? null : faq.getJSONArray("list");
        if (list == null) {
            showFaqMessage("ft_cs_sdk_common_question_error");
            return;
        }
        if (mFaqDownloading) {
            model.saveFAQVersion(context);
        }
        mFaqLoaded = true;
        List<CommonQuestionListViewBean> questions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            questions.add(new CommonQuestionListViewBean(item.getString("ID"), item.getString("Question"), item.getString("Answer")));
        }
        final FaqAdapter adapter = new FaqAdapter(questions);
        mFaqListView.setAdapter(adapter);
        mFaqListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggle(position);
            }
        });
        mFaqEmptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        mFaqEmptyView.setText(getString("ft_cs_sdk_common_question_empty"));
    }

    private void showFaqMessage(String name) {
        mFaqEmptyView.setVisibility(View.VISIBLE);
        mFaqEmptyView.setText(getString(name));
    }

    // ---- my questions ----

    /** {serviceCustomDomain}/service/feedback/v2/{call}?gameid=..&passport=..[&id=..] */
    private String myQuestionUrl(String call, String id) {
        CSConfig config = CSConfig.getInstance();
        return config.getServiceCustomDomain() + "/service/feedback/v2/" + call
                + "?gameid=" + Uri.encode(config.getGameId()) + "&passport=" + Uri.encode(config.getPassport())
                + (id == null ? "" : "&id=" + Uri.encode(id));
    }

    private boolean canReachService() {
        if (TextUtils.isEmpty(CSConfig.getInstance().getServiceCustomDomain())) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_customer_network_time_out"));
            return false;
        }
        return true;
    }

    private void loadMyQuestions() {
        if (!canReachService()) {
            return;
        }
        Sdk_Cs_DialogUtil.showProgressDialog(context);
        model.getMyQuestionDataWithURL(context, myQuestionUrl("list.do", null) + "&lastid=0", MY_QUESTIONS, this);
    }

    /** {"list":[{"id","title","type","subtype","status","unread","evaluate","createtime"},...]} */
    private void showMyQuestions(JSONObject obj) {
        mMyQuestions.clear();
        JSONArray list = obj == null ? null : obj.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            mMyQuestions.add(list.getJSONObject(i));
        }
        mMyQuestionAdapter.notifyDataSetChanged();
        mMyQuestionEmptyView.setVisibility(mMyQuestions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A question with replies not seen yet is marked read as it opens. */
    private void openDetail(JSONObject question) {
        String id = question.getString("id");
        if (question.getIntValue("unread") == 1) {
            mReadId = id;
            model.sendMyQuestionRead(context, myQuestionUrl("read.do", id), READ, this);
        }
        mAppendFilePath = null;
        mAddFileButton.setText(getString("ft_cs_sdk_havenotsendfile"));
        mAppendEdit.setText("");
        loadDetail(id);
    }

    private void loadDetail(String id) {
        Sdk_Cs_DialogUtil.showProgressDialog(context);
        model.getMyQuestionDetailRecord(context, myQuestionUrl("detail.do", id), DETAIL, this);
    }

    private void showDetail(boolean show) {
        mDetailLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mMyListLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        if (!show) {
            mDetail = null;
        }
    }

    /**
     * {"id","title","type","subtype","servername","rolename","status","evaluate","createtime",
     * "records":[{"from":"me"|"cs","content","time","pics":[url,...]},...]}
     */
    private void showDetailData(JSONObject detail) {
        mDetail = detail;
        showDetail(true);
        int type = detail.getIntValue("type");
        String typeText = QuestionData.getTypeText(context, type);
        String subTypeText = QuestionData.newInstance(context).getSubTypeText(context, type, detail.getIntValue("subtype"));
        mDetailTitle.setText("#" + detail.getString("id") + " " + detail.getString("title"));
        mDetailType.setText(CSUtility.emptyStringIfNull(typeText)
                + (TextUtils.isEmpty(subTypeText) ? "" : " / " + subTypeText));
        mDetailRole.setText(CSUtility.emptyStringIfNull(detail.getString("servername")) + "  "
                + CSUtility.emptyStringIfNull(detail.getString("rolename")));
        mDetailTime.setText(detail.getString("createtime"));
        mDetailState.setText(stateText(detail));

        mRecordContainer.removeAllViews();
        JSONArray records = detail.getJSONArray("records");
        for (int i = 0; records != null && i < records.size(); i++) {
            final JSONObject record = records.getJSONObject(i);
            String layout = "cs".equals(record.getString("from"))
                    ? "ft_cs_sdk_question_detail_dialog_you" : "ft_cs_sdk_question_detail_dialog_me";
            View row = LayoutInflater.from(context).inflate(ReflectResourcer.getLayoutId(context, layout), mRecordContainer, false);
            ((TextView) row.findViewById(ReflectResourcer.getViewId(context, "ft_cs_sdk_respond"))).setText(record.getString("content"));
            ((TextView) row.findViewById(ReflectResourcer.getViewId(context, "ft_cs_sdk_respond_time"))).setText(record.getString("time"));
            TextView attachment = (TextView) row.findViewById(ReflectResourcer.getViewId(context, "ft_cs_sdk_attachment_hint_text"));
            final JSONArray pics = record.getJSONArray("pics");
            if (pics != null && !pics.isEmpty()) {
                attachment.setVisibility(View.VISIBLE);
                attachment.setText(String.format(getString("ft_cs_sdk_attachment_count"), pics.size()));
                attachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPictureUrls = pics;
                        mPictures.clear();
                        downloadPicture();
                    }
                });
            } else {
                attachment.setVisibility(View.GONE);
            }
            mRecordContainer.addView(row);
        }

        // an answered question may be evaluated once
        int evaluate = detail.getIntValue("evaluate");
        String[] labels = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_evaluate_type"));
        mEvaluateButton.setVisibility(detail.getIntValue("status") == 1 && evaluate == 0 ? View.VISIBLE : View.GONE);
        if (evaluate > 0 && evaluate <= labels.length) {
            mEvaluatedView.setVisibility(View.VISIBLE);
            mEvaluatedView.setText(String.format(getString("ft_cs_sdk_evaluated"), labels[labels.length - evaluate]));
        } else {
            mEvaluatedView.setVisibility(View.GONE);
        }
    }

    private String stateText(JSONObject question) {
        return getString(question.getIntValue("status") == 1 ? "ft_cs_sdk_myQuestionDealedStr" : "ft_cs_sdk_myQuestionDealingStr");
    }

    /** The labels run from best to worst; the score is 1 for the worst. */
    private void showEvaluateDialog() {
        final String[] labels = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_evaluate_type"));
        new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mDetail == null) {
                    return;
                }
                Sdk_Cs_DialogUtil.showProgressDialog(context);
                model.sendMyQuestionEvaluate(context, myQuestionUrl("evaluate.do", mDetail.getString("id"))
                        + "&score=" + (labels.length - which), EVALUATE, CustomerServiceView.this);
            }
        }).create().show();
    }

    private void sendAppend() {
        String content = mAppendEdit.getText().toString().trim();
        if (mDetail == null) {
            return;
        }
        if (content.isEmpty()) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_question_append_content_null"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        File file = mAppendFilePath == null ? null : new File(mAppendFilePath);
        Sdk_Cs_DialogUtil.showProgressDialog(context);
        model.sendMyQuestionDetailAppend(context, myQuestionUrl("append.do", mDetail.getString("id")), params,
                file == null ? null : file.getName(), file, APPEND, this);
    }

    /** Downloads the next picture of mPictureUrls; with all of them in, the viewer opens. */
    private void downloadPicture() {
        if (mPictures.size() == mPictureUrls.size()) {
            manager.addPage(new ImageViewPager<>(context, manager, activity, new ArrayList<>(mPictures), 0));
            return;
        }
        int index = mPictures.size();
        String name = mDetail.getString("id") + "_" + Math.abs(mPictureUrls.getString(index).hashCode()) + "_"
                + SysConstant.MY_QUESTION_DETAIL_ATTACH_FILE_NAME;
        Sdk_Cs_DialogUtil.showProgressDialog(context);
        model.getPicWithURL(context, mPictureUrls.getString(index), new File(context.getCacheDir(), "cs_pictures").getPath(),
                name, PICTURE, this);
    }

    // ---- answers ----

    @Override
    public void onSuccess(Object result, int requestType, String url) {
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        if (requestType == FAQ) {
            onFaq((String) result);
            return;
        }
        if (requestType == PICTURE) {
            mPictures.add(Uri.fromFile((File) result));
            downloadPicture();
            return;
        }
        JSONObject answer = parse((String) result);
        if (answer == null || answer.getIntValue("code") != 0) {
            ToastUtil.showMessage(context, answer == null ? getString("ft_cs_sdk_customer_network_time_out") : answer.getString("msg"));
            return;
        }
        switch (requestType) {
            case MY_QUESTIONS:
                showMyQuestions(answer.getJSONObject("obj"));
                break;
            case READ:
                for (JSONObject question : mMyQuestions) {
                    if (question.getString("id").equals(mReadId)) {
                        question.put("unread", 0);
                    }
                }
                mMyQuestionAdapter.notifyDataSetChanged();
                break;
            case DETAIL:
                showDetailData(answer.getJSONObject("obj"));
                break;
            case EVALUATE:
                if (mDetail != null) {
                    loadDetail(mDetail.getString("id"));
                }
                break;
            case APPEND:
                mAppendEdit.setText("");
                mAppendFilePath = null;
                mAddFileButton.setText(getString("ft_cs_sdk_havenotsendfile"));
                if (mDetail != null) {
                    loadDetail(mDetail.getString("id"));
                }
                break;
        }
    }

    @Override
    public void onError(Call call, String code, Exception e, int requestType, String url) {
        LogProxy.e(TAG, "request " + requestType + " failed, code=" + code + ": " + e);
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        if (requestType == FAQ) {
            showFaqMessage("ft_cs_sdk_common_question_error");
        } else {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_customer_network_time_out"));
        }
    }

    private static JSONObject parse(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            LogProxy.e(TAG, "not json: " + json);
            return null;
        }
    }

    private View inflateRow(String layoutName, View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(context).inflate(ReflectResourcer.getLayoutId(context, layoutName), parent, false);
    }

    private TextView text(View row, String idName) {
        return (TextView) row.findViewById(ReflectResourcer.getViewId(context, idName));
    }

    /** FAQ entries; a tap shows or hides the answer. */
    private class FaqAdapter extends BaseAdapter {
        private final List<CommonQuestionListViewBean> questions;
        private final Set<Integer> opened = new HashSet<>();

        FaqAdapter(List<CommonQuestionListViewBean> questions) {
            this.questions = questions;
        }

        void toggle(int position) {
            if (!opened.remove(position)) {
                opened.add(position);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = inflateRow("ft_cs_sdk_common_questions_item", convertView, parent);
            text(row, "ft_cs_sdk_common_text_title").setText(questions.get(position).getQuestion());
            TextView answer = text(row, "ft_cs_sdk_common_text_answer");
            answer.setText(questions.get(position).getAnswer());
            answer.setVisibility(opened.contains(position) ? View.VISIBLE : View.GONE);
            return row;
        }
    }

    /** The player's questions, newest first, with their state and a mark for unseen replies. */
    private class MyQuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMyQuestions.size();
        }

        @Override
        public Object getItem(int position) {
            return mMyQuestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = inflateRow("ft_cs_sdk_dock_customer_my_questions_item", convertView, parent);
            JSONObject question = mMyQuestions.get(position);
            text(row, "ft_cs_sdk_id_my_question_title_text_view").setText(question.getString("title"));
            text(row, "ft_cs_sdk_id_my_question_created_time_text_view").setText(question.getString("createtime"));
            text(row, "ft_cs_sdk_myquestion_stateTvId").setText(stateText(question));
            row.findViewById(ReflectResourcer.getViewId(context, "ft_cs_sdk_id_my_question_server_flag"))
                    .setVisibility(question.getIntValue("unread") == 1 ? View.VISIBLE : View.INVISIBLE);
            return row;
        }
    }
}
