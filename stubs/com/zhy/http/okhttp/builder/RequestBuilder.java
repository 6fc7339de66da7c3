// Stand-in for okhttputils' GET / post-string request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    private final boolean post;
    private String url;
    private String content;
    private MediaType mediaType;

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url);
        // A null mediaType sends no Content-Type here; okhttputils' post-string request defaults
        // to text/plain;charset=utf-8.
        if (post) builder.post(RequestBody.create(mediaType, content));
        return new RequestCall(builder.build());
    }
}
