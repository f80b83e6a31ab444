/*
 * Image button that serves as the view side of the options contract. It starts invisible, attaches
 * to its presenter when added to a window and detaches when removed, and fades in or out as the
 * presenter directs. A click asks the presenter to open a popup built from option items, and a
 * selection is mapped back to its OptionItem by id and passed to the presenter. setPresenter must
 * be called before the view is attached.
 */
package com.allenex.eventicious.ui.common.options;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;

import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

public class OptionsMenuView extends AppCompatImageView implements OptionsContract.View2 {

    private OptionsContract.Presenter presenter;

    private PopupMenu popup;

    public OptionsMenuView(Context context) {
        this(context, null);
    }

    public OptionsMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.optionsViewStyle);
    }

    public OptionsMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stays hidden until the presenter reports a non-empty item list, so an options button
        // with nothing to offer never appears.
        setVisibility(INVISIBLE);
    }

    public void setPresenter(OptionsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Ties the presenter's subscriptions to the window lifetime; the click listener is set
        // only afterwards, so a click cannot reach a presenter that has no view.
        presenter.attachView(this);

        setOnClickListener(v -> presenter.openMenu());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the listener first means no click can call openMenu on a presenter that is
        // being detached.
        setOnClickListener(null);

        presenter.detachView();
    }

    @Override
    public void show() {
        ViewAnimator2.fadeIn(this);
    }

    @Override
    public void hide() {
        ViewAnimator2.fadeOut(this);
    }

    @Override
    public void showMenu(List<OptionItem> items) {
        // Each call builds a new popup and replaces the reference to any earlier one, so hideMenu
        // dismisses only the latest.
        popup = new PopupMenu(getContext(), this, Gravity.BOTTOM);
        for (OptionItem item : items) {
            // The id doubles as the order value, so items are sorted by id: options with ids 3 and
            // 1 appear as 1, then 3.
            popup.getMenu().add(Menu.NONE, item.getId(), item.getId(), item.getTitle());
        }

        popup.setOnMenuItemClickListener(
                item -> {
                    // A linear search maps the clicked item back to its OptionItem, and the first
                    // option with a matching id wins; returning false when nothing matches leaves
                    // the click unhandled.
                    for (OptionItem option : items) {
                        if (option.getId() == item.getItemId()) {
                            presenter.onItemSelected(option);
                            return true;
                        }
                    }

                    return false;
                }
        );

        popup.show();
    }

    @Override
    public void hideMenu() {
        // The null check makes repeated calls, and calls before any showMenu, do nothing.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public void showError(@StringRes int errorRes) {
        // Shows the error text in a dialog with a single OK button; each call builds a new dialog
        // and keeps no reference to it.
        new AlertDialog.Builder(getContext())
                .setMessage(errorRes)
                .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener())
                .show();
    }

}
