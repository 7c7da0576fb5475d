// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** ATTITUDE_QUATERNION (31). */
public class b_2 extends d.a.Msg {
    public long d;      // time_boot_ms
    public float e;     // q1
    public float f;     // q2
    public float g;     // q3
    public float h;     // q4
    public float i;     // rollspeed
    public float j;     // pitchspeed
    public float k;     // yawspeed

    public b_2() {
    }

    public b_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = u32(b);
        e = b.getFloat();
        f = b.getFloat();
        g = b.getFloat();
        h = b.getFloat();
        i = b.getFloat();
        j = b.getFloat();
        k = b.getFloat();
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(31);
        b.putInt((int) d).putFloat(e).putFloat(f).putFloat(g).putFloat(h).putFloat(i).putFloat(j).putFloat(k);
        return pack(31, b);
    }
}
