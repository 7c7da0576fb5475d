// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** TIMESYNC (111). */
public class t extends d.a.Msg {
    public long d;      // tc1 (int64)
    public long e;      // ts1 (int64)

    public t() {
    }

    public t(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = b.getLong();
        e = b.getLong();
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(111);
        b.putLong(d).putLong(e);
        return pack(111, b);
    }
}
