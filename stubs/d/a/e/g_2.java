// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** GLOBAL_VISION_POSITION_ESTIMATE (101). */
public class g_2 extends d.a.Msg {
    public long d;      // usec (uint64)
    public float e;     // x
    public float f;     // y
    public float g;     // z
    public float h;     // roll
    public float i;     // pitch
    public float j;     // yaw

    public g_2() {
    }

    public g_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = b.getLong();
        e = b.getFloat();
        f = b.getFloat();
        g = b.getFloat();
        h = b.getFloat();
        i = b.getFloat();
        j = b.getFloat();
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(101);
        b.putLong(d).putFloat(e).putFloat(f).putFloat(g).putFloat(h).putFloat(i).putFloat(j);
        return pack(101, b);
    }
}
