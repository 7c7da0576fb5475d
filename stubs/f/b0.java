// Stand-in for okhttp3.Request under the app's obfuscated name f.b0; written for this project.
package f;

import okhttp3.Request;

public class b0 {
    final Request request;

    b0(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 m(String url) {
            builder.url(url);
            return this;
        }

        public a_2 g(c0 body) {
            builder.post(body.body);
            return this;
        }

        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public b0 b() {
            return new b0(builder.build());
        }
    }
}
