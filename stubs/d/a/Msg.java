// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Shared base of the messages in d.a.e: message table, X.25 CRC and payload helpers. */
public abstract class Msg {
    // msgid, payload length, CRC_EXTRA
    private static final int[][] TABLE = {
        {0, 9, 50}, {2, 12, 137}, {11, 6, 89}, {21, 2, 159}, {30, 28, 39}, {31, 32, 246},
        {33, 28, 104}, {39, 37, 254}, {44, 4, 221}, {46, 2, 11}, {47, 3, 153}, {65, 42, 118},
        {76, 33, 152}, {77, 3, 143}, {101, 32, 102}, {111, 16, 34}, {147, 36, 154}};

    /** Payload length of a message id, -1 if unknown. */
    public static int length(int id) {
        for (int[] r : TABLE) {
            if (r[0] == id) return r[1];
        }
        return -1;
    }

    /** CRC_EXTRA of a message id, -1 if unknown. */
    public static int crcExtra(int id) {
        for (int[] r : TABLE) {
            if (r[0] == id) return r[2];
        }
        return -1;
    }

    /** Adds one byte to a CRC-16/MCRF4XX (X.25) sum. */
    public static int crc(int crc, int b) {
        int t = (b ^ crc) & 0xFF;
        t = (t ^ (t << 4)) & 0xFF;
        return ((crc >> 8) ^ (t << 8) ^ (t << 3) ^ (t >> 4)) & 0xFFFF;
    }

    /** Packs this message. */
    public abstract a_2 a();

    protected static ByteBuffer in(a_2 p) {
        return ByteBuffer.wrap(p.f).order(ByteOrder.LITTLE_ENDIAN);
    }

    protected static ByteBuffer out(int id) {
        return ByteBuffer.allocate(length(id)).order(ByteOrder.LITTLE_ENDIAN);
    }

    protected static a_2 pack(int id, ByteBuffer b) {
        a_2 p = new a_2();
        p.a = b.capacity();
        p.e = id;
        p.f = b.array();
        return p;
    }

    protected static int u8(ByteBuffer b) {
        return b.get() & 0xFF;
    }

    protected static int u16(ByteBuffer b) {
        return b.getShort() & 0xFFFF;
    }

    protected static long u32(ByteBuffer b) {
        return b.getInt() & 0xFFFFFFFFL;
    }
}
