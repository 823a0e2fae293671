package com.jalvivel.cs.model;

import android.content.Context;

import com.jalvivel.cs.model.entity.QuestionData;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.config.FileInput;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 客服操作的接口
 * 其中有些功能直接返回结果，不使用回调
 */
public interface ICustomerServiceModel {
    /**
     * 从本地获取faq的json文件
     * @param context 从本地加载faq的json文件数据
     */
    void getFaqJsonWithFile(Context context, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 在网络获取更新faq的json文件
     * @param context 上下文对象
     * @param version faq的版本号
     */
    void getFaqJsonWithURL(Context context, String version, String passport, BaseResultCallbackListener baseResultCallbackListener);

    /**
     *保存版本号
     * @param context 用于写入数据的文件
     */
    void saveFAQVersion(Context context);

    /**
     * 从SharedPreference获取faq的版本号
     * @param context
     */
    String getFAQVersionFromSharedPreference(Context context);

    /**
     * 从网络获取图片并存储到sd卡中
     * @param context 用于创建文件夹，将获取的bitmap画面保存到本地
     * @param fileName 保存到文件的名称
     * @param serverUrl 获取画面的url地址
     */
    void getPicWithURL(Context context, String fileName, String fileFolder, String  serverUrl, int width, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 请求角色和区服的信息
     * @param passport 用户的exchangepassport
     * @param baseResultCallbackListener 回调的接口
     */
    void requestGameServerAndRole(String passport, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 提交问题
     * @param context
     * @param pagram 问题的参数，其中包括了请求的服务器地址，问题内容，设备信息，用户信息，角色信息
     * @param imageList 图片文件列表
     */
    void submitQues(Context context, QuestionData pagram, List<FileInput> imageList, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * Requests the hot question list; the result is delivered through the callback, in the same
     * way as the other request methods.
     */
    void requestHotQuestion(BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 获取用户提交过的问题
     * @param context
     * @param passport
     * @param lastId
     * @param baseResultCallbackListener
     */
    void getMyQuestionDataWithURL(Context context, String passport, int lastId, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 向服务器请求发送对问题的评价
     * @param context
     * @param passport 玩家的passport
     * @param score 评价的分值
     * @param baseResultCallbackListener 回调接口
     */
    void sendMyQuestionEvaluate(Context context, String passport, int score, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 点击问题
     * @param context
     * @param passport 玩家的passport
     * @param id 用户点击的问题的id
     * @param baseResultCallbackListener 回调接口
     */
    void sendMyQuestionRead(Context context, String passport, int id, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 获取详情列表的数据
     * @param context
     * @param passport
     * @param id 问题的id号
     * @param baseResultCallbackListener
     */
    void getMyQuestionDetailRecord(Context context, String passport, int id, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 发送提问的追加内容
     * @param context
     * @param passport
     * @param param
     * @param content 问题的内容
     * @param file 图片的内容
     * @param count 图片数量的序号
     * @param baseResultCallbackListener
     */
    void sendMyQuestionDetailAppend(Context context, String passport,
                                    Map<String, String> param, String content,
                                    File file, int count,
                                    BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 获取mac地址
     * @param context
     * @return
     */
    String getMac(Context context);
}
