// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** SYSTEM_TIME (2). */
public class s extends d.a.Msg {
    public long d;      // time_unix_usec (uint64)
    public long e;      // time_boot_ms (uint32)

    public s() {
    }

    public s(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = b.getLong();
        e = u32(b);
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(2);
        b.putLong(d).putInt((int) e);
        return pack(2, b);
    }
}
