/*
 * PresenterCallback subclass that holds one ActionMenuPresenter in a final field.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuPresenter;

public final class ActionMenuPresenterHolder extends PresenterCallback {
    public final ActionMenuPresenter presenter;

    public ActionMenuPresenterHolder(ActionMenuPresenter actionMenuPresenter) {
        this.presenter = actionMenuPresenter;
    }
}
