// Stand-in for okhttp3.Dns under the app's obfuscated name f.s; written for this project.
package f;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface s {
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
