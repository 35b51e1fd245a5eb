/*
 * Loads the xt_http_url_config XML once, when the singleton is first created, into three maps, one
 * for each environment. Each map is keyed by tag name. getBaseUrl looks a key up in the current
 * environment's map. That environment is chosen lazily from the stored "env" setting, defaulting
 * to release. A missing or empty entry falls back to DEFAULT_BASE_URL.
 */
package cn.pelrelor.crm.common.http.http;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.http.util.SPUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpUrlManager {

    /**
     * Returned by getBaseUrl whenever the current environment has no non-empty entry for a key.
     */
    private static final String DEFAULT_BASE_URL = "https://api.example/";
    //测试环境url
    private HashMap<String, String> urlMapTest;
    //预发布环境url
    private HashMap<String, String> urlMapPreRelease;
    //生产环境url
    private HashMap<String, String> urlMapRelease;
    //当前环境对应的URL
    private HashMap<String, String> currentUrlMap;
    public static HttpUrlManager getInstance() {
        return HttpUrlManagerHolder.INSTANCE;
    }

    private static class HttpUrlManagerHolder{
        private static final HttpUrlManager INSTANCE = new HttpUrlManager();
    }
    /**
     * Parsing runs in the constructor, so the first getInstance call reads the XML resource
     * through BaseApplication.
     */
    private HttpUrlManager(){
        initBaseUrlMap();
    }

    private void initBaseUrlMap() {
        urlMapRelease = new HashMap<>();
        urlMapPreRelease = new HashMap<>();
        urlMapTest = new HashMap<>();
        pullParseXml(BaseApplication.getInstance().getResources().getXml(R.xml.xt_http_url_config));
    }

    /**
     * 使用 xmlPullParser解析xml
     * */
    private void pullParseXml(XmlPullParser parser) {
        // Entries that appear before any url tag are stored in the release map.
        HashMap<String, String> targetUrlMap=urlMapRelease;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT){
                String nodeName=parser.getName();
                switch (eventType){
                    case XmlResourceParser.START_DOCUMENT:

                        break;
                    case XmlResourceParser.START_TAG:
                        // A url tag only switches the target map; an env value that matches none
                        // of the three leaves the previous target in place.
                        if(nodeName.equals("url")){
                            String env=parser.getAttributeValue(null,"env");
                            if(HttpConstant.RELEASE.equals(env)){
                                targetUrlMap=urlMapRelease;
                            }else if(HttpConstant.PRE_RELEASE.equals(env)){
                                targetUrlMap=urlMapPreRelease;
                            }else if(HttpConstant.TEST.equals(env)){
                                targetUrlMap=urlMapTest;
                            }
                        }else if(!nodeName.equals("data")){
                            targetUrlMap.put(nodeName,parser.nextText());
                        }
                        break ;
                    case XmlResourceParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置当前环境
     */
    public void setCurrentUrlMap(String env) {

        // Calls equals on env, so env must not be null; an unrecognised name leaves currentUrlMap
        // as it was.
        if(env.equals(HttpConstant.RELEASE)){
            currentUrlMap=urlMapRelease;
        }else if(env.equals(HttpConstant.PRE_RELEASE)){
            currentUrlMap=urlMapPreRelease;
        }else if(env.equals(HttpConstant.TEST)){
            currentUrlMap=urlMapTest;
        }
    }

    /**
     * 根据key，获取当前环境下对应的url
     * */
    public String getBaseUrl(String key) {
        // The stored environment is read only on the first lookup; later changes take effect only
        // through setCurrentUrlMap.
        if(currentUrlMap==null){
            //默认使用发布环境
            setCurrentUrlMap(SPUtils.getInstance().getString("env",HttpConstant.RELEASE));
        }
        String url=currentUrlMap.get(key);
        // An empty value in the XML is treated the same as a missing key.
        if(TextUtils.isEmpty(url)){
            return DEFAULT_BASE_URL;
        }else{
            return url;
        }
    }

}
