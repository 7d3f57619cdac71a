/*
 * Outgoing data frame: inherits opcode and fin from FrameHeader and adds payload, sequence number
 * and fixed framing values.
 */
package frame;

import java.nio.ByteBuffer;

public final class DataFrame extends FrameHeader {

  public final FrameType body;
  public final long sequence;
  public final ByteBuffer buffer;
  public final int totalLength;
  public final int prefixLength;
  public final boolean masked;
  public final int dataType;
  public final int priority;

  public DataFrame(int opcode, boolean fin, FrameType body, long sequence, ByteBuffer buffer) {
    super(opcode, fin);
    this.body = body;
    this.sequence = sequence;
    this.buffer = buffer;
    // Fixed 14-byte overhead plus the bytes still unread in buffer, so 10 remaining bytes gives
    // 24; computed once, so later reads from buffer do not change it.
    this.totalLength = 14 + buffer.remaining();
    // This field and the three below are constants that no constructor argument affects.
    this.prefixLength = 2;
    this.masked = true;
    this.dataType = 0x02;
    this.priority = 0x05;
  }
}
