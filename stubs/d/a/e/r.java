// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** SET_MODE (11). */
public class r extends d.a.Msg {
    public long d;      // custom_mode (uint32)
    public int e;       // target_system
    public int f;       // base_mode

    public r() {
    }

    public r(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u32(b);
        e = u8(b);
        f = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(11);
        b.putInt((int) d).put((byte) e).put((byte) f);
        return pack(11, b);
    }
}
