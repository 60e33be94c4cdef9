/*
 * Static page: BaseActivity is given the cashrule layout and the tixian_rule title text, and every
 * other hook is left empty, so its own code sends no requests and handles no messages; getPosId
 * and getPosName supply the page identifiers, under the name withdraw_page.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;

/**
 * 提现规则--v2版本  纯页面
 * @Description: 提现规则页面
 * @ClassName: CashRuleActivity
 */
public class CashRuleActivity extends BaseActivity{
	private static String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


	@Override
	public void initOnCreateState() {

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		TextView back = titleBar.findViewById(R.id.back);
		back.setText(R.string.tixian_rule);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void doFirstRequest() {

	}

	@Override
	public void initView(View view) {

	}
	@Override
	public void onPostGt3result(String str) {
	}
	@Override
	public int getLayoutres() {
		return R.layout.cashrule;
	}

	@Override
	public String getPosId() {
		return "2080498130547525";
	}

	@Override
	public String getPosName() {
		return "withdraw_page";
	}
}
