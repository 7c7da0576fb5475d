// Stand-in for okhttp3.RequestBody under the app's obfuscated name f.c0; written for this project.
package f;

import okhttp3.RequestBody;

public class c0 {
    final RequestBody body;

    c0(RequestBody body) {
        this.body = body;
    }

    public static c0 c(String content, y contentType) {
        return new c0(RequestBody.create(content, contentType.mediaType));
    }
}
