package com.fennoria.pf_fediverse;

public final class R {
   private R() {
   }

   public static final class id {
      public static int ScrollView01 = 2131361812;
      public static int another_button = 2131361932;
      public static int background_image_view = 2131361950;
      public static int blocking_icon = 2131361969;
      public static int count_linear_layout = 2131362074;
      public static int created_date_text = 2131362077;
      public static int description_text = 2131362104;
      public static int fieldsTable = 2131362214;
      public static int follow_button = 2131362235;
      public static int followed_text = 2131362236;
      public static int follower_count_caption_text = 2131362237;
      public static int follower_count_linear_layout = 2131362238;
      public static int follower_count_text = 2131362239;
      public static int following_count_caption_text = 2131362240;
      public static int following_count_linear_layout = 2131362241;
      public static int following_count_text = 2131362242;
      public static int list = 2131362317;
      public static int list_row_root = 2131362320;
      public static int location_text = 2131362325;
      public static int mutual_icon = 2131362412;
      public static int my_list_divider = 2131362415;
      public static int nameTextView = 2131362420;
      public static int name_text = 2131362424;
      public static int note_count_text = 2131362444;
      public static int profile_edit_button = 2131362522;
      public static int protected_icon = 2131362525;
      public static int refresh = 2131362538;
      public static int screen_name_text = 2131362577;
      public static int send_dm_button = 2131362604;
      public static int send_mention_button = 2131362605;
      public static int toot_count_text = 2131362730;
      public static int tweet_count_caption_text = 2131362752;
      public static int tweet_count_text = 2131362753;
      public static int url_text = 2131362763;
      public static int usericon_image_view = 2131362766;
      public static int valueTextView = 2131362768;
      public static int verified_icon = 2131362769;
      public static int virtual_row = 2131362786;

      private id() {
      }
   }

   public static final class drawable {
      public static int frame = 2131230984;
      public static int frame_without_right = 2131230985;

      private drawable() {
      }
   }

   public static final class layout {
      public static int dialog_instance_announce = 2131558485;
      public static int fragment_mky_profile = 2131558508;
      public static int fragment_mky_profile_fields_table_row = 2131558509;
      public static int fragment_mst_profile = 2131558510;
      public static int fragment_mst_profile_fields_table_row = 2131558511;
      public static int fragment_mst_trend = 2131558512;
      public static int list_row_mst_trend = 2131558525;

      private layout() {
      }
   }

   public static final class string {
      private string() {
      }

      public static int menu_mute = 2132018760;
   }
}
