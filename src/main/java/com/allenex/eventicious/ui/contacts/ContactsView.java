/*
 * Hosts the contacts list screen: a RecyclerView with fast scroller and section indicator, a
 * placeholder for empty results, and a shadow that appears once the list is scrolled.
 * setContentView and setPresenter must run before the view is attached, because attaching wires
 * the fast scroller and attaches the presenter, which then drives the screen through the
 * ContactsScreen methods. onViewAppeared fades the content in once and enables scroll-bar updates
 * on layout changes, and onViewDisappeared disables them again. The appeared flag is saved so a
 * restored view skips the animation.
 */
package com.allenex.eventicious.ui.contacts;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.ViewTransition;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.view.PlaceholderView;
import com.allenex.eventicious.ui.common.widget.FastScrollerIndicator;
import com.allenex.powernestle.mercurydevelios.R;

import xyz.danoz.recyclerviewfastscroller.AbsRecyclerViewFastScroller;

public class ContactsView
    extends FrameLayout
    implements ScreenProvider, ViewLifecycle.ViewLifecycleListener, ContactsMvp.ContactsScreen
{
  private ContactsMvp.ContactsPresenter presenter;

  /**
   * Plays the first-appearance animation of the content; it must be set through setAnimator before
   * onViewAppeared runs.
   */
  private ViewTransition animator;

  private ViewGroup containerView;

  private com.allenex.eventicious.ui.common.widget.RecyclerView contactsView;

  private PlaceholderView placeholderView;

  private AbsRecyclerViewFastScroller fastScroller;

  private FastScrollerIndicator fastScrollerIndicator;

  private ViewGroup fastScrollerLayout;

  private View shadowView;

  /**
   * Corner radius of the content background in pixels; the shadow appears only once the scroll
   * offset exceeds it.
   */
  private int backgroundRadius;

  /**
   * True once the appearance animation has finished or a saved state said so; decides whether the
   * content starts hidden on attach.
   */
  private boolean viewAppeared;
  /**
   * True between onViewAppeared and onViewDisappeared; outside that window, layout changes leave
   * the scroll bar alone.
   */
  private boolean handleLayoutChanges;

  private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
  {
    // Last applied shadow state, so setVisibility runs only when it changes.
    private boolean visible;

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
    {
      // With a 12px radius, an offset of 12 keeps the shadow hidden and 13 shows it.
      setShadowVisible(recyclerView.computeVerticalScrollOffset() > backgroundRadius);
    }

    private void setShadowVisible(final boolean shadowVisible)
    {
      if (shadowVisible != visible) {
        if (shadowVisible) {
          shadowView.setVisibility(VISIBLE);
        } else {
          shadowView.setVisibility(INVISIBLE);
        }

        visible = shadowVisible;
      }
    }
  };

  public ContactsView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
  {
    // Every constructor ends here; the context is wrapped in the theme resolved from contentTheme.
    super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.contentTheme)), attrs, defStyleAttr);
  }

  public ContactsView(final Context context)
  {
    this(context, null);
  }

  public ContactsView(final Context context, final AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public ContactsView(final Context context, final AttributeSet attrs, final int defStyleAttr)
  {
    this(context, attrs, defStyleAttr, 0);
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The fast scroller's listener is added on each attach and removed on detach so it is not
    // registered twice.
    contactsView.addOnScrollListener(fastScroller.getOnScrollListener());

    presenter.attach(this);

    if (!viewAppeared) {
      // Content stays hidden until onViewAppeared animates it in, unless it has already appeared.
      containerView.setVisibility(INVISIBLE);
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    contactsView.removeOnScrollListener(fastScroller.getOnScrollListener());
    // Dropping the adapter lets setAdapter accept a new one when the view is attached again.
    contactsView.setAdapter(null);

    presenter.detach();
  }

  public void setPresenter(final ContactsMvp.ContactsPresenter presenter)
  {
    this.presenter = presenter;
  }

  // region Contacts screen implementation

  @Override
  public void setPlaceholder(final PlaceholderView.Builder placeholder)
  {
    placeholderView.setTitle(placeholder.getTitle());
    placeholderView.setDescription(placeholder.getDescription());
    placeholderView.setIcon(placeholder.getIcon());
  }

  @Override
  public void setAdapter(final RecyclerView.Adapter adapter)
  {
    // A non-null adapter is installed only when none is set, and null always clears it, so a
    // second adapter is ignored while one is present.
    if (contactsView.getAdapter() == null || adapter == null) {
      contactsView.setAdapter(adapter);
    }
  }

  @Override
  public void showPlaceholder()
  {
    placeholderView.setVisibility(VISIBLE);
    // Starts fully transparent so the fade-in runs from invisible.
    placeholderView.setAlpha(0f);

    ViewAnimator2.fadeIn(placeholderView, ViewAnimator2.EMPTY_ACTION);

    // The fast scroller stays hidden while the placeholder shows; hidePlaceholder shows it again.
    fastScroller.setVisibility(View.INVISIBLE);
    fastScrollerIndicator.setVisibility(View.INVISIBLE);
  }

  @Override
  public void hidePlaceholder()
  {
    ViewAnimator2.fadeOut(placeholderView, ViewAnimator2.EMPTY_ACTION);

    fastScroller.setVisibility(View.VISIBLE);
    fastScrollerIndicator.setVisibility(View.VISIBLE);
  }

  @Override
  public void restoreScrollState()
  {
    contactsView.restoreStateIfNeeded();
  }

  private void checkScrollerAppearance()
  {
    if (handleLayoutChanges) {
      final LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(contactsView.getLayoutManager());
      // NO_POSITION means no item is fully visible, for example with an empty list, and the scroll
      // bar is left as it is.
      final int start = layoutManager.findFirstCompletelyVisibleItemPosition();

      if (start != RecyclerView.NO_POSITION) {
        final RecyclerView.Adapter adapter = contactsView.getAdapter();
        final int end = layoutManager.findLastCompletelyVisibleItemPosition();

        // The bar is hidden only when the whole list fits: with 8 items, first 0 and last 7 hides
        // it, while last 6 shows it.
        if (start == 0 && end == adapter.getItemCount() - 1) {
          hideScrollBar();
        } else {
          showScrollBar();
        }
      }
    }
  }

  @Override
  public void onViewAppeared()
  {
    handleLayoutChanges = true;

    if (!viewAppeared) {
      // On first appearance the content is animated in, and only after the animation is the
      // presenter notified and the flag set.
      animator.animate(containerView, () -> {
        presenter.onViewAppeared();
        viewAppeared = true;
      });
    }

    // Checked here as well, because layout changes that happened while handleLayoutChanges was
    // false were ignored.
    checkScrollerAppearance();
  }

  @Override
  public void onViewDisappeared()
  {
    handleLayoutChanges = false;
    hideScrollBar();
  }

  @Override
  protected Parcelable onSaveInstanceState()
  {
    final SavedState savedState = new SavedState(super.onSaveInstanceState());
    savedState.viewAppeared = viewAppeared;
    return savedState;
  }

  @Override
  protected void onRestoreInstanceState(final Parcelable state)
  {
    if (state instanceof SavedState) {
      final SavedState savedState = SavedState.class.cast(state);
      super.onRestoreInstanceState(savedState.getSuperState());

      viewAppeared = savedState.viewAppeared;

      // A view that had already appeared is shown at once and the presenter notified, with no
      // animation.
      if (viewAppeared) {
        containerView.setVisibility(VISIBLE);
        presenter.onViewAppeared();
      }
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  // endregion

  private void hideScrollBar()
  {
    ViewAnimator2.fadeOut(fastScrollerLayout, 100, null);
  }

  private void showScrollBar()
  {
    ViewAnimator2.fadeIn(fastScrollerLayout, 100, null);
  }

  public void setAnimator(final ViewTransition animator)
  {
    this.animator = animator;
  }

  public void setContentView(@LayoutRes final int view)
  {
    // Inflates into this view; the list is found by its tag string rather than by an id.
    inflate(getContext(), view, this);

    contactsView = (com.allenex.eventicious.ui.common.widget.RecyclerView) findViewWithTag(getResources().getString(R.string.content_list_tag));
    placeholderView = findViewById(R.id.contacts_placeholder);
    fastScroller = findViewById(R.id.contacts_fast_scroller);
    fastScrollerIndicator = findViewById(R.id.contacts_fast_scroller_indicator);
    containerView = findViewById(R.id.contacts_content);
    fastScrollerLayout = findViewById(R.id.contacts_fast_scroller_layout);
    shadowView = findViewById(R.id.contacts_shadow);
    backgroundRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.content_background_corners);

    // Uses the layout manager that scrolls its targets to the top edge.
    contactsView.setLayoutManager(new ContactsLayoutManager(getContext()));

    fastScroller.setRecyclerView(contactsView);
    fastScroller.setSectionIndicator(fastScrollerIndicator);

    // Each layout of the list rechecks whether all items fit, so the scroll bar follows changes in
    // data and size.
    contactsView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      checkScrollerAppearance();
    });

    contactsView.addOnScrollListener(scrollListener);
  }

  @Override
  public String getScreenName()
  {
    return presenter.getScreenName();
  }

  @Override
  public void onViewDestroyed()
  {
    // Unregisters this lifecycle listener so it stops receiving appear and disappear callbacks.
    ViewLifecycleUtil.unregister(this);
  }

  private static final class ContactsLayoutManager extends LinearLayoutManager
  {
    ContactsLayoutManager(final Context context)
    {
      super(context);
    }

    @Override
    public void scrollToPosition(final int position)
    {
      // Aligns the target item with the top of the list rather than scrolling just far enough to
      // show it.
      scrollToPositionWithOffset(position, 0);
    }
  }

  /**
   * Carries viewAppeared across state saves together with the parent's state.
   */
  private static final class SavedState
      extends BaseSavedState
  {
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
    {
      @Override
      public SavedState createFromParcel(final Parcel source)
      {
        return new SavedState(source);
      }

      @Override
      public SavedState[] newArray(final int size)
      {
        return new SavedState[0];
      }
    };

    boolean viewAppeared;

    SavedState(final Parcelable superState)
    {
      super(superState);
    }

    SavedState(final Parcel source)
    {
      super(source);
      // Read in the same order writeToParcel writes: the superclass state first, then the flag as
      // 1 or 0.
      this.viewAppeared = source.readInt() == 1;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
      super.writeToParcel(dest, flags);
      dest.writeInt(viewAppeared ? 1 : 0);
    }
  }
}
