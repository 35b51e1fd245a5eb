package cn.pelrelor.crm.common.http.http;

/**
 * Response envelope of every API call: code 1 is success, resultCode "login_error" means the
 * session has expired, data holds the payload.
 */
public class BaseAck<T> {

    /**
     * 1 means success; decide on code, not on the message text.
     */
    private int code;
    private String message;
    /**
     * Checked apart from code: "login_error" here means the session has expired.
     */
    private String resultCode;
    private String resultMessage;
    /**
     * Filled by the JSON reader and left null when the response has no data field.
     */
    private T data;

    /**
     * The no-argument constructor lets JSON readers create instances.
     */
    public BaseAck() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
