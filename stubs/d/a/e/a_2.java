// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** ATTITUDE (30). */
public class a_2 extends d.a.Msg {
    public long d;      // time_boot_ms
    public float e;     // roll
    public float f;     // pitch
    public float g;     // yaw
    public float h;     // rollspeed
    public float i;     // pitchspeed
    public float j;     // yawspeed

    public a_2() {
    }

    public a_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u32(b);
        e = b.getFloat();
        f = b.getFloat();
        g = b.getFloat();
        h = b.getFloat();
        i = b.getFloat();
        j = b.getFloat();
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(30);
        b.putInt((int) d).putFloat(e).putFloat(f).putFloat(g).putFloat(h).putFloat(i).putFloat(j);
        return pack(30, b);
    }
}
