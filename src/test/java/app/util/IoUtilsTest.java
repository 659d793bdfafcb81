/*
 * Tests IoUtils.copy with streams that record close instead of closing. The first copy, with the
 * flag false, must move all 2500 bytes and close neither stream. The second copy runs on the
 * drained input with the flag true, and must return 0 and close both.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class IoUtilsTest {
    /**
     * close only sets the flag. The buffer stays readable, so toByteArray still works afterwards.
     */
    static final class Tracked extends ByteArrayOutputStream {
        boolean closed;

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void copiesEveryByteAndClosesBothStreamsOnlyWhenAsked() throws IOException {
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps every 256, so the values repeat through the array.
            data[i] = (byte) i;
        }
        boolean[] inputClosed = {false};
        ByteArrayInputStream input = new ByteArrayInputStream(data) {
            @Override
            public void close() {
                inputClosed[0] = true;
            }
        };
        Tracked output = new Tracked();
        assertEquals(2500, IoUtils.copy(input, output, false));
        assertArrayEquals(data, output.toByteArray());
        assertFalse(inputClosed[0] || output.closed);

        // The input is already at its end, so 0 comes back. This call checks only the closing.
        assertEquals(0, IoUtils.copy(input, output, true));
        assertTrue(inputClosed[0] && output.closed);
    }
}
