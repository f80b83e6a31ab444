/*
 * Adds no behaviour to AdvertItem; only its class differs, which keeps it unequal to other advert
 * subtypes.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.allenex.eventicious.db.entities.Advertisement;

public class ExtendedAdvertItem extends AdvertItem {
    public ExtendedAdvertItem(Advertisement advertisement) {
        super(advertisement);
    }
}
