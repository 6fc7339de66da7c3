/*
 * Test screen for the application's shared location service: onStart registers the app's listener
 * and selects options, a button starts and stops locating, and onStop undoes the registration and
 * stops the service.
 */
package com.ixvitor.ui.test;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.service.LocationService;

import org.xutils.view.annotation.ViewInject;

public class DBLocationActivity extends BaseUIActivity
{

	@ViewInject(R.id.txt_display)
	TextView txtDisplay;

	@ViewInject(R.id.btn_location)
	Button btnLocation;

	private LocationService locationService;

	@Override
	public int getResource()
	{
		return R.layout.activity_bdmap;
	}

	@Override
	public void initActivity()
	{
		showActionBar();
		setTitle("百度定位");
	}

	@Override
	protected void onStop()
	{
		// 注销掉监听
		locationService.unregisterListener(((ALSJAppliction)getApplication()).lcationListener);
		// 停止定位服务
		locationService.stop();
		// Resets the label so it matches the stopped service when the screen returns.
		btnLocation.setText(getString(R.string.startlocation));
		super.onStop();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// -----------location config ------------
		locationService = ((ALSJAppliction) getApplication()).locationService;

		//注册监听
		locationService.registerListener(((ALSJAppliction)getApplication()).lcationListener);
		// 0 or a missing extra uses the default client option, 1 uses getOption, and any other
		// value keeps the service's current option.
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}

		btnLocation.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Running state is kept only in the label: the start text means stopped, anything
				// else means running.
				if (btnLocation.getText().toString().equals(getString(R.string.startlocation))) {
					locationService.start();
					btnLocation.setText(getString(R.string.stoplocation));
				} else {
					locationService.stop();
					btnLocation.setText(getString(R.string.startlocation));
				}
			}
		});
	}


	/**
	 * Hands the text to a new thread that posts it back to the view's thread for setText; nothing
	 * happens when the view is not bound.
	 */
	public void logMsg(String str) {
		final String text = str;
		try {
			if (txtDisplay != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						txtDisplay.post(new Runnable() {
							@Override
							public void run() {
								txtDisplay.setText(text);
							}
						});
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
