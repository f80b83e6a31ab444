/*
 * Fills a row display from an AttendeeItem, setting contact, name and image in that order, and
 * passes each tapped item to the selection listener, which on this screen is RegSearchPresenter.
 */
package com.allenex.eventicious.ui.registration.search;

class ItemBinder implements Contracts.ItemPresenter {

    private final Contracts.ItemSelectionListener selectionListener;

    ItemBinder(Contracts.ItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onItemClick(Contracts.AttendeeItem item) {
        selectionListener.onAttendeeSelected(item);
    }

    @Override
    public void bindItemView(Contracts.ItemDisplay view, Contracts.AttendeeItem item) {
        view.setContactInfo(item.getContactInfo());
        view.setName(item.getFirstName(), item.getLastName());
        view.setImage(item.getImageUrl());
    }
}
