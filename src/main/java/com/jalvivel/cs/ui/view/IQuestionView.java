package com.jalvivel.cs.ui.view;

import com.jalvivel.cs.model.entity.HotQuestionBean;
import com.jalvivel.cs.model.entity.RoleEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The question form as the customer service presenter sees it.
 */
public interface IQuestionView {

    void showError(String error, int errno);

    void showSuccess();

    void showUserVipInfo(Map<String, String> stringStringMap);

    /** The three lists run in step: entry i of the names belongs to roleEntityArrayList[i]. */
    void requestServerAndRoleSuccess(ArrayList<RoleEntity> roleEntityArrayList, ArrayList<String> roleNamesList, ArrayList<String> serverNamesList);

    void requestServerAndRoleFail(String errormsg);

    void requestHotQuestionSuccess(HotQuestionBean hotQuestionBean);

    void requestHotQuestionFail(String error);
}
