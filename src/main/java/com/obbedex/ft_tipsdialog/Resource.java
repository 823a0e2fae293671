/*
 * String names of the module's resources. They are passed to ReflectResourceId so that
 * FTDialog.Builder looks up style, layout and view ids by name at runtime instead of using the
 * constants in R. Each value equals its field name, and every id, layout and style name here
 * matches a same-named constant in R.
 */
package com.obbedex.ft_tipsdialog;

public final class Resource {
    
    public static final class color {


    }

  
    /**
     * View names looked up inside the inflated ft_ftdialog_layout; they must stay in step with the
     * view ids in that layout for the findViewById calls in Builder.create.
     */
    public static final class id {

        /**
         * Plain message view, used for text within FTDialogUtil.textLimit.
         */
        public static final String ft_ftdialog_normal_content="ft_ftdialog_normal_content";
    	/**
    	 * Divider between the buttons, hidden when either button has no text.
    	 */
    	public static final String ft_tipsdialog_divide_ngandpt="ft_tipsdialog_divide_ngandpt";
    	/**
    	 * Scroll container, made visible for messages longer than the limit.
    	 */
    	public static final String ft_tipsdialog_no_back_content="ft_tipsdialog_no_back_content";
    	public static final String ft_tipsdialog_no_back_message="ft_tipsdialog_no_back_message";
    	public static final String ft_tipsdialog_no_back_negativeButton="ft_tipsdialog_no_back_negativeButton";
    	public static final String ft_tipsdialog_no_back_positiveButton="ft_tipsdialog_no_back_positiveButton";
    	public static final String ft_tipsdialog_no_back_title="ft_tipsdialog_no_back_title";
        public static final String ft_tipsdialog_title_image="ft_tipsdialog_title_image";
    }

    
    /**
     * FTDialog.Builder inflates ft_ftdialog_layout from this group.
     */
    public static final class layout {

        public static final String ft_ftdialog_layout="ft_ftdialog_layout";
        public static final String ft_tipsdialog_base_dialog="ft_tipsdialog_base_dialog";
        public static final String ft_tipsdialog_base_dialog_v2="ft_tipsdialog_base_dialog_v2";
        public static final String ft_tipsdialog_tips_dialog="ft_tipsdialog_tips_dialog";
        
    }


    /**
     * Theme passed to the FTDialog constructor by Builder.create.
     */
    public static final class style {

    	public static final String ft_tipsdialog_basestyle_Dialog="ft_tipsdialog_basestyle_Dialog";
    }


    public static final class dimen {

    }
    
    /** 数组*/
    public static final class array {

    }
    
    public static final class styleable {

   
    }
    
    /** 动画效果*/
    public static final class anim {

    }
    public static final class drawable {
    }

    /**
     * Names of string resources; unlike the id, layout and style names, these have no matching
     * constant in R.
     */
    public static final class string {
    	
    	public static final String bjmgf_sdk_warn_ok_authent = "bjmgf_sdk_warn_ok_authent";
    	public static final String bjmgf_sdk_warn_ok_try = "bjmgf_sdk_warn_ok_try";
    	public static final String bjmgf_sdk_pay_warn_go_on = "bjmgf_sdk_pay_warn_go_on";
    	public static final String bjmgf_sdk_charge_nct_warn1 = "bjmgf_sdk_charge_nct_warn1";
    	public static final String bjmgf_sdk_charge_tourist_warn1 = "bjmgf_sdk_charge_tourist_warn1";
    	public static final String bjmgf_sdk_charge_nct_warn2= "bjmgf_sdk_charge_nct_warn2";
    	public static final String bjmgf_sdk_charge_tourist_warn2 = "bjmgf_sdk_charge_tourist_warn2";
    	public static final String bjmgf_sdk_normal_auth_force = "bjmgf_sdk_normal_auth_force";
    	public static final String bjmgf_sdk_normal_auth_not_force = "bjmgf_sdk_normal_auth_not_force";
    	public static final String bjmgf_sdk_normal_try_force= "bjmgf_sdk_normal_try_force";
    	public static final String bjmgf_sdk_normal_try_not_force = "bjmgf_sdk_normal_try_not_force";
    	public static final String bjmgf_sdk_cnt_error_invalid_idnumber = "bjmgf_sdk_cnt_error_invalid_idnumber";
    	public static final String bjmgf_sdk_cnt_error_not_match_idnumber= "bjmgf_sdk_cnt_error_not_match_idnumber";
    	public static final String bjmgf_sdk_dock_dialog_btn_cancel_str = "bjmgf_sdk_dock_dialog_btn_cancel_str";
    	public static final String bjmgf_sdk_dock_dialog_btn_ok_str= "bjmgf_sdk_dock_dialog_btn_ok_str";
    	public static final String bjmgf_sdk_floatWindow_accountManager_changeAccountdStr= "bjmgf_sdk_floatWindow_accountManager_changeAccountdStr";
    	public static final String bjmgf_sdk_warn_title= "bjmgf_sdk_warn_title";
    }


}
