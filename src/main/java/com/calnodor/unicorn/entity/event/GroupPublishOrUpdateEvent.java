package com.calnodor.unicorn.entity.event;

/**
 * Posted when a group post was published or updated. partnerId is the partner member, fromPreview
 * and fromProfilePage tell where it was done.
 */
public class GroupPublishOrUpdateEvent {
    public long partnerId;
    private boolean fromPreview;
    private boolean fromProfilePage;

    public void setPartnerId(long partnerId) {
        this.partnerId = partnerId;
    }

    public boolean isFromPreview() {
        return fromPreview;
    }

    public void setFromPreview(boolean fromPreview) {
        this.fromPreview = fromPreview;
    }

    public boolean isFromProfilePage() {
        return fromProfilePage;
    }

    public void setFromProfilePage(boolean fromProfilePage) {
        this.fromProfilePage = fromProfilePage;
    }
}
