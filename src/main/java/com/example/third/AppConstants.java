/*
 * Holds shared string constants: an app id and key names for action and result values, plus the
 * nested ShowMsgActivity keys for a message's title, body and thumbnail data.
 */
package com.example.third;

public class AppConstants { //常量设定类
	public static final String WX_APP_ID = "YOUR_WX_APP_ID"; 
	public static final String APP_ID = "222222";
	public static final String WX_ACTION = "action";
	public static final String WX_ACTION_INVITE = "invite";
	public static final String WX_RESULT = "result";
	public static final String WX_RESULT_MSG = "msg";
	public static final String WX_RESULT_CODE = "ret";
	
	public static class ShowMsgActivity {
		//show msg
		public static final String STitle= "showmsg_title"; 
		public static final String SMessage= "showmsg_message"; 
		public static final String BAThumbData= "showmsg_thumb_data"; 
	}
}
