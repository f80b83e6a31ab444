/*
 * Batch result for likes: created entries carry a status, and deleted entries carry only an id.
 */
package com.allenex.eventicious.api.events.content.operations.likes;

import com.allenex.eventicious.api.events.content.operations.OperationResponseDelete;
import com.allenex.eventicious.api.events.content.operations.OperationsResponse;

public final class QuestionLikesResponse extends OperationsResponse<QuestionLikeResponseCreate, OperationResponseDelete> {
}
