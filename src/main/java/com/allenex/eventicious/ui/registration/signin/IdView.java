/*
 * Shows a string as a horizontal row of equally weighted TextViews, one per character, and adds or
 * removes only the changed views when the text grows or shrinks at its end.
 */
package com.allenex.eventicious.ui.registration.signin;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.powernestle.mercurydevelios.R;

@Keep
public final class IdView extends LinearLayout
{
	/**
	 * Starts as "" so that setText("") on a fresh view changes nothing and the first real text
	 * takes the append branch.
	 */
	private String text = "";

	public IdView(final Context context)
	{
		this(context, null);
	}

	public IdView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public IdView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		setOrientation(HORIZONTAL);

		if (isInEditMode())
		{
			setText("123   ");
		}
	}

	public void setText(final String text)
	{
		// Text equal to the current one leaves the children untouched; text must not be null,
		// because a different null value reaches length() and throws.
		if (!this.text.equals(text))
		{
			if (text.length() == 0)
			{
				removeAllViews();

				this.text = text;
			} else
			{
				// Growth that keeps the old text as a prefix only appends views for the new
				// characters, for example "12" to "1234" adds views for '3' and '4'.
				if (text.length() > this.text.length() && text.indexOf(this.text) == 0)
				{
					for (final char c : text.substring(this.text.length()).toCharArray())
					{
						addView(charView(c));
					}
				} else if (this.text.length() > text.length() && this.text.indexOf(text) == 0)
				{
					// Shrinking to a prefix removes views from the end: "1234" to "12" gives limit
					// 4 - 2 = 2, so indices 3 and 2 go; this relies on the child count matching
					// the old text length.
					for (int i = getChildCount() - 1, limit = getChildCount() - (this.text.length() - text.length()); i >= limit; i--)
					{
						removeViewAt(i);
					}
				} else
				{
					// Any other change, such as an edit in the middle, rebuilds every child from
					// scratch.
					removeAllViews();

					for (final char c : text.toCharArray())
					{
						addView(charView(c));
					}
				}

				this.text = text;
			}
		}
	}

	private TextView charView(final char c)
	{
		final TextView view = new TextView(getContext(), null, R.attr.contentItemStyle);

		// Zero width with weight 1 makes each character take an equal share of the row's width.
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;

		view.setLayoutParams(layoutParams);
		view.setText(Character.toString(c));

		return view;
	}
}
