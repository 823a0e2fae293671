/*
 * Collects the fields of one feedback question and encodes its category choices as numeric codes.
 * setType turns a zero-based type position into a multiple of 100, setSubType adds the sub-type
 * position on top of it, and getTypeText and getSubTypeText reverse that arithmetic to look up
 * display text in string-array resources. setType must run before setSubType, because the sub-type
 * code is built from the current type. Instances come from newInstance, which needs a Context to
 * load the text that means no sub-type.
 */
package com.jalvivel.cs.model.entity;

import android.content.Context;
import android.net.Uri;

import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.List;

public class QuestionData {
    private final String TAG = QuestionData.class.getSimpleName();

    public static final String File_Name = "feedback_file";
    public static final String NORTH_AMERICAN = "NORTH_AMERICAN";
    public static final String EUROPE = "EUROPE";
    public static final String SIN_AND_MALA = "SIN_AND_MALA";

    /**
     * Step between type codes: position 0 maps to 100, position 1 to 200.
     */
    private static final int Base_Value = 100;


    //类型名称
    public static final String[] Question_SubType_Names = new String[]{
            "ft_cs_sdk_question_1_subType",
            "ft_cs_sdk_question_2_subType",
            "ft_cs_sdk_question_3_subType",
            "ft_cs_sdk_question_4_subType",
            "ft_cs_sdk_question_5_subType",
            "ft_cs_sdk_question_6_subType",
            "ft_cs_sdk_question_7_subType",
            "ft_cs_sdk_question_8_subType",
            "ft_cs_sdk_question_9_subType",
            "ft_cs_sdk_question_10_subType",
            "ft_cs_sdk_question_11_subType",
    };

    /**
     * Holds the localized no-sub-type text; a selection equal to it is encoded as sub-type 0.
     */
    private String subType_Null_TextString = "";
    public int typeIndex = -1, subTypeIndex = -1;
    public int type = -1;
    public int subType = -1;
    public String title = "";
    public String content = "";
    public String roleName = "";
    public String roleID = "";
    public String serverName = "";
    public String serverID = "0";
    public List<Uri> imageUris;
    public String fileName = "";
    /**
     * Defaults to NORTH_AMERICAN; setArea accepts any string, not only the three constants.
     */
    private String area = NORTH_AMERICAN;
    public String sort = "1";
    public String phone = "";
    public String qq = "";

    private QuestionData(Context context) {
        subTypeIndex = typeIndex = -1;
        //子类型包含0:null，没意义；选择了子类型，赋值表彰下；
        subType_Null_TextString = context.getString(ReflectResourcer.getStringId(context, "ft_cs_sdk_none"));
    }
    public static QuestionData newInstance(Context context){
        return new QuestionData(context);
    }

    public void setType(int index) {
        this.typeIndex = index;
        // Example: index 2 gives type 300.
        type = Base_Value * (index + 1);
    }

    public void setSubType(int index, String subType) {
        this.subTypeIndex = index;
        //子类型包含0:null，没意义；选择了子类型，赋值表彰下；
        if (subType.equals(subType_Null_TextString)) {
            this.subType = 0;
        } else {
            // Example: with type 300 and sub-type position 1 the code is 302. If setType was not
            // called, type is still -1 and the code equals the position.
            this.subType = type + index + 1;
        }
    }

    @Override
    public String toString() {
        return String.format("type = %s, subType = %s, title = %s, content = %s, roleName = %s, roleID = %s, serviceName = %s, serverID = %s, fileName = %s, super = %s",
                type, subType, title, content, roleName, roleID, serverName, serverID, fileName, super.toString());
    }


    //===================================================== getter setter  =======================================================
    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int index) {
        this.typeIndex = index;
    }

    public static String getTypeText(Context context, int typeI) {
        // Reverses setType: 300 / 100 - 1 gives position 2. Codes below 100, such as the default
        // -1, give a negative index and return null.
        int index = typeI / Base_Value - 1;
        String[] strlist = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_question_type"));

        if (index < 0 || index >= strlist.length) {
            return null;
        }
        return strlist[index];
    }

    public String getSubTypeText(Context context, int typeI, int subTypeI) {
        // Sub-type 0 is the no-sub-type choice from setSubType, returned as its stored text
        // without a lookup.
        if (0 == subTypeI) {
            return subType_Null_TextString;
        }

        // Example: type 300 and sub-type 302 give type position 2 and sub-type position 302 - 300
        // - 1 = 1.
        int index_typeI = typeI / Base_Value - 1;
        int index_subTypeI = subTypeI - typeI - 1;


        String[] subTypeList = getQuestionSubTypes(context, index_typeI);

        if (subTypeList == null || index_subTypeI < 0 || index_subTypeI >= subTypeList.length) {
            return null;
        }
        return subTypeList[index_subTypeI];
    }

    public String[] getQuestionSubTypes(Context context, int curSelectPos) {
        // Positions outside the 11 names return null, which getSubTypeText passes on as null.
        if (curSelectPos < 0 || curSelectPos >= Question_SubType_Names.length) {
            return null;
        }
        String name = Question_SubType_Names[curSelectPos];
        return context.getResources().getStringArray(ReflectResourcer.getArrayId(context, name));
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }
}
