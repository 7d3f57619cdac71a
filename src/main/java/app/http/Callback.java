/*
 * Receives an OkHttp call's outcome: either an IOException failure or a response.
 */
package app.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface Callback {
    public abstract void onFailure(Call call, IOException e);

    public abstract void onResponse(Call call, Response response);
}
