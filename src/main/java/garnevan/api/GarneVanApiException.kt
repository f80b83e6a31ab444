package garnevan.api

import garnevan.data.ErrorDetails

/**
 * A method call the server answered with an error; error is null when the answer carried none
 * that could be read.
 */
class GarneVanApiException(val error: ErrorDetails?) : Exception(error?.message)
