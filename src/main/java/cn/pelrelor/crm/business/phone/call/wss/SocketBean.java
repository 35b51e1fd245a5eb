package cn.pelrelor.crm.business.phone.call.wss;

import cn.pelrelor.crm.common.http.http.BaseAck;

/**
 * 推送消息：与接口返回同一个信封（code 1 为成功，resultCode login_error 为登录失效）
 */
public class SocketBean extends BaseAck<DataBean> {
}
