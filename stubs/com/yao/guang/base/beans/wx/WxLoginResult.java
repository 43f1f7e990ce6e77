/*
 * Stand-in for the ad SDK's WeChat login result bean (vendor SDK, no public artifact): the fields
 * a WeChat login answers, kept by AppConfigStore as JSON.
 */
package com.yao.guang.base.beans.wx;

public class WxLoginResult {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
}
