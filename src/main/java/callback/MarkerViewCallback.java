package callback;

import app.callback.MarkerView;

/**
 * MarkerView under the name ProfileActivity implements.
 */
public interface MarkerViewCallback extends MarkerView {
}
