/*
 * Shows a contact's description as rich text. The app component's rich-text service renders the
 * raw string off the main thread, styled against the description TextView. The result is then set
 * on that TextView on the main thread with a fade-in. Links in the result stay tappable, and a
 * render that yields the text already shown leaves the view untouched.
 */
package com.allenex.eventicious.ui.contact.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.Objects;

public class ContactDescriptionView extends LinearLayout {
  private final TextView descriptionView;
  private final CompositeDisposable disposable = new CompositeDisposable();

  public ContactDescriptionView(final Context context) {
    this(context, null);
  }

  public ContactDescriptionView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ContactDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The theme attribute is resolved against the caller's context, and wrapping the context makes
    // the inflated layout pick up that theme's styles.
    super(new ContextThemeWrapper(context,
        ThemeAttributes.resolveAttributeResourceId(context, R.attr.contactDetailsDescriptionTheme)), attrs, defStyleAttr);

    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setOrientation(VERTICAL);

    inflate(getContext(), R.layout.v_contact_description, this);

    descriptionView = findViewById(R.id.contact_details_description);
    // LinkMovementMethod makes link spans in the rendered text respond to taps.
    descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Render errors go to the empty consumer, so a failed render leaves the previous text in place.
   * Each call starts a new render.
   */
  public void setDescription(final String description) {
    App.from(getContext())
        .getComponent()
        .getRichText()
        .render(description, new HtmlStyle(descriptionView))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe((Consumer<CharSequence>) desc -> {
          onDescriptionReceived(desc);
        }, Functions.emptyConsumer());
  }

  private void onDescriptionReceived(final CharSequence text) {
    // Only the plain strings are compared, so re-rendering the same text skips both the set and
    // the animation, even if its spans differ.
    if (!Objects.equals(text.toString(), descriptionView.getText().toString())) {
      descriptionView.setText(text);

      // The fade-in runs only when the text changed, and the empty action means nothing runs after
      // the animation.
      ViewAnimator2.fadeIn(descriptionView, ViewAnimator2.EMPTY_ACTION);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    disposable.clear();
  }
}
