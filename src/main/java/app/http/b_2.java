package app.http;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface b_2 {
    /**
     * Interface fields are implicitly static and final, so this instance is shared.
     */
    Authenticator a_3 = Authenticator.NONE;

    Request a(Route request, Response response);
}
