package com.allenex.eventicious.l;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Utility to calculate and compare given MD5 digest
 */
public final class Md5Verifier {

  /**
   * Calculates md5 sum for given file and matches the obtained sum with expected value
   *
   * @param file file for MD5 sum to be calculated
   * @param expectedMd5 expected MD5 sum
   * @return true if calculated file MD5 sum is equal to expected value, otherwise (i.e. not equal
   * or IO exception occurred) returns false
   */
  public static boolean matchesFileDigest(File file, byte[] expectedMd5) {
    boolean result = false;

    // A null or missing file yields false without opening anything.
    if (file != null && file.exists()) {
      // try-with-resources closes the stream on every path, including when an exception is thrown.
      try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
        byte[] md5 = updateDigest(newMd5(), in);

        // expectedMd5 must be the raw 16-byte digest, not a hex string; a null expectedMd5 gives
        // false.
        result = Arrays.equals(md5, expectedMd5);
      } catch (IOException | NoSuchAlgorithmException e) {
        // just return false
      }
    }

    return result;
  }

  /**
   * Updates digest with data from stream
   *
   * @param digest digest to be updated
   * @param in input stream
   * @return result MD5 digest
   * @throws IOException if reading the stream fails
   */
  private static byte[] updateDigest(MessageDigest digest, InputStream in)
      throws IOException {
    final byte[] buf = new byte[1024];
    // Loops until read reports -1; an empty stream yields the digest of zero bytes.
    int nread = in.read(buf, 0, buf.length);

    while (nread > -1) {
      digest.update(buf, 0, nread);
      nread = in.read(buf, 0, buf.length);
    }

    // digest() also resets the MessageDigest, so it cannot be updated further.
    return digest.digest();
  }

  /**
   * Calculates md5 sum for given input stream and matches the obtained sum with expected value
   *
   * @param in input stream to be read
   * @param expectedMd5 expected md5 sum
   * @return true if calculated file MD5 sum is equal to expected value, otherwise (i.e. not equal
   * or IO exception occurred) returns false
   */
  public static boolean matchesStreamDigest(InputStream in, byte[] expectedMd5) {
    boolean result = false;

    // Closing the buffered wrapper also closes the caller's stream, so in must not be reused
    // afterwards.
    try (InputStream bis = new BufferedInputStream(in)) {
      byte[] md5 = updateDigest(newMd5(), bis);

      result = Arrays.equals(md5, expectedMd5);
    } catch (IOException | NoSuchAlgorithmException e) {
      // just return false
    }

    return result;
  }

  /**
   * Creates new instance of MD5 digest
   *
   * @return new MD5 digest
   * @throws NoSuchAlgorithmException should never be thrown, cause MD5 is available on all JVMs
   */
  private static MessageDigest newMd5() throws NoSuchAlgorithmException {
    return MessageDigest.getInstance("MD5");
  }
}
