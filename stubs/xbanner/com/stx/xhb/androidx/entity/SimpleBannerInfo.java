// Stand-in for XBanner (com.stx.xhb.androidx.entity.SimpleBannerInfo): only the members this
// project uses. Written from the project's callers.
package com.stx.xhb.androidx.entity;

/**
 * Base for a banner item: supplies the image (url, resource id or other model) of its page.
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
