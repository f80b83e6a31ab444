package com.allenex.eventicious.api.user;

/**
 * Reply of POST api/mobile/auth/quickStart; none of its fields is read.
 */
public final class Quickstart {
}
