package com.tencent.rtmp.liteavsdk;

public final class R {

  public static final class id {
    public static final int fill = 2131231078;
    public static final int none = 2131231264;

    private id() {}
  }

  public static final class string {
    public static final int a_cache = 2131689496;
    public static final int app_name = 2131689528;
    public static final int bit_rate = 2131689530;
    public static final int close = 2131689556;
    public static final int exit = 2131689575;
    public static final int fps = 2131689594;
    public static final int ijkplayer_dummy = 2131689600;
    public static final int load_cost = 2131689607;
    public static final int media_information = 2131689630;
    public static final int mi__selected_audio_track = 2131689638;
    public static final int mi__selected_subtitle_track = 2131689639;
    public static final int mi__selected_video_track = 2131689640;
    public static final int mi_bit_rate = 2131689641;
    public static final int mi_channels = 2131689642;
    public static final int mi_codec = 2131689643;
    public static final int mi_frame_rate = 2131689644;
    public static final int mi_language = 2131689645;
    public static final int mi_length = 2131689646;
    public static final int mi_media = 2131689647;
    public static final int mi_pixel_format = 2131689648;
    public static final int mi_player = 2131689649;
    public static final int mi_profile_level = 2131689650;
    public static final int mi_resolution = 2131689651;
    public static final int mi_sample_rate = 2131689652;
    public static final int mi_stream_fmt1 = 2131689653;
    public static final int mi_type = 2131689654;
    public static final int recent = 2131689744;
    public static final int sample = 2131689746;
    public static final int seek_cost = 2131689751;
    public static final int seek_load_cost = 2131689752;
    public static final int settings = 2131689753;
    public static final int show_info = 2131689758;
    public static final int tcp_speed = 2131689791;
    public static final int toggle_player = 2131689798;
    public static final int toggle_ratio = 2131689799;
    public static final int toggle_render = 2131689800;
    public static final int tracks = 2131689801;
    public static final int v_cache = 2131689803;
    public static final int vdec = 2131689804;
    public static final int N_A = 2131689472;
    public static final int TrackType_audio = 2131689473;
    public static final int TrackType_metadata = 2131689474;
    public static final int TrackType_subtitle = 2131689475;
    public static final int TrackType_timedtext = 2131689476;
    public static final int TrackType_unknown = 2131689477;
    public static final int TrackType_video = 2131689478;
    public static final int VideoView_ar_16_9_fit_parent = 2131689479;
    public static final int VideoView_ar_4_3_fit_parent = 2131689480;
    public static final int VideoView_ar_aspect_fill_parent = 2131689481;
    public static final int VideoView_ar_aspect_fit_parent = 2131689482;
    public static final int VideoView_ar_aspect_wrap_content = 2131689483;
    public static final int VideoView_ar_match_parent = 2131689484;
    public static final int VideoView_error_button = 2131689485;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131689486;
    public static final int VideoView_error_text_unknown = 2131689487;
    public static final int VideoView_player_AndroidMediaPlayer = 2131689489;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131689490;
    public static final int VideoView_player_IjkMediaPlayer = 2131689491;
    public static final int VideoView_player_none = 2131689492;
    public static final int VideoView_render_none = 2131689493;
    public static final int VideoView_render_surface_view = 2131689494;
    public static final int VideoView_render_texture_view = 2131689495;

    private string() {}
  }

  private R() {}
}
