package banner;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

/**
 * One page of a sample image banner: a drawable resource shown as the page's image.
 */
public class BannerItem extends SimpleBannerInfo {

    private final int resId;

    public BannerItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public Object getXBannerUrl() {
        return resId;
    }
}
