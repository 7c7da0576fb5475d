package host;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

/**
 * The phone's name lookup on a given network (Network.getAllByName), which Robolectric lacks:
 * names resolve through this machine's resolver (and the JVM's hosts file, when one is given).
 */
@Implements(Network.class)
public class ShadowNetworkDns extends ShadowNetwork {
    @Implementation
    protected InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
