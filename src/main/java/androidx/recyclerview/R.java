package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static int fastScrollEnabled = 0x7f0301c1;

    public static int fastScrollHorizontalThumbDrawable = 0x7f0301c2;

    public static int fastScrollHorizontalTrackDrawable = 0x7f0301c3;

    public static int fastScrollVerticalThumbDrawable = 0x7f0301c4;

    public static int fastScrollVerticalTrackDrawable = 0x7f0301c5;

    public static int layoutManager = 0x7f0302be;

    public static int recyclerViewStyle = 0x7f0303d9;

    public static int reverseLayout = 0x7f0303e0;

    public static int spanCount = 0x7f030419;

    public static int stackFromEnd = 0x7f03045b;

    private attr() {}
  }

  public static final class dimen {
    public static int fastscroll_default_thickness = 0x7f060090;

    public static int fastscroll_margin = 0x7f060091;

    public static int fastscroll_minimum_range = 0x7f060092;

    public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f06009a;

    public static int item_touch_helper_swipe_escape_max_velocity = 0x7f06009b;

    public static int item_touch_helper_swipe_escape_velocity = 0x7f06009c;

    private dimen() {}
  }

  public static final class id {
    public static int item_touch_helper_previous_elevation = 0x7f080114;

    private id() {}
  }

  public static final class styleable {
    public static int RecyclerView_android_clipToPadding = 1;

    public static int RecyclerView_android_descendantFocusability = 2;

    public static int RecyclerView_android_orientation;

    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903489, 2130903490,
      2130903491, 2130903492, 2130903493, 2130903742, 2130904032, 2130904089, 2130904155};

    public static int RecyclerView_fastScrollEnabled = 3;

    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static int RecyclerView_layoutManager = 8;

    public static int RecyclerView_reverseLayout = 9;

    public static int RecyclerView_spanCount = 10;

    public static int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}
