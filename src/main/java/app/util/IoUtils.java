package app.util;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for I/O operations.
 */
@Deprecated
public final class IoUtils {

  /**
   * Ignore exceptions while closing I/O instances.
   */
  public static void closeQuietly(Closeable closeable) {
    // A null closeable is skipped, and an IOException from close is swallowed, so this never
    // throws IOException.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Copies the input to the output in 1024-byte chunks and returns the number of bytes copied.
   * Both streams are closed quietly afterwards when {@code close} is set.
   */
  @ResultIgnorabilityUnspecified
  @Deprecated
  public static long copy(InputStream input, OutputStream output,
      boolean close) throws IOException {
    long size = 0;
    byte[] buff = new byte[1024];
    try {
      // A read may return fewer than 1024 bytes, so only that many are written and counted. The
      // loop ends when read returns -1.
      for (int read; (read = input.read(buff, 0, 1024)) != -1;) {
        size += read;
        output.write(buff, 0, read);
      }
    } finally {
      // This runs in finally, so the streams are closed even if a read or write throws. When close
      // is false, the caller must close them.
      if (close) {
        closeQuietly(input);
        closeQuietly(output);
      }
    }
    return size;
  }
}
