// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** HEARTBEAT (0). */
public class h_2 extends d.a.Msg {
    public long d;      // custom_mode (uint32)
    public int e;       // type
    public int f;       // autopilot
    public int g;       // base_mode
    public int h;       // system_status
    public int i = 3;   // mavlink_version

    public h_2() {
    }

    public h_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u32(b);
        e = u8(b);
        f = u8(b);
        g = u8(b);
        h = u8(b);
        i = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(0);
        b.putInt((int) d).put((byte) e).put((byte) f).put((byte) g).put((byte) h).put((byte) i);
        return pack(0, b);
    }
}
