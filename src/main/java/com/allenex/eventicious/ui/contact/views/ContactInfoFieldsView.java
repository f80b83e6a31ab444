/*
 * Displays a contact's profile fields in a themed constraint layout: skills, interests, phone,
 * email and four social accounts. Each field is hidden when its value is null or empty. The
 * contact rows forward taps to one listener, which is read at tap time, so it can be set before or
 * after the values. Each setter can be called again; it overwrites its row's text, visibility and,
 * for contact rows, click handler.
 */
package com.allenex.eventicious.ui.contact.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.powernestle.mercurydevelios.R;

public class ContactInfoFieldsView extends ConstraintLayout {
  private final View skillsView;
  private final TextView skillsValueView;
  private final View interestsView;
  private final TextView interestsValueView;
  private final TextView phoneView;
  private final TextView emailView;
  private final TextView vkView;
  private final TextView facebookView;
  private final TextView twitterView;
  private final TextView linkedinView;

  /**
   * This listener is optional. Every click handler checks it for null, so taps made before
   * setListener are ignored.
   */
  private ContactInfoListener listener;

  public ContactInfoFieldsView(final Context context) {
    this(context, null);
  }

  public ContactInfoFieldsView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ContactInfoFieldsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    // Inflation uses the wrapped, themed context, so the header theme's styles apply to the child
    // views.
    super(new ContextThemeWrapper(context,
        ThemeAttributes.resolveAttributeResourceId(context, R.attr.contactDetailsHeaderTheme)), attrs, defStyleAttr);

    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    inflate(getContext(), R.layout.v_contact_info_fields, this);

    // Skills and interests each have a view that is toggled for visibility and a separate view
    // that holds the text.
    skillsView = findViewById(R.id.contact_details_skills);
    skillsValueView = findViewById(R.id.contact_details_skills_value);

    interestsView = findViewById(R.id.contact_details_interests);
    interestsValueView = findViewById(R.id.contact_details_interests_value);

    phoneView = findViewById(R.id.contact_details_phone);
    emailView = findViewById(R.id.contact_details_mail);
    vkView = findViewById(R.id.contact_details_vk);
    facebookView = findViewById(R.id.contact_details_facebook);
    twitterView = findViewById(R.id.contact_details_twitter);
    linkedinView = findViewById(R.id.contact_details_linkedin);
  }

  public void setListener(final ContactInfoFieldsView.ContactInfoListener listener) {
    this.listener = listener;
  }

  public void setSkills(final String skills) {
    skillsValueView.setText(skills);
    // TextUtils.isEmpty treats null and "" alike. For example, setSkills(null) clears the value
    // text and sets the container to GONE.
    skillsView.setVisibility(TextUtils.isEmpty(skills) ? GONE : VISIBLE);
  }

  public void setInterests(final String interests) {
    interestsValueView.setText(interests);
    interestsView.setVisibility(TextUtils.isEmpty(interests) ? GONE : VISIBLE);
  }

  public void setPhone(final String phoneNumber) {
    phoneView.setText(phoneNumber);
    phoneView.setVisibility(TextUtils.isEmpty(phoneNumber) ? GONE : VISIBLE);
    // The handler is installed even when the row is hidden; a GONE view takes no taps. The
    // callback receives no argument, so the shown text is not passed on.
    phoneView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onPhoneClick();
      }
    });
  }

  public void setEmail(final String name) {
    emailView.setText(name);
    emailView.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    // The same pattern as setPhone: the value becomes the visible text, and a tap calls
    // onEmailClick.
    emailView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onEmailClick();
      }
    });
  }

  public void setVk(final String name) {
    vkView.setText(name);
    vkView.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    // The value is shown as given, with no formatting; a tap calls onVkClick.
    vkView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onVkClick();
      }
    });
  }

  public void setFacebook(final String name) {
    facebookView.setText(name);
    facebookView.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    facebookView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onFacebookClick();
      }
    });
  }

  public void setTwitter(final String name) {
    twitterView.setText(name);
    twitterView.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    twitterView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onTwitterClick();
      }
    });
  }

  /**
   * The LinkedIn value is displayed verbatim; tapping calls onLinkedinClick without handing over
   * the text.
   */
  public void setLinkedin(final String url) {
    linkedinView.setText(url);
    linkedinView.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
    linkedinView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onLinkedinClick();
      }
    });
  }

  /**
   * Every callback has no arguments, so an implementation needs its own copy of the contact data
   * to act on a tap.
   */
  public interface ContactInfoListener {
    void onPhoneClick();

    void onEmailClick();

    void onVkClick();

    void onFacebookClick();

    void onTwitterClick();

    void onLinkedinClick();
  }
}
