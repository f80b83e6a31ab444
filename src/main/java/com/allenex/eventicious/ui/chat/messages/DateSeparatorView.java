package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.utils.DateHelper;
import com.allenex.powernestle.mercurydevelios.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DateSeparatorView extends FrameLayout {
    private final TextView textView;
    private final DateHelper.RelativeDateFormats relativeFormatOptions;

    public DateSeparatorView(@NonNull Context context) {
        this(context, null);
    }

    public DateSeparatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSeparatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.i_chat_date_separator, this);

        textView = findViewById(R.id.chat_date_separator_text);

        // The today and yesterday words are wrapped in single quotes so SimpleDateFormat prints
        // them literally instead of reading letters like d or y as fields. For example, 'Today'
        // always prints Today. An apostrophe inside the word would end the quoting. All four
        // formats use the default locale as it is at construction.
        relativeFormatOptions = new DateHelper.RelativeDateFormats(
                new SimpleDateFormat(String.format("'%s'", getResources().getString(R.string.chat_today)),
                        Locale.getDefault()),
                new SimpleDateFormat(String.format("'%s'", getResources().getString(R.string.chat_yesterday)),
                        Locale.getDefault()),
                new SimpleDateFormat(getResources().getString(R.string.dateformat_day_month), Locale.getDefault()),
                new SimpleDateFormat(getResources().getString(R.string.dateformat_date), Locale.getDefault())
        );
    }

    public void setDate(Date date) {
        textView.setText(DateHelper.formatRelative(relativeFormatOptions, date));
    }
}
