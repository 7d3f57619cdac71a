/*
 * Base for frames, holding the opcode and fin flag, both fixed at construction.
 */
package frame;

public abstract class FrameHeader {
  public final int opcode;
  public final boolean fin;

  public FrameHeader(int opcode, boolean fin) {
    this.opcode = opcode;
    this.fin = fin;
  }
}
