// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a;

/** MAVLink v1 parser: one byte at a time, state kept across calls. */
public class c_2 {
    private int state, n, crc, lo;
    private a_2 p;

    /** Takes one byte (0..255); returns the packet when a frame with a good CRC completes, else null. */
    public a_2 a(int c) {
        if (state == 0) {
            if (c == 0xFE) {
                p = new a_2();
                crc = 0xFFFF;
                n = 0;
                state = 1;
            }
            return null;
        }
        if (state < 7) {
            crc = Msg.crc(crc, c);
        }
        switch (state) {
            case 1: p.a = c; p.f = new byte[c]; state = 2; break;
            case 2: p.b = c; state = 3; break;
            case 3: p.c = c; state = 4; break;
            case 4: p.d = c; state = 5; break;
            case 5: p.e = c; state = p.a > 0 ? 6 : 7; break;
            case 6: p.f[n++] = (byte) c; if (n == p.a) state = 7; break;
            case 7: lo = c; state = 8; break;
            default:
                state = 0;
                int extra = Msg.crcExtra(p.e);
                if (extra < 0 || Msg.crc(crc, extra) != (lo | c << 8)) {
                    return null;
                }
                return p;
        }
        return null;
    }
}
