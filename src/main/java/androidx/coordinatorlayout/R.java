package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static final int coordinatorLayoutStyle = 0x7f04016b;

    public static final int keylines = 0x7f0402be;

    public static final int layout_anchor = 0x7f0402cf;

    public static final int layout_anchorGravity = 0x7f0402d0;

    public static final int layout_behavior = 0x7f0402d1;

    public static final int layout_dodgeInsetEdges = 0x7f040302;

    public static final int layout_insetEdge = 0x7f04030c;

    public static final int layout_keyline = 0x7f04030d;

    public static final int statusBarBackground = 0x7f0404ac;

    private attr() {}
  }

  public static final class id {
    public static final int bottom = 0x7f0a00d8;

    public static final int end = 0x7f0a0341;

    public static final int left = 0x7f0a044a;

    public static final int none = 0x7f0a0566;

    public static final int right = 0x7f0a075f;

    public static final int start = 0x7f0a0850;

    public static final int top = 0x7f0a0b36;

    private id() {}
  }

  public static final class style {
    public static final int Widget_Support_CoordinatorLayout = 0x7f1504ec;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CoordinatorLayout = { 0x7f0402be, 0x7f0404ac };

    public static final int[] CoordinatorLayout_Layout = {
      0x010100b3, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f040302, 0x7f04030c, 0x7f04030d
    };

    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static final int CoordinatorLayout_Layout_layout_anchor = 1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static final int CoordinatorLayout_Layout_layout_behavior = 3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    public static final int CoordinatorLayout_keylines = 0;

    public static final int CoordinatorLayout_statusBarBackground = 1;

    private styleable() {}
  }
}
