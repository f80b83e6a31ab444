package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.utils.TimeFormat;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Date;

/**
 * One chat bubble. Its layout comes from the first ChatMessageView styled attribute and defaults
 * to the incoming layout. The footer shows exactly one of date, progress or error.
 */
final class ChatMessageView extends ConstraintLayout {
    private final TextView textView;
    private final TextView dateView;

    private final ProgressBar progressBar;
    private final ImageView errorView;

    private final TimeFormat timeFormat;
    private PopupMenu popupMenu;
    private ErrorIconClickListener onErrorIconClickListener;
    private MessageMenuListener onMessageMenuClicked;

    public ChatMessageView(Context context) {
        this(context, null);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                AppStyleables.Styleable.ChatMessageView, defStyleAttr, 0);
        // Index 0 is the only attribute read. If it is absent, the incoming-message layout is
        // used.
        final int layoutId = attributes.getResourceId(0, R.layout.i_chat_message_incoming);
        // Recycled before inflation; the TypedArray must not be touched after this.
        attributes.recycle();

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, layoutId, this);

        timeFormat = new TimeFormat(context, R.string.dateformat_time_12h_am, R.string.dateformat_time_24h);
        textView = findViewById(R.id.chat_message_text);
        dateView = findViewById(R.id.chat_message_date);
        progressBar = findViewById(R.id.chat_progress_bar);
        ProgressBarTint.setIndeterminateTint(progressBar, ThemeAttributes.resolveAttributeColor(context, R.attr.accent));
        errorView = findViewById(R.id.chat_error);
        // The error-icon listener must be set before showError makes the icon visible; a null
        // listener throws on tap.
        errorView.setOnClickListener(view -> onErrorIconClickListener.onErrorIconClick(this));

        // Anchored to the error icon so the resend/delete menu opens next to it. Opening it is
        // left to the caller through showPopup.
        popupMenu = new PopupMenu(getContext(), errorView);
        popupMenu.inflate(R.menu.m_resend_message_popup);
        // Returns true for every item, so clicks on unknown ids are consumed too.
        // onMessageMenuClicked must be set before the menu is shown.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.delete_popup_item:
                    onMessageMenuClicked.deleteMessage();
                    break;
                case R.id.resend_popup_item:
                    onMessageMenuClicked.resendMessage();
                    break;
            }
            return true;
        });
    }

    /**
     * Closes the menu when the window stops being visible, so it does not stay open over a hidden
     * screen.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            popupMenu.dismiss();
        }
    }

    public void setMessage(String text) {
        textView.setText(text);
    }

    public void setDate(Date date) {
        dateView.setText(timeFormat.format(date));
    }

    /**
     * Each show method leaves exactly one footer indicator visible and hides the other two.
     */
    public void showDate() {
        dateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showProgress() {
        dateView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void showError() {
        dateView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showPopup() {
        popupMenu.show();
    }

    public void setOnErrorIconClickListener(ErrorIconClickListener listener) {
        this.onErrorIconClickListener = listener;
    }

    public void setOnMessageMenuClicked(MessageMenuListener listener) {
        this.onMessageMenuClicked = listener;
    }

    public interface ErrorIconClickListener {
        void onErrorIconClick(ChatMessageView view);
    }

    public interface MessageMenuListener {
        void resendMessage();
        void deleteMessage();
    }
}
