/*
 * Renders one attendee row: name with optional company, job title, Picasso-loaded avatar, favorite
 * checkbox, authorization indicator and a top, bottom or middle background. The private
 * constructors theme the view, inflate its layout and look up its children, so instances come only
 * from build, which can hide the favorite checkbox. Adapters call the setters on every bind.
 * setFavorite and setOnFavoriteChangedListener share the stored listener so that setting the
 * checked state in code does not report a change.
 */
package com.allenex.eventicious.ui.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.TouchDelegateUtils;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public final class ContactItemView
    extends ConstraintLayout
{
  /**
   * Background drawable ids read from the style attributes, falling back to the default content
   * item drawables; setPosition(int) picks among them.
   */
  private final int topBackground;
  private final int bottomBackground;
  private final int anyBackground;

  /**
   * Text appearance resolved from the theme's secondary list item attribute, passed to the name
   * formatter when building the name text.
   */
  private final TextAppearanceSpan textAppearanceSpan;

  private final TextView nameView;
  private final TextView companyView;
  private final TextView positionView;
  private final ImageView avatarView;
  private final CheckBox favoriteCheckbox;
  private final View authIndicatorView;

  /**
   * Kept so setFavorite can reattach it after updating the checkbox silently.
   */
  private CompoundButton.OnCheckedChangeListener onFavoriteChangeListener;

  private ContactItemView(final Context context)
  {
    this(context, null);
  }

  private ContactItemView(final Context context, final AttributeSet attrs)
  {
    this(context, attrs, R.attr.contentItemStyle);

  }

  private ContactItemView(final Context context, final AttributeSet attrs, final int defStyleAttr)
  {
    // Wraps the context in the theme resolved from contentItemTheme, so the inflated children and
    // getContext() use that theme.
    super(new ContextThemeWrapper(
        context,
        ThemeAttributes.resolveAttributeResourceId(context, R.attr.contentItemTheme)),
        attrs,
        defStyleAttr
    );

    setLayoutParams(
        new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    );

    setFitsSystemWindows(true);

    // Inflates the row layout with this view as parent; the findViewById calls below depend on it.
    inflate(getContext(), R.layout.i_contact, this);

    // Style values come from the given attrs and defStyleAttr, defaulting to the content item
    // style.
    final TypedArray styleAttributes = context.obtainStyledAttributes(
        attrs,
        AppStyleables.InputViewStyleable.ContactItemView,
        defStyleAttr,
        R.style.Eventicious_Content_Item
    );

    //Background resources.
    topBackground = styleAttributes.getResourceId(2,
        R.drawable.content_item_background_top
    );
    bottomBackground = styleAttributes.getResourceId(1,
        R.drawable.content_item_background_bottom
    );
    anyBackground = styleAttributes.getResourceId(0,
        R.drawable.content_item_background_any
    );

    // The TypedArray must be recycled once the ids are read.
    styleAttributes.recycle();

    textAppearanceSpan = new TextAppearanceSpan(getContext(), ThemeAttributes.resolveAttributeResourceId(getContext(), android.support.design.R.attr.textAppearanceListItemSecondary));

    nameView = findViewById(R.id.attendee_name);
    companyView = findViewById(R.id.attendee_company);
    positionView = findViewById(R.id.attendee_position);
    avatarView = findViewById(R.id.attendee_avatar);
    favoriteCheckbox = findViewById(R.id.attendee_favorite);
    authIndicatorView = findViewById(R.id.attendee_auth_indicator);

    // Enlarges the checkbox's touchable area by the space_12 dimension so taps just outside it
    // still toggle it.
    TouchDelegateUtils.expandTouchArea(this, favoriteCheckbox, R.dimen.space_12);
  }

  public void setName(final String firstName, final String secondName, final String company)
  {
    // With no company the company line is hidden and the name may wrap to two lines; otherwise the
    // name is kept to one line.
    if (TextUtils.isEmpty(company)) {
      companyView.setVisibility(View.GONE);

      nameView.setSingleLine(false);
      nameView.setMaxLines(2);
    } else {
      companyView.setVisibility(View.VISIBLE);
      companyView.setText(company);

      nameView.setSingleLine(true);
      nameView.setMaxLines(1);
    }

    nameView.setText(ContactNameFormatter.buildNameSpan(textAppearanceSpan, firstName, secondName));
  }

  public void setPosition(final String position)
  {
    positionView.setText(position);
    // An empty or null title hides the view so it takes no space.
    positionView.setVisibility(TextUtils.isEmpty(position) ? View.GONE : View.VISIBLE);
  }

  public void setFavorite(final boolean favourite)
  {
    // The listener is removed while the state is set, so rebinding a recycled row does not report
    // the value as a user toggle; the stored listener is then put back.
    favoriteCheckbox.setOnCheckedChangeListener(null);
    favoriteCheckbox.setChecked(favourite);
    favoriteCheckbox.setOnCheckedChangeListener(onFavoriteChangeListener);
  }

  public void setPhoto(final String photo)
  {
    // Cancels any load still pending for this recycled view so an earlier image cannot land on the
    // new row.
    Picasso.get().cancelRequest(avatarView);
    if (!TextUtils.isEmpty(photo)) {
      Picasso.get()
          .load(photo)
          .placeholder(R.drawable.avatar_circle)
          .error(R.drawable.avatar_circle)
          .fit()
          .centerCrop()
          .transform((Transformation) avatarView)
          .into((android.widget.ImageView) avatarView);
    } else {
      // No photo URL shows the default avatar directly.
      avatarView.setImageResource(R.drawable.avatar_circle);
    }
  }

  public void setAuthorized(final boolean authorized)
  {
    // An unauthorized row hides the indicator with GONE, so it takes no space.
    authIndicatorView.setVisibility(authorized ? View.VISIBLE : View.GONE);
  }

  public void setOnFavoriteChangedListener(final CompoundButton.OnCheckedChangeListener onFavoriteChangeListener)
  {
    this.onFavoriteChangeListener = onFavoriteChangeListener;
    favoriteCheckbox.setOnCheckedChangeListener(onFavoriteChangeListener);
  }

  // 1 - top item background, 2 - bottom item background, anything else - any item background.
  public void setPosition(final int position)
  {
    switch (position) {
      case 1:
        setBackgroundResource(topBackground);
        break;

      case 2:
        setBackgroundResource(bottomBackground);
        break;

      default:
        setBackgroundResource(anyBackground);
        break;
    }
  }

  public static ContactItemView build(final Context context)
  {
    // Default builds show the favorite checkbox.
    return build(context, true);
  }

  public static ContactItemView build(final Context context, final boolean showFavorite)
  {
    final ContactItemView view = new ContactItemView(context);
    // GONE removes the checkbox from the row layout instead of leaving a blank gap.
    if ( !showFavorite ) {
      view.favoriteCheckbox.setVisibility(View.GONE);
    }
    return view;
  }
}
