/*
 * Serves as the shared adapter for the profile edit list: it builds six modules, registers itself
 * with each, and exposes event streams to modules and subclasses. Country picks and group changes
 * come in through onCountryChanged and onGroupsChanged and go out through countryCode and
 * groupChanged. One relay handed to the text, photo and phone modules is exposed as fieldChanges.
 * Subclasses supply button clicks, country clicks and completion. Disposable items are disposed on
 * every swap and on dispose, which also disposes Disposable modules. A focused position is tracked
 * by list index.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.profile.edit.Country2;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.photo.PhotoEditor;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Base adapter for profile edit screen
 */
public abstract class ProfileEditAdapter
        extends ModularAdapter<RecyclerView.ViewHolder, a_2> {

    /**
     * Matches what List.indexOf returns for an absent item, so an unknown item and a null item
     * both clear focus.
     */
    private static final int NO_FOCUSED_ITEM = -1;

    /**
     * BehaviorRelay: a subscriber arriving after a country was chosen still gets the latest one.
     */
    private final Relay<Country2> countryCodeRelay = BehaviorRelay.create();
    /**
     * PublishRelay: subscribers only see changes made after they subscribe.
     */
    private final Relay<Object> groupsChangedRelay = PublishRelay.create();
    /**
     * One relay shared by the text, photo and phone modules and exposed as fieldChanges.
     */
    private final Relay<ProfileField> fieldRelay = PublishRelay.create();
    private final List<a> modules = new ArrayList<>();
    /**
     * Holds 0 until a setter runs, and -1 when nothing is focused.
     */
    private int focusedItemPosition;

    protected ProfileEditAdapter(RecyclerView recyclerView, PhotoEditor photoEditor) {
        super(new com.cuttingedge.adapter2recycler.Adapter.a<>(recyclerView, new ArrayList<>()));
        Context context = recyclerView.getContext();

        modules.add(new CategoryModule());
        modules.add(new TextInputModule(
                fieldRelay,
                App.from(context).getComponent().getRichText()));
        modules.add(new PhotoModule(fieldRelay, photoEditor));
        modules.add(new SwitchModule());
        modules.add(new PhoneInputModule(fieldRelay));
        modules.add(new ButtonModule() {

            @Override
            public void a(ButtonItem item) {
                ProfileEditAdapter.this.onButtonClicked(item.field);
            }
        });

        // Each module receives this adapter through a(ModularAdapter); FieldModule subclasses
        // store it, and CategoryModule needs it before its first bind.
        for (a module : modules) {
            module.a(this);
        }
    }

    protected abstract void onButtonClicked(ProfileField field);

    public void onCountryChanged(Country2 country) {
        countryCodeRelay.accept(country);
    }

    public void onGroupsChanged() {
        // Each call emits a fresh object; CategoryModule ignores the payload and only reacts to
        // the event.
        groupsChangedRelay.accept(new Object());
    }

    public abstract void onDone();

    Observable<Country2> countryCode() {
        return countryCodeRelay;
    }

    Observable<Object> groupChanged() {
        return groupsChangedRelay;
    }

    public Observable<ProfileField> fieldChanges() {
        return fieldRelay;
    }

    @Override
    public void swap(List<a_2> newItems, boolean clear) {
        // Items are disposed before the base swap runs, while getList still returns them.
        disposeItems();
        super.swap(newItems, clear);
    }

    /**
     * Disposes every Disposable item, then every module that implements Disposable; modules that
     * do not are skipped.
     */
    public void dispose() {
        disposeItems();
        for (a module : modules) {
            if (module instanceof Disposable) {
                Disposable disposable = Disposable.class.cast(module);
                disposable.dispose();
            }
        }
    }

    private void disposeItems() {
        List<a_2> items = getList();
        for (a_2 item : items) {
            if (item instanceof Disposable) {
                Disposable disposable = Disposable.class.cast(item);
                disposable.dispose();
            }
        }
    }

    protected abstract void onCountryClicked();

    public void setFocusedItemPosition(int focusedItemPosition) {
        this.focusedItemPosition = focusedItemPosition;
    }

    public void setFocusedItemPosition(a_2 item) {
        if (item != null) {
            // An item not in the list gets index -1, the same as passing null.
            focusedItemPosition = getList().indexOf(item);
        } else {
            focusedItemPosition = NO_FOCUSED_ITEM;
        }
    }

    public boolean isItemFocused(a_2 item) {
        // The -1 guard keeps an absent item, whose indexOf is also -1, from counting as focused
        // while nothing is focused; with position 3, the item at index 3 gives true.
        return focusedItemPosition != NO_FOCUSED_ITEM && focusedItemPosition == getList().indexOf(item);
    }

    public int getFocusedItemPosition() {
        return focusedItemPosition;
    }

    /**
     * Scans from the end for the last item that is a BaseFieldModule and compares by identity,
     * skipping later items of other kinds. For [category, textA, textB, switch] only textB returns
     * true, and a list with no such item returns false for everything.
     */
    boolean isLastFocusableItem(a_2 item) {
        List<a_2> items = getList();
        ListIterator<a_2> listIterator = items.listIterator(items.size());
        while (listIterator.hasPrevious()) {
            a_2 listItem = listIterator.previous();
            if (listItem instanceof BaseFieldModule) {
                return item == listItem;
            }
        }
        return false;
    }
}
