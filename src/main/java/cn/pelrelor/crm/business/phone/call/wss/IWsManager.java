package cn.pelrelor.crm.business.phone.call.wss;

import okhttp3.WebSocket;

/**
 * Manages one WebSocket connection. Callers can query and set its status, start or stop it, and
 * send text messages.
 */
public interface IWsManager {
    WebSocket getWebSocket();

    /**
     * 连接状态
     *
     * @return
     */
    boolean isWsConnected();

    /**
     * 检查连接状态
     *
     * @return
     */
    int getCurrentStatus();

    /**
     * 设置连接状态
     *
     * @param currentStatus
     */
    void setCurrentStatus(int currentStatus);

    /**
     * 连接
     */
    void startConnect();

    /**
     * 断开
     */
    void stopConnect();


    /**
     * 发送消息
     *
     * @param msg
     * @return
     */
    boolean sendMessage(String msg);
}
