// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** MISSION_COUNT (44). */
public class j extends d.a.Msg {
    public int d;       // count (uint16)
    public int e;       // target_system
    public int f;       // target_component

    public j() {
    }

    public j(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u16(b);
        e = u8(b);
        f = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(44);
        b.putShort((short) d).put((byte) e).put((byte) f);
        return pack(44, b);
    }
}
