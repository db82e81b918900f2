package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.GiftAcceptResponse;

/**
 * Result of accepting a gift, with the server response.
 */
public class AcceptGiftEvent {
    private GiftAcceptResponse response;

    public GiftAcceptResponse getResponse() {
        return response;
    }

    public void setResponse(GiftAcceptResponse response) {
        this.response = response;
    }
}
