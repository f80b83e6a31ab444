/*
 * Batch result for favorites, giving id-only entries for each created and each deleted item
 * through the shared response getters.
 */
package com.allenex.eventicious.api.events.content.operations.favorites;

import com.allenex.eventicious.api.events.content.operations.OperationResponseCreate;
import com.allenex.eventicious.api.events.content.operations.OperationResponseDelete;
import com.allenex.eventicious.api.events.content.operations.OperationsResponse;

public final class FavoritesResponse extends OperationsResponse<OperationResponseCreate, OperationResponseDelete> {
}
