/*
 * Pairs a 512-byte initial in-memory buffer with a DataOutputStream that writes binary values into
 * it.
 */
package app.decoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class BufferedDataWriter {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
    public final DataOutputStream dataStream = new DataOutputStream(bytes);
}
