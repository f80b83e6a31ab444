/*
 * Batch result for questions, pairing create and delete results that each have a status and a
 * timestamp.
 */
package com.allenex.eventicious.api.events.content.operations.questions;

import com.allenex.eventicious.api.events.content.operations.OperationsResponse;

public final class QuestionsResponse extends OperationsResponse<QuestionResponseCreate, QuestionResponseDelete> {
}
