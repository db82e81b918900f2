/*
 * Presenter contract for clearing a user's relationships; RelationshipPresenter implements it.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CleanUserRelationshipsRequest;

public interface RelationshipContract extends MvpPresenter {
    void cleanRelationships(CleanUserRelationshipsRequest request);
}
