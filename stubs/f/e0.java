// Stand-in for okhttp3.ResponseBody under the app's obfuscated name f.e0; written for this project.
package f;

import java.io.IOException;
import okhttp3.ResponseBody;

public class e0 {
    private final ResponseBody body;

    e0(ResponseBody body) {
        this.body = body;
    }

    public String D() throws IOException {
        return body.string();
    }
}
