// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** RC_CHANNELS (65). */
public class p extends d.a.Msg {
    public long d;      // time_boot_ms
    public int e, f, g, h, i, j, k, l, m;       // chan1_raw .. chan9_raw (uint16)
    public int n, o, p, q, r, s, t, u, v;       // chan10_raw .. chan18_raw (uint16)
    public int w;       // chancount
    public int x;       // rssi

    public p() {
    }

    public p(d.a.a_2 pk) {
        ByteBuffer b = in(pk);
        d = u32(b);
        e = u16(b); f = u16(b); g = u16(b); h = u16(b); i = u16(b); j = u16(b);
        k = u16(b); l = u16(b); m = u16(b); n = u16(b); o = u16(b); p = u16(b);
        q = u16(b); r = u16(b); s = u16(b); t = u16(b); u = u16(b); v = u16(b);
        w = u8(b);
        x = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(65);
        b.putInt((int) d);
        for (int c : new int[] {e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v}) {
            b.putShort((short) c);
        }
        b.put((byte) w).put((byte) x);
        return pack(65, b);
    }
}
