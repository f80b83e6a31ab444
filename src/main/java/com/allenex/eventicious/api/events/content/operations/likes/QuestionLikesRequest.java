/*
 * Batch of question likes to add and ids of likes to remove, serialized as the shared "create" and
 * "delete" lists.
 */
package com.allenex.eventicious.api.events.content.operations.likes;

import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.OperationsRequest;

import java.util.List;

public final class QuestionLikesRequest extends OperationsRequest<QuestionLikeRequestCreate, OperationRequestDelete> {
    public QuestionLikesRequest(List<QuestionLikeRequestCreate> creates, List<OperationRequestDelete> deletes) {
        super(creates, deletes);
    }
}
