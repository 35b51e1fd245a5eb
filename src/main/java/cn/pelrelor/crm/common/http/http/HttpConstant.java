/*
 * Environment names, matched both against the env attribute of each url tag in the URL config XML
 * and against the "env" value stored through SPUtils.
 */
package cn.pelrelor.crm.common.http.http;

public class HttpConstant {

    public static final String PRE_RELEASE = "pre-release";
    public static final String RELEASE = "release";
    public static final String TEST = "test";

}
