/*
 * Draws one attendee row: a constraint layout inflated from i_reg_search that holds the name, the
 * contact line and the avatar. On Lollipop and later the name carries a title text appearance span
 * from the first name's length onward; before that it is plain text. The contact line collapses
 * when it is empty. The avatar loads through Picasso, with the circle drawable used as
 * placeholder, as the error image and when there is no URL.
 */
package com.allenex.eventicious.ui.registration.search;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

public final class ItemView extends ConstraintLayout implements Contracts.ItemDisplay {

    private final TextView nameView;
    private final TextView infoView;
    private final ImageView avatarView;

    /**
     * Created once per view and reused by every setName call on this row.
     */
    private final TextAppearanceSpan textAppearanceSpan;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.listItemStyle);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Width and height are set in code because ItemAdapter builds this view directly rather
        // than inflating it with layout params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.i_reg_search, this);

        nameView = findViewById(R.id.reg_search_item_name);
        infoView = findViewById(R.id.reg_search_item_contact);
        avatarView = findViewById(R.id.reg_search_item_avatar);

        textAppearanceSpan = new TextAppearanceSpan(getContext(), R.style.Eventicious_Registration_ListItem_TextAppearance_Title_Bold);
    }

    @Override
    public void setName(String firstName, String lastName) {
        final String joined = ContactNameFormatter.joinName(firstName, lastName);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            nameView.setText(joined);
        } else {
            SpannableString namePrepared = new SpannableString(joined);
            // Example: a 3-character first name starts the span at index 3 and runs it to the end
            // of the joined text; an empty or null first name makes the span cover the whole name.
            final int boldFrom = !TextUtils.isEmpty(firstName) ? firstName.length() : 0;
            namePrepared.setSpan(textAppearanceSpan, boldFrom, joined.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(namePrepared);
        }
    }

    @Override
    public void setContactInfo(String contactInfo) {
        infoView.setText(contactInfo);
        infoView.setVisibility(TextUtils.isEmpty(contactInfo)
                ? GONE
                : VISIBLE);
    }

    @Override
    public void setImage(String imageUrl) {
        // Cancelling first stops an earlier request, made for the row this view showed before
        // recycling, from landing on the avatar later.
        Picasso.get().cancelRequest(avatarView);
        if (!TextUtils.isEmpty(imageUrl)) {
            // avatarView rounds the loaded image itself when it is set.
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.avatar_circle)
                    .error(R.drawable.avatar_circle)
                    .centerCrop()
                    .fit()
                    .into((android.widget.ImageView) avatarView);
        } else {
            avatarView.setImageResource(R.drawable.avatar_circle);
        }
    }
}
