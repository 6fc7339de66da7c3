package com.ixvitor.event;

/**
 * Request from the web page's JS bridge; type is its code, args an optional Share/JsParam.
 */
public class WebViewJsEvent {
    public String type;
    public Object args;

    public WebViewJsEvent(String type) {
        this.type = type;
    }

    public WebViewJsEvent(String type, Object args) {
        this.type = type;
        this.args = args;
    }
}
