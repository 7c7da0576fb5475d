// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** PARAM_REQUEST_LIST (21). */
public class o extends d.a.Msg {
    public int d;       // target_system
    public int e;       // target_component

    public o() {
    }

    public o(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u8(b);
        e = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(21);
        b.put((byte) d).put((byte) e);
        return pack(21, b);
    }
}
