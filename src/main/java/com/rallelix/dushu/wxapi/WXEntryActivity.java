/*
 * Activity with no members of its own; all of its behaviour comes from the inherited
 * WXCallbackActivity.
 */
package com.rallelix.dushu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
