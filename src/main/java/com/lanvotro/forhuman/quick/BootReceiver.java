/*
 * Decides after device boot whether ScreenService should run, using two ints from the "my"
 * preferences. playonoff 0 starts it; playonoff 1 starts it when run_newbie is 1 and stops it when
 * run_newbie is 0. Any other combination does nothing.
 */
package com.lanvotro.forhuman.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class BootReceiver extends BroadcastReceiver {
	int playOnOff = 0;
	int runNewbie = 0;
	private SharedPreferences prefs = null;
	
	@Override
	   public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			
			prefs = context.getSharedPreferences("my", Context.MODE_PRIVATE);
			// Missing keys read as 0, so a device with no saved settings takes the start branch.
			playOnOff = prefs.getInt("playonoff",0);
			runNewbie = prefs.getInt("run_newbie",0);
			
			if (playOnOff == 0){
				
				Intent serviceIntent = new Intent(context.getApplicationContext(), ScreenService.class);
				// 단말기가 부팅되면 ScreenService 를 시작한다
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		            // From Android O on, a start like this must go through startForegroundService,
		            // which obliges the service to call startForeground soon after it starts.
		            context.startForegroundService(serviceIntent);
		        } else {
		            context.startService(serviceIntent);
		        }
	               }
			else if (playOnOff == 1){
				if (runNewbie == 1){
					
					Intent serviceIntent = new Intent(context.getApplicationContext(), ScreenService.class);
					// 단말기가 부팅되면 ScreenService 를 시작한다
			        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			            context.startForegroundService(serviceIntent);
			        } else {
			            context.startService(serviceIntent);
			        }
				}
				else if (runNewbie == 0){
					Intent serviceIntent = new Intent(context.getApplicationContext(), ScreenService.class);
			        // Stopping a service that is not running has no effect.
			        context.stopService(serviceIntent);
				}
			}
			
		}
		}
}
