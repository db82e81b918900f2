package presenter;

/**
 * The screen presenter under the name ChatInfoActivity uses; same as Presenter.
 */
public interface IActivityPresenter extends Presenter {
}
