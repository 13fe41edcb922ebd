// 替身：支付宝支付界面（本机没有支付宝 SDK，也连不到支付宝）。
// 显示订单的标题、商品名和价格，回答“未支付”。
package com.example.xuexueta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PayDemoActivity extends Activity {
	public static final String UNPAID = "未支付";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		TextView text = new TextView(this);
		text.setText(intent.getStringExtra("hd_title") + "\n"
				+ intent.getStringExtra("p_name") + "\n￥"
				+ intent.getStringExtra("price") + "\n" + UNPAID);
		setContentView(text);
		setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", UNPAID));
	}
}
