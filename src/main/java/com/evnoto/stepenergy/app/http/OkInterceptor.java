/*
 * An OkHttp interceptor that passes each request on unchanged and returns the chain's response as
 * is.
 */
package com.evnoto.stepenergy.app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
