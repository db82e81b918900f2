package contract;

/**
 * One card of SimpleActivity's pager: a picture resource, a title text and a description.
 */
public class CardItem {

    private final int resId;
    private final String title;
    private final String description;

    public CardItem(int resId, String title, String description) {
        this.resId = resId;
        this.title = title;
        this.description = description;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
