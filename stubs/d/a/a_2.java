// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a;

/** A MAVLink v1 packet. */
public class a_2 {
    public int a;          // payload length
    public int b;          // sequence
    public int c = 255;    // system id
    public int d = 190;    // component id
    public int e;          // message id
    public byte[] f = new byte[0];  // payload

    /** Encodes the frame: 0xFE, len, seq, sysid, compid, msgid, payload, CRC (little-endian). */
    public byte[] a() {
        byte[] out = new byte[a + 8];
        out[0] = (byte) 0xFE;
        out[1] = (byte) a;
        out[2] = (byte) (b & 0xFF);
        out[3] = (byte) c;
        out[4] = (byte) d;
        out[5] = (byte) e;
        System.arraycopy(f, 0, out, 6, a);
        int crc = 0xFFFF;
        for (int n = 1; n < a + 6; n++) {
            crc = Msg.crc(crc, out[n] & 0xFF);
        }
        crc = Msg.crc(crc, Msg.crcExtra(e) & 0xFF);
        out[a + 6] = (byte) crc;
        out[a + 7] = (byte) (crc >> 8);
        return out;
    }
}
