/*
 * Menu screen for trying third-party integrations; it sets its title and binds click handlers to
 * four buttons from activity_testmain.
 */
package com.ixvitor.ui.test;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixvitor.base.BaseUIActivity;

import org.xutils.view.annotation.ViewInject;

public class TestMainActivity extends BaseUIActivity
{
	@ViewInject(R.id.btn_location)
	Button btnLocation;

	@ViewInject(R.id.btn_push)
	Button btnPush;

	@ViewInject(R.id.btn_share)
	Button btnSharen;

	@ViewInject(R.id.btn_ry)
	Button btnRy;

	@Override
	public int getResource()
	{
		return R.layout.activity_testmain;
	}

	@Override
	public void initActivity()
	{
		showActionBar();
		setTitle("测试第三方控件集成");

		btnLocation.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Opens the location test screen and finishes this one, so it is removed from the
				// back stack.
				startActivity(new Intent(TestMainActivity.this, DBLocationActivity.class));
				finish();
			}
		});

		btnPush.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
			}
		});

		btnSharen.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
			}
		});

		btnRy.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
			}
		});
	}
}
