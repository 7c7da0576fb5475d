// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** COMMAND_ACK (77). */
public class d_2 extends d.a.Msg {
    public int d;       // command (uint16)
    public int e;       // result

    public d_2() {
    }

    public d_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u16(b);
        e = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(77);
        b.putShort((short) d).put((byte) e);
        return pack(77, b);
    }
}
