/*
 * Groups attribute id arrays with index constants for positions in them. Each public int[] lists
 * attribute ids in a fixed order, and each constant named Array_attr is the position of one
 * attribute within the array named Array, so a constant only has meaning alongside its array.
 * Several groups declare their index constants out of array order, or before the array itself,
 * which Java allows for compile-time constants. Changing an array's order or length means
 * renumbering every constant that carries its prefix.
 */
package com.sysarix.dombira;

public final class StyleableIds {

    /**
     * Positions 0 to 16 in BaseBanner, one per entry of its 17-element array; for example
     * BaseBanner_bb_textColor is 12, so BaseBanner[12] holds that attribute's id, 2130771999.
     */
    public static final int BaseBanner_bb_scale = 0;
    public static final int BaseBanner_bb_isLoopEnable = 1;
    public static final int BaseBanner_bb_delay = 2;
    public static final int BaseBanner_bb_period = 3;
    public static final int BaseBanner_bb_isAutoScrollEnable = 4;
    public static final int BaseBanner_bb_isSmart = 5;
    public static final int BaseBanner_bb_barColor = 6;
    public static final int BaseBanner_bb_isBarShowWhenLast = 7;
    public static final int BaseBanner_bb_barPaddingLeft = 8;
    public static final int BaseBanner_bb_barPaddingTop = 9;
    public static final int BaseBanner_bb_barPaddingRight = 10;
    public static final int BaseBanner_bb_barPaddingBottom = 11;
    public static final int BaseBanner_bb_textColor = 12;
    public static final int BaseBanner_bb_textSize = 13;
    public static final int BaseBanner_bb_isTitleShow = 14;
    public static final int BaseBanner_bb_isIndicatorShow = 15;
    public static final int BaseBanner_bb_indicatorGravity = 16;
    /**
     * Positions 0 to 8 in the nine-element BaseIndicaorBanner array declared further down.
     */
    public static final int BaseIndicaorBanner_bib_indicatorStyle = 0;
    public static final int BaseIndicaorBanner_bib_indicatorWidth = 1;
    public static final int BaseIndicaorBanner_bib_indicatorHeight = 2;
    public static final int BaseIndicaorBanner_bib_indicatorGap = 3;
    public static final int BaseIndicaorBanner_bib_indicatorSelectColor = 4;
    public static final int BaseIndicaorBanner_bib_indicatorUnselectColor = 5;
    public static final int BaseIndicaorBanner_bib_indicatorCornerRadius = 6;
    public static final int BaseIndicaorBanner_bib_indicatorSelectRes = 7;
    public static final int BaseIndicaorBanner_bib_indicatorUnselectRes = 8;
    /**
     * Two entries, reached through the two constants that follow, at positions 0 and 1.
     */
    public static final int[] AVLoadingIndicatorView = { 2130772013, 2130772014 };
    public static final int AVLoadingIndicatorView_indicator = 0;
    public static final int AVLoadingIndicatorView_indicator_color = 1;
    /**
     * Seventeen ids in position order; entry k pairs with the BaseBanner constant whose value is
     * k.
     */
    public static final int[] BaseBanner = { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
            2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001,
            2130772002, 2130772003 };
    /**
     * Nine ids; entry k pairs with the BaseIndicaorBanner constant valued k.
     */
    public static final int[] BaseIndicaorBanner = { 2130772004, 2130772005, 2130772006, 2130772007, 2130772008,
            2130772009, 2130772010, 2130772011, 2130772012 };
    /**
     * Ten entries, reached through the ten CounterView constants below.
     */
    public static final int[] CounterView = { 16843087, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031,
            2130772032, 2130772033, 2130772034, 2130772035 };
    /**
     * These constants are listed by name rather than by position, yet together they cover 0 to 9
     * once each; for example CounterView_prefix is 1, selecting 2130772027.
     */
    public static final int CounterView_android_text = 0;
    public static final int CounterView_autoStart = 8;
    public static final int CounterView_endValue = 6;
    public static final int CounterView_formatText = 7;
    public static final int CounterView_incrementValue = 4;
    public static final int CounterView_prefix = 1;
    public static final int CounterView_startValue = 5;
    public static final int CounterView_suffix = 2;
    public static final int CounterView_timeInterval = 3;
    public static final int CounterView_type = 9;
    /**
     * Nineteen ids, addressed by the nineteen PullToRefresh constants.
     */
    public static final int[] PullToRefresh = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
            2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
            2130771983, 2130771984, 2130771985, 2130771986 };
    /**
     * Listed by name, these cover positions 0 to 18 exactly once; PullToRefresh_ptrMode is 4, so
     * it reads PullToRefresh[4], which is 2130771972.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * ViewPager and ViewPagerIndicator each hold one id, so their only index constant is 0.
     */
    public static final int[] ViewPager = { 2130772015 };
    public static final int ViewPager_orientation = 0;
    public static final int[] ViewPagerIndicator = { 2130772016 };
    public static final int ViewPagerIndicator_item_count = 0;
    /**
     * Ten ids for interactiveplayerview.
     */
    public static final int[] interactiveplayerview = { 2130772017, 2130772018, 2130772019, 2130772020, 2130772021,
            2130772022, 2130772023, 2130772024, 2130772025, 2130772026 };
    /**
     * These cover 0 to 9 once each; the selected and unselected action constants alternate: 4 and
     * 5 for action 1, 6 and 7 for action 2, 8 and 9 for action 3.
     */
    public static final int interactiveplayerview_durationSize = 1;
    public static final int interactiveplayerview_emptyColor = 2;
    public static final int interactiveplayerview_imageCover = 0;
    public static final int interactiveplayerview_loadedColor = 3;
    public static final int interactiveplayerview_selectedAction1 = 4;
    public static final int interactiveplayerview_selectedAction2 = 6;
    public static final int interactiveplayerview_selectedAction3 = 8;
    public static final int interactiveplayerview_unselectedAction1 = 5;
    public static final int interactiveplayerview_unselectedAction2 = 7;
    public static final int interactiveplayerview_unselectedAction3 = 9;
}
