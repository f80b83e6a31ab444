/*
 * Batch of questions to submit and ids of questions to delete, sent as the shared "create" and
 * "delete" lists.
 */
package com.allenex.eventicious.api.events.content.operations.questions;

import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.OperationsRequest;

import java.util.List;

public final class QuestionsRequest extends OperationsRequest<QuestionRequestCreate, OperationRequestDelete> {
    public QuestionsRequest(List<QuestionRequestCreate> creates, List<OperationRequestDelete> deletes) {
        super(creates, deletes);
    }
}
