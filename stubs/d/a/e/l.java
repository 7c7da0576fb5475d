// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** MISSION_ITEM_REACHED (46). */
public class l extends d.a.Msg {
    public int d;       // seq (uint16)

    public l() {
    }

    public l(d.a.a_2 p) {
        d = u16(in(p));
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(46);
        b.putShort((short) d);
        return pack(46, b);
    }
}
