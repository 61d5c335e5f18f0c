/*
 * When this app's own package is replaced, reads "playonoff" and "run_newbie" from the "my"
 * preferences to decide whether ScreenService runs. playonoff 0 always starts the service;
 * playonoff 1 starts it when run_newbie is 1 and stops it when run_newbie is 0; any other value
 * does nothing.
 */
package com.lanvotro.forhuman.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class PackageReceiver extends BroadcastReceiver
{

	int playOnOff = 0;
	private SharedPreferences prefs = null;
	int runNewbie = 0;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED))
		{
			prefs = context.getSharedPreferences("my", Context.MODE_PRIVATE);
			playOnOff = prefs.getInt("playonoff", 0);
			runNewbie = prefs.getInt("run_newbie", 0);
			if(playOnOff == 0) {
				// react to PACKAGE_REPLACED
				Intent i=new Intent(context.getApplicationContext(),ScreenService.class);
				// From Android O, background apps must use startForegroundService; older versions
				// use plain startService.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.startForegroundService(i);
				}
				else {
					context.startService(i);
				}
			} else if (playOnOff == 1) {
				if(runNewbie == 1) {

					Intent i = new Intent(context.getApplicationContext(), ScreenService.class);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						context.startForegroundService(i);
					}
					else {
						context.startService(i);
					}

				} else if (runNewbie == 0) {
					context.stopService(new Intent(context.getApplicationContext(),ScreenService.class));
				}

			}

		}
	}
}
