/*
 * Pins Digests.toHex output for md5 and hmacSha1 to fixed uppercase hex strings. Any change to
 * digest input encoding or hex casing breaks these.
 */
package com.allenex.eventicious.crypto;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigestsTest {
    @Test
    public void chatPasswordIsUppercaseMd5HexOfTheUserName() throws Exception {
        // ChatSession derives the chat password this way from the attendee's user name.
        assertEquals("900150983CD24FB0D6963F7D28E17F72",
                Digests.toHex(Digests.md5("abc".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void hmacSha1MatchesRfc2202() throws Exception {
        // The expected string is 40 uppercase hex digits, the length of a 20-byte SHA-1 output.
        assertEquals("EFFCDF6AE5EB2FA2D27416D5F184DF9C259A7C79",
                Digests.toHex(Digests.hmacSha1("what do ya want for nothing?", "Jefe")));
    }
}
