/*
 * Tab view holding a badge text; it plays the view side of the tab badge contract. Attaching to
 * and detaching from the window are forwarded to the presenter given to setPresenter, and
 * selection changes are reported to it as well. The presenter must be set before the view is
 * attached, otherwise attach is not called until the next attach.
 */
package com.allenex.eventicious.ui.pager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.powernestle.mercurydevelios.R;

public class PagerTabView extends ConstraintLayout
        implements PagerTab.TabBadgeView {

    private final TextView badgeView;

    private PagerTab.TabBadgePresenter presenter;

    public PagerTabView(Context context) {
        this(context, null);
    }

    public PagerTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.i_tab, this);

        setClipChildren(false);

        badgeView = findViewById(R.id.badge);
    }

    public void setPresenter(PagerTab.TabBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBadgeValue(CharSequence value) {
        badgeView.setText(value);
    }

    @Override
    public CharSequence getBadgeValue() {
        return badgeView.getText();
    }

    @Override
    public void showBadge() {
        // The badge is animated only when it is not already visible, so repeated text updates do
        // not restart the scale-in.
        if (badgeView.getVisibility() != VISIBLE) {
            ViewAnimator2.scaleIn(
                    badgeView,
                    0,
                    getResources().getInteger(R.integer.animation_duration),
                    null
            );
        }
    }

    @Override
    public void hideBadge() {
        // Any running scale-in is cancelled before hiding. The text is cleared too, so
        // getBadgeValue returns empty text afterwards and a selection change will not bring the
        // badge back.
        badgeView.animate().cancel();
        badgeView.setText(null);
        badgeView.setVisibility(GONE);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    /**
     * Selection is applied before notifying, because the presenter reads isSelected() from this
     * view instead of using the passed flag.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (presenter != null) {
            presenter.onSelectionChanged(selected);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (presenter != null) {
            presenter.detach();
        }
    }
}
