/*
 * Groups four independent beans from one response: boost, gift, instantChat and lastSubscription.
 * Each stays null unless set, and nothing here requires any of them, so callers have to null-check
 * every getter.
 */
package com.calnodor.unicorn.entity.response;

import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;

public class IAPUploadResponse {
    private IAPBoostBean boost;
    private IAPGiftBean gift;
    private IAPInstantChatBean instantChat;
    /**
     * A single IAPLastSubscriptionBean, not a list, so at most one last subscription is held.
     */
    private IAPLastSubscriptionBean lastSubscription;

    public IAPBoostBean getBoost() {
        return boost;
    }

    public IAPGiftBean getGift() {
        return gift;
    }

    public IAPInstantChatBean getInstantChat() {
        return instantChat;
    }

    public IAPLastSubscriptionBean getLastSubscription() {
        return lastSubscription;
    }

    public void setBoost(IAPBoostBean boost) {
        this.boost = boost;
    }

    public void setGift(IAPGiftBean gift) {
        this.gift = gift;
    }

    public void setInstantChat(IAPInstantChatBean instantChat) {
        this.instantChat = instantChat;
    }

    public void setLastSubscription(IAPLastSubscriptionBean lastSubscription) {
        this.lastSubscription = lastSubscription;
    }
}
