package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Layout params and inflation happen only in the two-argument constructor, which the one-argument
 * one also reaches. The three-argument constructor alone only calls super.
 */
class UnreadSeparatorView extends FrameLayout {
    public UnreadSeparatorView(@NonNull Context context) {
        this(context, null);
    }

    public UnreadSeparatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.i_chat_unread_separator, this);
    }

    public UnreadSeparatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
