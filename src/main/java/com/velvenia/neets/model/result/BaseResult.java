/*
 * Generic response envelope: a message, a code and a total as Strings, plus a data payload whose
 * type is the type argument T, so BaseResult<HotListResut> would carry a hot list. Compare code as
 * text with equals, since it is a String.
 */
package com.velvenia.neets.model.result;

public class BaseResult<T> {
    private String message;
    private String code;
    private T data;
    private String total;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
