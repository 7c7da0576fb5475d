// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

import java.nio.ByteBuffer;

/** BATTERY_STATUS (147). */
public class c_2 extends d.a.Msg {
    public int d;       // current_consumed (int32)
    public int e;       // energy_consumed (int32)
    public int f;       // temperature (int16)
    public int[] g = new int[10];  // voltages (uint16[10])
    public int h;       // current_battery (int16)
    public int i;       // id
    public int j;       // battery_function
    public int k;       // type
    public int l;       // battery_remaining (int8)

    public c_2() {
    }

    public c_2(d.a.a_2 p) {
        ByteBuffer b = in(p);
        d = b.getInt();
        e = b.getInt();
        f = b.getShort();
        for (int n = 0; n < 10; n++) {
            g[n] = u16(b);
        }
        h = b.getShort();
        i = u8(b);
        j = u8(b);
        k = u8(b);
        l = b.get();
    }

    public d.a.a_2 a() {
        ByteBuffer b = out(147);
        b.putInt(d).putInt(e).putShort((short) f);
        for (int n = 0; n < 10; n++) {
            b.putShort((short) g[n]);
        }
        b.putShort((short) h).put((byte) i).put((byte) j).put((byte) k).put((byte) l);
        return pack(147, b);
    }
}
