package cn.pelrelor.crm.business.phone.call.wss;

/**
 * 推送消息
 */
public class SocketBean {

    /**
     * 1 为成功
     */
    private int code;

    private String message;

    /**
     * login_error 为登录失效
     */
    private String resultCode;

    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
