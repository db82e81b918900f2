package styleable;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Attribute arrays of the custom widgets, read by index. Each points at the array aapt builds from
 * res/values/attrs_widgets.xml, where the attributes are declared in index order.
 */
public final class CustomStyleables {
    public static final int[] TopBarAttr = R.styleable.TopBarAttr;
    public static final int[] BottomBtnLayout = R.styleable.BottomBtnLayout;
    public static final int[] AvatarView = R.styleable.AvatarView;
    public static final int[] CommonItem = R.styleable.CommonItem;
    public static final int[] MeCustomItem = R.styleable.MeCustomItem;
    public static final int[] RadiusCardView = R.styleable.RadiusCardView;
    public static final int[] SectorProgressView = R.styleable.SectorProgressView;
    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int[] BannerIndicator = R.styleable.BannerIndicator;
    public static final int[] PagerIndicatorView = R.styleable.PagerIndicatorView;

    private CustomStyleables() {
    }
}
