/*
 * Lets the user pause for the current day or resume, stored as "playonoff" (1 resting, 0 playing)
 * and "rest_day" in the "my" preferences. onCreate sets up Firebase Analytics and calls
 * updateRestView, which, for a Korean locale only, wires the click listeners and restyles the
 * button for the current state. onClick either confirms and enters rest mode or returns to play
 * mode, then refreshes the view, starts ScreenService and shows a toast. recordRestEnd logs
 * analytics from the start stamps ScreenReceiver saves and then clears them.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dialog.DialogAction;
import dialog.MessageDialog;

public class Todo_today_rest extends Activity  implements View.OnClickListener {

    LinearLayout restLayout;
    /**
     * Kept from onCreate so the rest_text_2 view can be added back after updateRestView detaches
     * it in rest mode.
     */
    View restText2View;
    LinearLayout restLayoutView2;
    SharedPreferences prefs = null;
    private FirebaseAnalytics analytics;
    private Bundle analyticsParams;
    /**
     * These four fields hold the start stamp only while recordRestEnd runs and are zeroed at its
     * end.
     */
    int welcomeHour = 0;
    int spareCount = 0;
    int saveDay = 0;
    long comDay = 0;

    @Override
    public void finish() {
        super.finish();
        // 인텐트 종료 애니메이션 제거
        overridePendingTransition(0, 0);
    }

    // 온 클릭 설정
    @Override
    public void onClick(View view) {
        // 쉬기 버튼 클릭
        if (view.getId() == R.id.rest_text_3
                || view.getId() == R.id.rest_button) {

            prefs = getSharedPreferences("my", MODE_PRIVATE);
            int playOnOff = prefs.getInt("playonoff", 0);
            // Entering rest mode asks for confirmation in a non-cancelable dialog; returning to
            // play mode happens without one.
            if(playOnOff == 0) {

                MessageDialog.Builder builder_main = new MessageDialog.Builder(Todo_today_rest.this);
                builder_main.onPositive(new MessageDialog.ButtonCallback() {
                    @Override
                    public void onClick(MessageDialog dialog, DialogAction which) {

                        // 애널리틱스
                        recordRestEnd();

                        long now = System.currentTimeMillis();
                        // 현재 시간을 저장 한다.
                        Date date = new Date(now);
                        // 시간을 나타냇 포맷을 정한다 ( yyyy 연도, MM 월, dd 일, hh 시간 , mm 분, ss 초)
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        // nowDate 변수에 값을 저장한다.
                        int nowDate = Integer.parseInt(sdf.format(date));

                        //레스트 보낸 시간 sharedPre에 저장
                        // 2. Editor를 preferences에 쓰기위해 edit() 사용
                        SharedPreferences.Editor editor_rest_day = prefs.edit();
                        // 3. putXXX를 사용하여 값 넣기
                        editor_rest_day.putInt("rest_day", nowDate);
                        // With playonoff 1 and rest_day set to today, ScreenReceiver only starts
                        // the service on screen-off until the date changes.
                        editor_rest_day.putInt("playonoff", 1);
                        // 4. 완료시 commit() 또는 apply() 호출
                        editor_rest_day.apply();

                        // apply updates the in-memory preferences at once, so updateRestView
                        // already reads playonoff 1 and switches to the rest styling.
                        updateRestView();

                        Intent i = new Intent(getApplicationContext(), ScreenService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(i);
                        }
                        else {
                            startService(i);
                        }

                        //토스트 메세지
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView mentView = (TextView) layout.findViewById(R.id.withfriend);
                        mentView.setText("적용됨");

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();



                    }
                }).onNegative(new MessageDialog.ButtonCallback() {
                    @Override
                    public void onClick(MessageDialog dialog, DialogAction which) {
                        // Declining only records an analytics event; the preferences are left as
                        // they were.
                        analytics.logEvent("newbie_real_rest_no", analyticsParams);
                    }
                }).titleColorRes(R.color.dialog_content).contentColorRes(R.color.dialog_content).positiveColorRes(R.color.dialog_button).negativeColorRes(R.color.dialog_button).backgroundColorRes(R.color.dialog_background).cancelable(false).canceledOnTouchOutside(false).title("경고").content("정말 오늘 하루 쉬시겠습니까?").negativeText("아니오").positiveText("예").show();

            } else if(playOnOff == 1) {
                analytics.logEvent("newbie_real_rest_revive", analyticsParams);
                SharedPreferences.Editor editor_playonoff = prefs.edit();
                editor_playonoff.putInt("playonoff", 0);
                // 4. 완료시 commit() 또는 apply() 호출
                editor_playonoff.apply();

                // Re-attaches the rest_text_2 view that updateRestView removed in rest mode;
                // addView appends it as the last child of rest_layout.
                restLayoutView2 = (LinearLayout) findViewById(R.id.rest_layout);
                restLayoutView2.addView(restText2View);


                // Must run after the edit above so the view is restyled for play mode.
                updateRestView();
                Intent i = new Intent(getApplicationContext(), ScreenService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(i);
                }
                else {
                    startService(i);
                }

                //토스트 메세지
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

                TextView mentView = (TextView) layout.findViewById(R.id.withfriend);
                mentView.setText("적용됨");

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }



        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.todo_today_rest);
        // 인텐트 생성 애니메이션 제거
        overridePendingTransition(0, 0);

        // 상태바 색상 변경
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //상태바 투명 해제
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //상태바 및 네비게이션 바 배경색 바꿀 수 있게 설정
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.setting_statusbar)); //상태바 색상 변경

        //정보입력--애널리틱스
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        analyticsParams= new Bundle();
        //애널리틱스--입력끝

        restText2View = findViewById(R.id.rest_text_2);

        updateRestView();

    }

    public void updateRestView() {


        // locale을 얻는 방법이다.
        Locale currentLocale = getResources().getConfiguration().locale;
        // Everything below is skipped for other languages, so the listeners and state styling are
        // applied only under a Korean locale.
        String strLanguage = currentLocale.getLanguage();
        // locale 언어가 한국어 "ko" 일 때만
        if(strLanguage.equals("ko")) {

            // 뷰 설정
            TextView restText1 = (TextView) findViewById(R.id.rest_text_1);
            TextView restText2 = (TextView) findViewById(R.id.rest_text_2);
            TextView restText3 = (TextView) findViewById(R.id.rest_text_3);
            TextView restStateText = (TextView) findViewById(R.id.todo_rest_state);
            LinearLayout restButton = (LinearLayout) findViewById(R.id.rest_button);

            restText3.setOnClickListener(this);
            restButton.setOnClickListener(this);

            prefs = getSharedPreferences("my", MODE_PRIVATE);
            int playOnOff = prefs.getInt("playonoff", 0);
            if(playOnOff == 0) {
                String restString1 = getString(R.string.todo_rest_1_red);
                String restString2 = getString(R.string.todo_rest_red);
                String restStateString = getString(R.string.todo_rest_red_state);
                int restID = R.drawable.border_todo_today_rest_red;

                restButton.setBackgroundResource(restID);
                restText1.setText(restString1);
                restText2.setText(restString2);
                restStateText.setText(restStateString);
            } else if(playOnOff == 1) {
                // In rest mode the rest_text_2 view is detached from the layout; its text is still
                // set below on the detached view, ready for re-adding.
                restLayout = (LinearLayout) findViewById(R.id.rest_layout);
                View view2 = findViewById(R.id.rest_text_2);
                restLayout.removeView(view2);

                String restString1 = getString(R.string.todo_rest_1_green);
                String restString2 = getString(R.string.todo_rest_green);
                String restStateString = getString(R.string.todo_rest_green_state);
                int restID = R.drawable.border_todo_today_rest_green;

                restButton.setBackgroundResource(restID);
                restText1.setText(restString1);
                restText2.setText(restString2);
                restStateText.setText(restStateString);
            }

        }
    }

    public void recordRestEnd() {



        //애널리틱스 정보 받기
        prefs = getSharedPreferences("my", MODE_PRIVATE);
        int eventOnOff = prefs.getInt("event_onoff_int", 0);
        // The stored event_onoff_int is appended to the event name, so a value of 0 logs
        // "newbie_play_end_times_0".
        analytics.logEvent("newbie_play_end_times_" + eventOnOff, analyticsParams);
        //애널리틱스 정보 받기 끝


        int yesToday = prefs.getInt("yes_today",0);
        // ScreenReceiver writes 100 when play resumes; this block resets it to 0, so the gaps are
        // logged once per resume.
        if(yesToday == 100) {

            welcomeHour = prefs.getInt("welcome_time_newbie", 0);
            saveDay = prefs.getInt("save_day_newbie", 0);
            comDay = prefs.getLong("com_day_newbie", 0);

            long now = System.currentTimeMillis();
            // 현재 시간을 저장 한다.
            Date date = new Date(now);
            // 시간을 나타냇 포맷을 정한다 ( yyyy 연도, MM 월, dd 일, hh 시간 , mm 분, ss 초)
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // nowDate 변수에 값을 저장한다.
            int nowDate = Integer.parseInt(sdf.format(date));


            // 날이 같을 경우
            if(saveDay == nowDate) {

                // 시간 차이 기록
                Calendar calTime = Calendar.getInstance();
                int nowHour = calTime.get(Calendar.HOUR_OF_DAY);
                // Hours since play resumed on the same day, e.g. resumed at hour 9 and rest chosen
                // at hour 14 gives 5, logged as part of the event name.
                int hourGap = nowHour - welcomeHour;
                analytics.logEvent("re_end_today_time_gap_" + hourGap, analyticsParams);
                analytics.logEvent("re_end_today_time_1day_gap_" + hourGap, analyticsParams);
                // 경과 일수 기록 (밀리초 -> 초 -> 일)
                long days;
                Calendar nowCal = Calendar.getInstance();
                long comTime = nowCal.getTimeInMillis();
                long resultTime = comTime - comDay;
                // Integer division truncates: 90,000,000 ms is 90,000 s, which is 1 whole day.
                days = ((resultTime /1000) / 86400);
                analytics.logEvent("re_end_another_day_" + days, analyticsParams);
                analytics.logEvent("re_end_another_1day_day_" + days, analyticsParams);


            } else if(saveDay != nowDate) {
                // 경과 일수 기록 (밀리초 -> 초 -> 일)
                long days;
                Calendar newBieCheckCal = Calendar.getInstance();
                long comTime = newBieCheckCal.getTimeInMillis();
                long resultTime = comTime - comDay;
                days = ((resultTime /1000) / 86400);
                analytics.logEvent("re_end_another_day_" + days, analyticsParams);
                analytics.logEvent("re_end_another_1day_day_" + days, analyticsParams);

            }


            // Clearing the stamp and yes_today prevents a second rest from logging gaps against an
            // old start.
            welcomeHour = 0;
            saveDay = 0;
            comDay = 0;

            prefs = getSharedPreferences("my", MODE_PRIVATE);
            SharedPreferences.Editor editor_1 = prefs.edit();
            editor_1.putInt("welcome_time_newbie", welcomeHour);
            editor_1.putInt("save_day_newbie", saveDay);
            editor_1.putLong("com_day_newbie", comDay);
            editor_1.putInt("yes_today", 0);
            // 4. 완료시 commit() 또는 apply() 호출
            editor_1.apply();

        }
        



    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 뒤로가기 버튼을 눌렀을 때
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; false is returned for every key, including back.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
