package com.obbedex.ft_tipsdialog;

public final class R {

	 public static final class color {
		 private color(){
			 
		 }
	        public static final int ft_tipsdialog_black=0x7f0600e8;
	        public static final int ft_tipsdialog_blue=0x7f0600e9;
	        public static final int ft_tipsdialog_transparent=0x7f0600ea;
	        public static final int ft_tipsdialog_white=0x7f0600eb;
	    }

	  
	    public static final class dimen {
	    	private dimen(){
				 
			 }
	        public static final int ft_tipsdialog_font_size14=0x7f070152;
	        public static final int ft_tipsdialog_font_size16=0x7f070153;
	    }

	   
	    public static final class drawable {
	    	private drawable(){
				 
			 }
	    	public static final int ft_dialog_scrollbar_style=0x7f08017c;
	    	public static final int ft_tipsdialog_button_selector=0x7f080187;
	    	public static final int ft_tipsdialog_sdk_button_background=0x7f080188;
	    	public static final int ft_tipsdialog_sdk_button_press=0x7f080189;
	    	public static final int ft_tipsdialog_sdk_edittext_backgroud_with_roundcorner=0x7f08018a;
	    	
	    }

	   
	    public static final class id {
	    	private id(){
				 
			 }
	    	public static final int ft_ftdialog_normal_content=0x7f0902b9;
	        public static final int ft_ftdialog_normal_content_layout=0x7f0902ba;
	        public static final int ft_tipsdialog_divide_ngandpt=0x7f0902bc;
	        public static final int ft_tipsdialog_no_back_content=0x7f0902bd;
	        public static final int ft_tipsdialog_no_back_message=0x7f0902be;
	        public static final int ft_tipsdialog_no_back_negativeButton=0x7f0902bf;
	        public static final int ft_tipsdialog_no_back_positiveButton=0x7f0902c0;
	        public static final int ft_tipsdialog_no_back_title=0x7f0902c1;
	        public static final int ft_tipsdialog_title_image=0x7f0902c2;
	    }

	   
	    public static final class layout {
	    	private layout(){
				 
			 }
	    	public static final int ft_ftdialog_layout=0x7f0c009b;
	        public static final int ft_tipsdialog_base_dialog=0x7f0c009d;
	        public static final int ft_tipsdialog_base_dialog_v2=0x7f0c009e;
	        public static final int ft_tipsdialog_tips_dialog=0x7f0c009f;
	    }

	    
	    public static final class style {
	    	private style(){
	    		
	    	}
	        public static final int ft_tipsdialog_basestyle_Dialog=0x7f0e0212;
	    }

	    private R() {
	    	
	    }
	}
