package com.lanvotro.forhuman.quick;

import static android.content.ContentValues.TAG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScreenReceiver extends BroadcastReceiver
{

    int todoSize = 0;
    int todoRunControl = 0;
    private SharedPreferences prefs = null;
    /**
     * Static, so its value is shared by every instance in the process; it is read only on Android
     * M and above and is reset to 0 after every check there.
     */
    private static int lockScreenShown = 0;
    int playOnOffState = 0;
    int onOffHelp = 0;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any other broadcast action falls through without effect.
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
        {

                Log.e(TAG, "스크린 오프 실행됨!");

            prefs = context.getSharedPreferences("my", Context.MODE_PRIVATE);
            todoSize = prefs.getInt("todoSize", 0);
            todoRunControl = prefs.getInt("todoRunControl", 0);
            onOffHelp = prefs.getInt("onoffhelp", 0);
            playOnOffState = prefs.getInt("playonoff", 0);

            Intent i;
            if (playOnOffState == 0) {
                // react to SCREEN_OFF
                if(onOffHelp == 0) {
                    onOffHelp = 1;
                    prefs = context.getSharedPreferences("my", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_onoffhelp = prefs.edit();
                    editor_onoffhelp.putInt("onoffhelp", onOffHelp);
                    editor_onoffhelp.apply();

                }

                if (todoRunControl == 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A nonzero value suppresses exactly one launch: the check skips the
                        // activity and the next line resets the flag, so the following screen-off
                        // opens it again.
                        if (lockScreenShown == 0) {
                            i = new Intent(context.getApplicationContext(),LockScreenActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                            // receiver's non-activity context.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        lockScreenShown = 0;

                    } else {
                        i = new Intent(context.getApplicationContext(), LockScreenActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                } else if (todoRunControl == 1) {


                    if(todoSize == 0) {

                    } else {

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (lockScreenShown == 0) {
                                i = new Intent(context.getApplicationContext(),LockScreenActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }
                            lockScreenShown = 0;

                        } else {
                            i = new Intent(context.getApplicationContext(), LockScreenActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }

                    }

                }
            } else if (playOnOffState == 1) {

                prefs = context.getSharedPreferences("my", Context.MODE_PRIVATE);
                int restDay = prefs.getInt("rest_day",0);

                //재생 정지용 시간 확인하기
                long now2 = System.currentTimeMillis();
                Date date2 = new Date(now2);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                int nowDate = Integer.parseInt(sdf2.format(date2));

                //오늘이 쉬는 날이면 서비스만 시작
                if(restDay == nowDate) {
                    //서비스 시작
                    i=new Intent(context.getApplicationContext(),ScreenService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(i);
                    }
                    else {
                        context.startService(i);
                    }
                    // Returns before any preference write, so rest mode stays on for the rest of
                    // that day.
                    return;

                }
                //쉬는 날이 지났으면 재생 상태로 되돌림
                else if(restDay != nowDate) {


                    Calendar nowCal = Calendar.getInstance();
                    int welcomeHourNewbie = nowCal.get(Calendar.HOUR_OF_DAY);

                    SimpleDateFormat date_fm_absent_start2 = new SimpleDateFormat("yyyyMMdd");
                    final String my_date_absent2 = date_fm_absent_start2.format(nowCal.getTime());
                    int welcomeDayNewbie = Integer.parseInt(my_date_absent2);

                    Calendar newBieCheckCalFirstRun = Calendar.getInstance();
                    long firstReplayTime = newBieCheckCalFirstRun.getTimeInMillis();

                    // Any day other than the rest day ends rest mode; the field and the preference
                    // are both set back to 0.
                    playOnOffState = 0;


                    // 1. SharedPreferences 선언
                    SharedPreferences prefs2 = context.getSharedPreferences("my", Context.MODE_PRIVATE);
                    // 2. Editor를 preferences에 쓰기위해 edit() 사용
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    // 3. putXXX를 사용하여 값 넣기
                    editor2.putInt("playonoff", playOnOffState);
                    // rest_day is written back unchanged, so the past rest day stays recorded.
                    editor2.putInt("rest_day",restDay);
                    // Hour, yyyyMMdd day, millisecond time and yes_today 100 form the start stamp
                    // that recordRestEnd reads to compute hour and day gaps before clearing it.
                    editor2.putInt("welcome_time_newbie",welcomeHourNewbie);
                    editor2.putInt("save_day_newbie", welcomeDayNewbie);
                    editor2.putLong("com_day_newbie", firstReplayTime);
                    editor2.putInt("yes_today", 100);
                    // 4. 완료시 commit() 또는 apply() 호출
                    editor2.apply();




                    //서비스 시작
                    i=new Intent(context.getApplicationContext(),ScreenService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(i);
                    }
                    else {
                        context.startService(i);
                    }




                    Intent lockScreenIntent=new Intent(context.getApplicationContext(),LockScreenActivity.class);
                    lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lockScreenIntent);
                    return;

                }
            }





        }
    }
}
