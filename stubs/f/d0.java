// Stand-in for okhttp3.Response under the app's obfuscated name f.d0; written for this project.
package f;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class d0 {
    private final Response response;

    d0(Response response) {
        this.response = response;
    }

    public boolean J() {
        return response.isSuccessful();
    }

    public int D() {
        return response.code();
    }

    public e0 p() {
        ResponseBody body = response.body();
        return body == null ? null : new e0(body);
    }

    public void close() {
        response.close();
    }
}
