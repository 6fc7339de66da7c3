/*
 * A plain holder for the three parts of a JS call parameter; type can be changed after
 * construction, while text and function are only read back.
 */
package com.ixvitor.widget.html;

/**
 * JS 调用参数 (AndroidtoJs.invoke "type-text-function")
 */
public class JsParam {

    private String type;
    /** 按钮文字 */
    private String text;
    /** JS 函数 (或链接) */
    private String function;

    public JsParam() {
    }

    public JsParam(String type, String text, String function) {
        this.type = type;
        this.text = text;
        this.function = function;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getFunction() {
        return function;
    }
}
