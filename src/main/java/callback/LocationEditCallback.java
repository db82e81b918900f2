package callback;

import app.callback.GuideCallback;

/**
 * GuideCallback under the name LocationEditActivity implements.
 */
public interface LocationEditCallback extends GuideCallback {
}
