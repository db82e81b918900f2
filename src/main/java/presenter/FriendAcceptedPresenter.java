package presenter;

/**
 * The screen presenter under the name the friend, match and map screens use; same as Presenter.
 */
public interface FriendAcceptedPresenter extends Presenter {
}
