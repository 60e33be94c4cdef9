/*
 * Static page: BaseActivity is given the jiangjinguize layout and the jiangjin_guize title text,
 * and every other hook is left empty, so its own code sends no requests and handles no messages;
 * getPosId and getPosName supply the page identifiers, under the name bonus.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;

/**
 * 奖金规则--v2版本  纯页面
 * @Description: 奖金规则页面
 * @ClassName: BonusRulesActivity
 */
public class BonusRulesActivity extends BaseActivity {

	@Override
	public void initOnCreateState() {

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		TextView back = titleBar.findViewById(R.id.back);
		back.setText(R.string.jiangjin_guize);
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
		return R.layout.jiangjinguize;
	}

	@Override
	public String getPosId() {
		return "8030791160541419";
	}

	@Override
	public String getPosName() {
		return "bonus";
	}
}
