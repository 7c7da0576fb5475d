// Stand-in for okhttp3.MediaType under the app's obfuscated name f.y; written for this project.
package f;

import okhttp3.MediaType;

public class y {
    final MediaType mediaType;

    y(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static y f(String value) {
        return new y(MediaType.get(value));
    }
}
