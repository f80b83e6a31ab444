package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * One-line status row for an invitation. setText takes a string resource id, not a literal.
 */
class InvitationStatusView extends ConstraintLayout {
    private final TextView textView;

    public InvitationStatusView(@NonNull Context context) {
        this(context, null);
    }

    public InvitationStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvitationStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.i_chat_invitation, this);
        textView = findViewById(R.id.chat_invitation_text);
    }

    public void setText(int textResId) {
        textView.setText(textResId);
    }
}
