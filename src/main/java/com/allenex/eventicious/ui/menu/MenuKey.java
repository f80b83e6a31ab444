/*
 * Navigation key for the menu screen in a Flow history. It records whether the menu was opened
 * over a page (closeable) along with that page's key, is saved through Parcel, is compared on both
 * fields and exposes the page as its only item. createView either reuses an existing MenuView or
 * builds a model, a navigator given the remembered page and a presenter around a new one. show and
 * showIfMenu rewrite the history so that the menu becomes its single entry.
 */
package com.allenex.eventicious.ui.menu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ObjectsCompat;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.common.Itemized;
import com.allenex.eventicious.ui.common.ViewFactory;

import flow.Direction;
import flow.Flow;
import flow.History;

import java.util.Collections;
import java.util.List;

public final class MenuKey implements Parcelable, Itemized, ViewFactory {
	public static final Creator<MenuKey> CREATOR = new Creator<MenuKey>() {
		@Override
		public MenuKey createFromParcel(Parcel in) {
			return new MenuKey(in);
		}

		@Override
		public MenuKey[] newArray(int size) {
			return new MenuKey[size];
		}
	};
	private final boolean closeable;
	private final Object history;

	public MenuKey() {
		this(false, null);
	}

	private MenuKey(Parcel in) {
		// Reads the flag as an int, with 1 meaning true, and then the page, in the order
		// writeToParcel writes them.
		this(in.readInt() == 1, in.readParcelable(MenuKey.class.getClassLoader()));
	}

	private MenuKey(boolean closeable, Object history) {
		this.closeable = closeable;
		this.history = history;
	}

	@Override
	public View createView(final Context context) {
		return createView(context, null);
	}

	public View createView(final Context context, final View oldView) {
		final View result;
		// A MenuView passed as oldView is returned as it is, keeping its presenter and state
		// instead of building a new screen.
		if (oldView instanceof MenuView) {
			result = MenuView.class.cast(oldView);
		} else {
			final App.AppComponent component =
					App.from(context).getComponent();

			final MenuModelImpl model = new MenuModelImpl(context, component);
			final MenuNavigator navigator = new MenuNavigator(context, history);

			final MenuPresenter2 presenter = new MenuPresenter2(model, navigator);

			final MenuView view = new MenuView(context);
			view.setPresenter(presenter);

			result = view;
		}
		return result;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(closeable ? 1 : 0);
		// The page is cast to Parcelable, so any non-null page must implement it.
		dest.writeParcelable((Parcelable) history, 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MenuKey menuKey = (MenuKey) o;

		return closeable == menuKey.closeable && ObjectsCompat.equals(history, menuKey.history);

	}

	@Override
	public int hashCode() {
		int result = (closeable ? 1 : 0);
		result = 31 * result + (history != null ? history.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return String.format("MenuKey: closeable=%b history=[%s]", closeable, history);
	}

	@Override
	public List<Object> getItems() {
		return history != null ? Collections.singletonList(history) : Collections.emptyList();
	}

	public static void show(Flow flow) {
		final History history = flow.getHistory();
		final Object page = history.top();
		// Replaces the whole history with one closeable menu key that holds the former top page,
		// so the menu is the only screen left.
		flow.setHistory(History.emptyBuilder()
				.push(new MenuKey(true, page))
				.build(), Direction.REPLACE);
	}

	public static boolean showIfMenu(Flow flow) {
		final boolean result;
		final History history = flow.getHistory();
		// Applies only to a history of exactly two entries in which the entry below the top is a
		// menu, that is, one page opened from the menu.
		if (history.size() == 2 && history.peek(1) instanceof MenuKey) {
			MenuKey.show(flow);
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
