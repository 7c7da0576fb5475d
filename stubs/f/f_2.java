// Stand-in for okhttp3.Callback under the app's obfuscated name f.f_2; written for this project.
package f;

import java.io.IOException;

public interface f_2 {
    void onFailure(e_2 call, IOException e);

    void onResponse(e_2 call, d0 response);
}
