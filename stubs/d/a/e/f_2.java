// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** GLOBAL_POSITION_INT (33). */
public class f_2 extends d.a.Msg {
    public long d;      // time_boot_ms
    public int e;       // lat
    public int f;       // lon
    public int g;       // alt
    public int h;       // relative_alt
    public int i;       // vx (int16)
    public int j;       // vy (int16)
    public int k;       // vz (int16)
    public int l;       // hdg (uint16)

    public f_2() {
    }

    public f_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u32(b);
        e = b.getInt();
        f = b.getInt();
        g = b.getInt();
        h = b.getInt();
        i = b.getShort();
        j = b.getShort();
        k = b.getShort();
        l = u16(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(33);
        b.putInt((int) d).putInt(e).putInt(f).putInt(g).putInt(h);
        b.putShort((short) i).putShort((short) j).putShort((short) k).putShort((short) l);
        return pack(33, b);
    }
}
