// Stand-in for okhttp3.OkHttpClient under the app's obfuscated name f.z; written for this project.
package f;

import java.util.concurrent.TimeUnit;
import javax.net.SocketFactory;
import okhttp3.OkHttpClient;

public class z {
    final OkHttpClient client;

    z(OkHttpClient client) {
        this.client = client;
    }

    public a_2 x() {
        return new a_2(client.newBuilder());
    }

    public e_2 y(b0 request) {
        return new e_2(client.newCall(request.request));
    }

    public static class a_2 {
        private final OkHttpClient.Builder builder;

        public a_2() {
            this(new OkHttpClient.Builder());
        }

        a_2(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public a_2 c(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 I(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public a_2 R(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public a_2 Q(SocketFactory socketFactory) {
            builder.socketFactory(socketFactory);
            return this;
        }

        public a_2 d(s dns) {
            builder.dns(dns::lookup);
            return this;
        }

        public z a() {
            return new z(builder.build());
        }
    }
}
