// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** MISSION_ACK (47). */
public class i extends d.a.Msg {
    public int d;       // target_system
    public int e;       // target_component
    public int f;       // type

    public i() {
    }

    public i(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u8(b);
        e = u8(b);
        f = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(47);
        b.put((byte) d).put((byte) e).put((byte) f);
        return pack(47, b);
    }
}
