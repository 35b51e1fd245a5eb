package cn.pelrelor.crm.common.base;

/**
 * H5 与原生互调的消息
 */
public class H5NativeBean {

    /**
     * Defaults to 0 when the message carries no id.
     */
    private int callbackId;

    private String methodName;

    /**
     * Any JSON-mappable value; stays null when the message carries none.
     */
    private Object data;

    public int getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(int callbackId) {
        this.callbackId = callbackId;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
