// Stand-in for the Mcontroller flight controller (a device), written for this project.
package peers;

import d.a.c_2;
import d.a.e.e_2;
import d.a.e.h_2;
import d.a.e.o;
import d.a.e.r;
import d.a.e.s;
import d.a.e.t;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Args: version build SN [port]. Serves one TCP client at a time on 127.0.0.1:port (default 333).
 * Each second it sends HEARTBEAT, SYSTEM_TIME (time_unix_usec = SN) and TIMESYNC (tc1 = version,
 * ts1 = build), and prints every message the client sends.
 */
public class McontrollerStandIn {
    private static int seq = 0;

    public static void main(String[] args) throws Exception {
        long version = Long.parseLong(args[0]);
        long build = Long.parseLong(args[1]);
        long sn = Long.parseLong(args[2]);
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 333;
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        print("Mcontroller listening on 127.0.0.1:" + port);
        while (true) {
            Socket client = server.accept();
            print("Mcontroller client connected " + client.getRemoteSocketAddress());
            OutputStream out = client.getOutputStream();
            Thread sender = new Thread(() -> {
                h_2 hb = new h_2();
                hb.e = 2;
                hb.f = 3;
                hb.h = 4;
                t ts = new t();
                ts.d = version;
                ts.e = build;
                s st = new s();
                st.d = sn;
                try {
                    while (true) {
                        out.write(frame(hb.a()));
                        out.write(frame(st.a()));
                        out.write(frame(ts.a()));
                        out.flush();
                        Thread.sleep(1000);
                    }
                } catch (Exception ex) {
                    // client gone or sender stopped
                }
            });
            sender.start();
            c_2 parser = new c_2();
            try {
                InputStream in = client.getInputStream();
                int c;
                while ((c = in.read()) != -1) {
                    d.a.a_2 p = parser.a(c);
                    if (p != null) {
                        print("Mcontroller <- " + describe(p));
                    }
                }
            } catch (Exception ex) {
                // treat as disconnect
            }
            sender.interrupt();
            client.close();
            print("Mcontroller client left");
        }
    }

    private static byte[] frame(d.a.a_2 p) {
        p.b = seq++;
        return p.a();
    }

    private static String describe(d.a.a_2 p) {
        switch (p.e) {
            case 0:
                h_2 hb = new h_2(p);
                return "HEARTBEAT type=" + hb.e + " autopilot=" + hb.f + " base_mode=" + hb.g + " custom_mode=" + hb.d;
            case 11:
                r sm = new r(p);
                return "SET_MODE custom_mode=" + sm.d + " target_system=" + sm.e + " base_mode=" + sm.f;
            case 21:
                o prl = new o(p);
                return "PARAM_REQUEST_LIST target_system=" + prl.d + " target_component=" + prl.e;
            case 76:
                e_2 cl = new e_2(p);
                return "COMMAND_LONG command=" + cl.k + " param1=" + cl.d + " param2=" + cl.e + " param3=" + cl.f
                        + " param4=" + cl.g + " param5=" + cl.h + " param6=" + cl.i + " param7=" + cl.j
                        + " target_system=" + cl.l;
            default:
                return "msgid=" + p.e + " len=" + p.a;
        }
    }

    private static void print(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
