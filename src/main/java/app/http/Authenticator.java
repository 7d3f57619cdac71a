/*
 * Declares an authenticate hook taking a route and a response; NONE reuses OkHttp's
 * Authenticator.NONE.
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface Authenticator {
    okhttp3.Authenticator NONE = okhttp3.Authenticator.NONE;

    Request authenticate(Route route, Response response);
}
