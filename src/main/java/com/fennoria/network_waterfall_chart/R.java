package com.fennoria.network_waterfall_chart;

public final class R {
  private R() {
  }

  public static final class id {
    public static int back_button = 2131361947;

    public static int footerToolbar = 2131362243;

    public static int frameForVideoView = 2131362248;

    public static int my_list_divider = 2131362415;

    public static int networkWaterfallChartView = 2131362435;

    public static int root = 2131362553;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_network_waterfall_chart = 2131558449;

    private layout() {
    }
  }
}
