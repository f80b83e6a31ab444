/*
 * Builds the chat list screen and connects its toolbar, search field and list to a ChatsPresenter.
 * setPresenter must run before the view is attached or touched, because the click and text
 * listeners, onAttachedToWindow and showChats all use the presenter or the adapter it creates.
 * Attaching to and detaching from the window map to presenter.attachView and presenter.detach. The
 * presenter then drives the screen through the ChatView calls: it toggles search and pushes item
 * lists to showChats, which swaps the adapter's contents and applies an optional update object.
 */
package com.allenex.eventicious.ui.chat;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.cuttingedge.adapter2recycler.Adapter;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list screen: a toolbar with the menu and search buttons, a search field and the list.
 */
final class ChatsView extends LinearLayout implements ChatContract.ChatView, BackPressListener {

    private final EditText searchInput;
    private final RecyclerView recyclerView;
    private final View emptyView;
    private final Toolbar toolbar;
    private ChatsPresenter presenter;
    /**
     * Created only in setPresenter, so it is null until then and any call to showChats before that
     * would throw.
     */
    private Adapter.ModularAdapter<android.support.v7.widget.RecyclerView.ViewHolder, d> adapter;

    ChatsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.v_chats, this);

        toolbar = findViewById(R.id.chats_toolbar);
        toolbar.inflateMenu(R.menu.m_chats);
        // Every menu item toggles search, because the listener never checks which item was
        // clicked; returning true marks the click as handled.
        toolbar.setNavigationOnClickListener(v -> presenter.openMenu());
        toolbar.setOnMenuItemClickListener(item -> {
            presenter.toggleSearch();
            return true;
        });

        searchInput = findViewById(R.id.chats_search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter is rebuilt from the whole current text on every change, not just from
                // the edited range.
                presenter.setFilter(ChatListItem.filter(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerView = findViewById(R.id.chats_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = findViewById(R.id.chats_empty);
    }

    void setPresenter(ChatsPresenter presenter) {
        this.presenter = presenter;
        // The adapter is built here rather than in the constructor because ChatListAdapterItem
        // needs the presenter; each call replaces the adapter with a new empty one.
        adapter = new Adapter.ModularAdapter<>(new Adapter.a<>(recyclerView, new ArrayList<>()));
        new ChatListAdapterItem(presenter).register(adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is attached only after the superclass has finished attaching, so the view
        // is already in the window when the presenter starts pushing state.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is detached before the superclass tears the view down, so it stops calling
        // into the view first.
        presenter.detach();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isSearchVisible() {
        return searchInput.getVisibility() == VISIBLE;
    }

    @Override
    public void showSearch() {
        searchInput.setVisibility(VISIBLE);
        KeyboardUtils.focusAndShowKeyboard(searchInput);
    }

    @Override
    public void hideSearch() {
        // Clearing the text triggers onTextChanged, so the presenter gets the filter for an empty
        // string before the field is hidden.
        searchInput.setText("");
        KeyboardUtils.hideKeyboard(searchInput);
        searchInput.setVisibility(GONE);
    }

    @Override
    public void showChats(List<d> items, com.minyushov.android.adapter2recyclerx.a.b update) {
        // The placeholder depends only on the incoming list: an empty list shows it, and any item
        // hides it.
        emptyView.setVisibility(items.isEmpty() ? VISIBLE : GONE);
        // The second argument is true only when no update comes with the list; when an update is
        // given, it is applied to the adapter right after the swap.
        adapter.swap(items, update == null);
        if (update != null) {
            update.a(adapter);
        }
    }

    @Override
    public void showEmptyPlaceholder() {
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public boolean isAnimationInProcess() {
        // Reports the RecyclerView's current animation state to the presenter.
        return recyclerView.isAnimating();
    }

    @Override
    public boolean onBackPressed() {
        // The back press goes to the presenter, and its result is returned unchanged as the
        // handled flag.
        return presenter.goBack();
    }
}
