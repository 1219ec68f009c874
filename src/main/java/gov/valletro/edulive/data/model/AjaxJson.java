/*
 * success is a primitive, so it reads false when absent, while obj is untyped and must be cast by
 * the caller to whatever the request returns.
 */
package gov.valletro.edulive.data.model;

import java.util.Map;

/**
 * 服务器操作结果 {success, msg, obj, attributes}
 */
public class AjaxJson {
    private Map<String, Object> attributes;
    private String msg;
    private Object obj;
    private boolean success;

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public boolean isSuccess() {
        return success;
    }
}
