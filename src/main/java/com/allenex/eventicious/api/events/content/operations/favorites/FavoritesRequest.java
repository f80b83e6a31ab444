/*
 * Batch of favorites to add and ids to remove, sent as the "create" and "delete" lists of the
 * shared request shape.
 */
package com.allenex.eventicious.api.events.content.operations.favorites;

import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.OperationsRequest;

import java.util.List;

public final class FavoritesRequest extends OperationsRequest<FavoriteRequestCreate, OperationRequestDelete> {
    public FavoritesRequest(List<FavoriteRequestCreate> creates, List<OperationRequestDelete> deletes) {
        super(creates, deletes);
    }
}
