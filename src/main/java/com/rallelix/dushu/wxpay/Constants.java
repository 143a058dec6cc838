/*
 * Holds the WeChat Pay app id and API key as string constants.
 */
package com.rallelix.dushu.wxpay;

public class Constants {
            public static final String APP_ID = "YOUR_WECHAT_APP_ID";//公众帐号appid
            public static final String API_KEY = "YOUR_WECHAT_API_KEY";   //apiKey
}
