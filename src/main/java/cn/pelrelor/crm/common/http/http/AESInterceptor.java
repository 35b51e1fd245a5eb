/*
 * Encrypts the outgoing parameters and decrypts the incoming body around the real network call.
 * The request's parameters are read as a JSON string, encrypted with AESUtils, and sent as a JSON
 * POST body. The response body is decrypted and put back into a rebuilt response. If the server
 * returns an xt_user_token header, its first value replaces the logged-in user's token and the
 * user is saved under "crm_user".
 */
package cn.pelrelor.crm.common.http.http;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.http.util.RequestUtils;
import cn.pelrelor.crm.common.http.util.SPUtils;
import cn.pelrelor.crm.common.util.AESUtils;
import cn.pelrelor.crm.common.util.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AESInterceptor implements Interceptor {
    private static final String TAG = "AESInterceptor";


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request encryptedRequest;
        Request request = chain.request();
        // In RetrofitHelper this interceptor is added last, so the parameters read here are the
        // JSON body that HeaderInterceptor has just built.
        final String paramsString = RequestUtils.getParamsJsonString(request);
        final String encryptedParams = AESUtils.aesEncrypt(paramsString);

        LogUtils.e(TAG, "参数加密后："+encryptedParams);

        LogUtils.e("=0===intercept====");
        // The same media type is reused for the outgoing encrypted body and for the rebuilt
        // decrypted response.
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.Companion.create(encryptedParams, contentType);

        LogUtils.e("=00===intercept====");
        // The request is always turned into a POST carrying the encrypted text, whatever its
        // original method.
        encryptedRequest = request
                .newBuilder().post(requestBody)
                .build();
        LogUtils.e("=1===intercept====");
        Response response = chain.proceed(encryptedRequest);
        LogUtils.e("=2===intercept====");
        // string() consumes the body, so the original response cannot be returned as is; that is
        // why a new body is attached at the end.
        final String responseData = AESUtils.aesDecrypt(response.body().string());
        LogUtils.e(TAG, "\n" +
                "请求地址：" + encryptedRequest.url() + "\n" +
                " http响应 code：" + response.code() + ", message：" + response.message());




        Headers headers = response.headers();
        // toMultimap is rebuilt on every call here; the token is only taken when the header exists
        // with at least one value.
        if(headers.toMultimap().get("xt_user_token")!=null&&headers.toMultimap().get("xt_user_token").size()>0){
            String userToken = headers.toMultimap().get("xt_user_token").get(0);
            CrmApplication.getCrmApplication().getUserBean().setToken(userToken);
            // The user bean is stored again right after the token changes, so the new token is
            // still there the next time the user data is loaded.
            SPUtils.getInstance().commitJsonString("crm_user", CrmApplication.getCrmApplication().getUserBean());
            LogUtils.e(JsonUtil.objToJson("===userToken===***"));
        }
        LogUtils.e(JsonUtil.objToJson("===headers==="+headers.names()));

        // The rebuilt response always declares JSON with UTF-8, so the converter further up parses
        // the decrypted text as JSON.
        return response.newBuilder().body(ResponseBody.Companion.create(responseData,contentType)).build();
    }
}
