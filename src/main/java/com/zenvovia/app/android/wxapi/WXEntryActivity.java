/*
 * WeChat callback activity; all its behavior comes from AbsWXCallbackActivity.
 */
package com.zenvovia.app.android.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
	
}
