package com.allenex.eventicious.ui.common;

import java.util.List;

/**
 * Describe simple view that contain nested views.
 * <p>
 * Use this for ui concepts that represented by more than one entity.
 */
public interface Itemized {

    /**
     * @return list of items that represent single ui concept.
     */
    List<Object> getItems();
}
