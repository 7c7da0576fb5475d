// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** COMMAND_LONG (76). */
public class e_2 extends d.a.Msg {
    public float d;     // param1
    public float e;     // param2
    public float f;     // param3
    public float g;     // param4
    public float h;     // param5
    public float i;     // param6
    public float j;     // param7
    public int k;       // command (uint16)
    public int l;       // target_system
    public int m;       // target_component
    public int n;       // confirmation

    public e_2() {
    }

    public e_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = b.getFloat();
        e = b.getFloat();
        f = b.getFloat();
        g = b.getFloat();
        h = b.getFloat();
        i = b.getFloat();
        j = b.getFloat();
        k = u16(b);
        l = u8(b);
        m = u8(b);
        n = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(76);
        b.putFloat(d).putFloat(e).putFloat(f).putFloat(g).putFloat(h).putFloat(i).putFloat(j);
        b.putShort((short) k).put((byte) l).put((byte) m).put((byte) n);
        return pack(76, b);
    }
}
