package bjm.ycsdk;

public final class R {
   private R() {
      // Private Constructor will prevent the Instantiation of this class directly
   }

   public static final class id {
      private id() {
      }

      public static final int btn_no_back_negativeButton;
      public static final int btn_no_back_positiveButton;
      public static final int ll_no_back_content;
      public static final int progress_bar = 2131297030;
      public static final int title = 2131297110;
      public static final int tv_no_back_message;
      public static final int tv_no_back_title;
      public static final int view_divide_ngandpt;

      static {
         btn_no_back_negativeButton = 2131296723;
         btn_no_back_positiveButton = 2131296724;
         ll_no_back_content = 2131297001;
         tv_no_back_message = 2131297123;
         tv_no_back_title = 2131297124;
         view_divide_ngandpt = 2131297134;
      }
   }

   public static final class string {
      private string() {
      }

      public static final int app_name = 2131558428;
      public static final int cn_exit_cancel = 2131558935;
      public static final int cn_exit_confirm = 2131558936;
      public static final int cn_exit_message = 2131558937;
      public static final int cn_exit_title = 2131558938;
      public static final int kr_exit_cancel = 2131559746;
      public static final int kr_exit_confirm = 2131559747;
      public static final int kr_exit_message = 2131559748;
      public static final int kr_exit_title = 2131559749;
      public static final int permission_msg_ko = 2131559833;
      public static final int permission_msg_tw = 2131559835;
      public static final int permission_msg_us = 2131559836;
      public static final int permission_msg_zh = 2131559838;
      public static final int tw_exit_cancel = 2131559920;
      public static final int tw_exit_confirm = 2131559921;
      public static final int tw_exit_message = 2131559922;
      public static final int tw_exit_title = 2131559923;
      public static final int us_exit_cancel = 2131559975;
      public static final int us_exit_confirm = 2131559976;
      public static final int us_exit_message = 2131559977;
      public static final int us_exit_title = 2131559978;
      public static final int yc_version = 2131560056;
   }

   public static final class style {
      private style() {
      }

      public static final int yc_basestyle_Dialog;

      static {
         yc_basestyle_Dialog = 2131624469;
      }
   }

   public static final class drawable {
      private drawable() {
      }

      public static final int notify_panel_notification_icon_bg = 2131231161;
      public static final int yc_dialog_btn_left_pressed = 2131231212;
      public static final int yc_dialog_btn_right_pressed = 2131231213;
   }

   public static final class layout {
      private layout() {
      }

      public static final int yc_dialog_exit_game;

      static {
         yc_dialog_exit_game = 2131493049;
      }
   }
}
