// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** MISSION_ITEM (39). */
public class k extends d.a.Msg {
    public float d;     // param1
    public float e;     // param2
    public float f;     // param3
    public float g;     // param4
    public float h;     // x
    public float i;     // y
    public float j;     // z
    public int k;       // seq (uint16)
    public int l;       // command (uint16)
    public int m;       // target_system
    public int n;       // target_component
    public int o;       // frame
    public int p;       // current
    public int q;       // autocontinue

    public k() {
    }

    public k(d.a.a_2 pk) {
        ByteBuffer b = in(pk);
        d = b.getFloat();
        e = b.getFloat();
        f = b.getFloat();
        g = b.getFloat();
        h = b.getFloat();
        i = b.getFloat();
        j = b.getFloat();
        k = u16(b);
        l = u16(b);
        m = u8(b);
        n = u8(b);
        o = u8(b);
        p = u8(b);
        q = u8(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(39);
        b.putFloat(d).putFloat(e).putFloat(f).putFloat(g).putFloat(h).putFloat(i).putFloat(j);
        b.putShort((short) k).putShort((short) l);
        b.put((byte) m).put((byte) n).put((byte) o).put((byte) p).put((byte) q);
        return pack(39, b);
    }
}
