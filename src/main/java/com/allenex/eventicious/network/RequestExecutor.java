/*
 * Contract for running a Request synchronously and returning its Response.
 */
package com.allenex.eventicious.network;

import java.io.IOException;

public interface RequestExecutor {

	Response execute(Request request) throws IOException;
}
