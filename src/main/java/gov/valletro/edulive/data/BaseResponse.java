/*
 * Generic envelope for each server reply, holding a result code, a message and the typed payload.
 */
package gov.valletro.edulive.data;

/**
 * 服务器返回的统一格式 {code, msg, data}, code 为 0 表示成功
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, so payload types without one show only a class
        // name and hash.
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
