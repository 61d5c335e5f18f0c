/*
 * Lets the user pick one of fourteen background options, indexed 0 to 13, and stores the choice as
 * the int "backgroundControl" in the private "my" SharedPreferences. onCreate sets the layout and
 * calls initViews, which makes this activity the click listener for every option row and button.
 * It then calls updateSelection, which reads the stored index back and marks the matching button
 * with a check drawable. onClick maps the tapped view's id to an index, saves it and calls
 * updateSelection again, so the highlight follows what preferences hold. The finish row and the
 * back key both close the screen without a transition; when "run_newbie" is 1, the row for option
 * 13 is removed.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A single listener serves every clickable view on the screen, so onClick must tell them apart by
 * view id. The views are held as separate numbered fields rather than arrays, so adding an option
 * means adding a field, a lookup, a listener, a branch in updateSelection and a branch in onClick.
 */
public class backgroundactivity extends Activity implements OnClickListener {

	//화면 상태 나타내는 flag
	int selectedIndex=0;
	//run_newbie 설정값, 1이면 13번 배경 레이아웃을 제거한다.
	int runNewbieFlag=0;

	//화면 배경 버튼 0-13 버튼, 0부터 하나씩 증가한다.
	Button backgroundImage0;
	Button backgroundImage1;
	Button backgroundImage2;
	Button backgroundImage3;
	Button backgroundImage4;
	Button backgroundImage5;
	Button backgroundImage6;
	Button backgroundImage7;
	Button backgroundImage8;
	Button backgroundImage9;
	Button backgroundImage10;
	Button backgroundImage11;
	Button backgroundImage12;
	Button backgroundImage13;

	//설정창 전체 레이아웃
	LinearLayout backAllLayout;
	//나가기 버튼 레이아웃
	LinearLayout finishLayout;

	//위에서 설명한 버튼을 감싸고 있는 레이아웃
	LinearLayout backgroundLayout0;
	LinearLayout backgroundLayout1;
	LinearLayout backgroundLayout2;
	LinearLayout backgroundLayout3;
	LinearLayout backgroundLayout4;
	LinearLayout backgroundLayout5;
	LinearLayout backgroundLayout6;
	LinearLayout backgroundLayout7;
	LinearLayout backgroundLayout8;
	LinearLayout backgroundLayout9;
	LinearLayout backgroundLayout10;
	LinearLayout backgroundLayout11;
	LinearLayout backgroundLayout12;
	LinearLayout backgroundLayout13;
	/**
	 * These five extra rows have no matching buttons; onClick treats a tap on any of them, or on
	 * row 13 itself, as index 13.
	 */
	LinearLayout backgroundLayout13_1;
	LinearLayout backgroundLayout13_2;
	LinearLayout backgroundLayout13_3;
	LinearLayout backgroundLayout13_4;
	LinearLayout backgroundLayout13_5;



	/**
	 * Reassigned by getSharedPreferences each time it is used, so no method depends on another
	 * having set it first.
	 */
	SharedPreferences preferences = null;


	// 초기 변수 설정
	public void initViews() {
		// Every lookup needs setContentView to have run first. If an id is missing from the
		// inflated layout, the field stays null and the setOnClickListener call below it throws.
		backgroundLayout0=(LinearLayout) findViewById(R.id.backgroundSelectLayout0);
		backgroundLayout1=(LinearLayout) findViewById(R.id.backgroundSelectLayout1);
		backgroundLayout2=(LinearLayout) findViewById(R.id.backgroundSelectLayout2);
		backgroundLayout3=(LinearLayout) findViewById(R.id.backgroundSelectLayout3);
		backgroundLayout4=(LinearLayout) findViewById(R.id.backgroundSelectLayout4);
		backgroundLayout5=(LinearLayout) findViewById(R.id.backgroundSelectLayout5);
		backgroundLayout6=(LinearLayout) findViewById(R.id.backgroundSelectLayout6);
		backgroundLayout7=(LinearLayout) findViewById(R.id.backgroundSelectLayout7);
		backgroundLayout8=(LinearLayout) findViewById(R.id.backgroundSelectLayout8);
		backgroundLayout9 =(LinearLayout) findViewById(R.id.backgroundSelectLayout9);
		backgroundLayout10=(LinearLayout) findViewById(R.id.backgroundSelectLayout10);
		backgroundLayout11=(LinearLayout) findViewById(R.id.backgroundSelectLayout11);
		backgroundLayout12=(LinearLayout) findViewById(R.id.backgroundSelectLayout12);
		backgroundLayout13=(LinearLayout) findViewById(R.id.backgroundSelectLayout13);
		backgroundLayout13_1=(LinearLayout) findViewById(R.id.backgroundSelectLayout13_1);
		backgroundLayout13_2=(LinearLayout) findViewById(R.id.backgroundSelectLayout13_2);
		backgroundLayout13_3=(LinearLayout) findViewById(R.id.backgroundSelectLayout13_3);
		backgroundLayout13_4=(LinearLayout) findViewById(R.id.backgroundSelectLayout13_4);
		backgroundLayout13_5=(LinearLayout) findViewById(R.id.backgroundSelectLayout13_5);
		// Both the wrapping rows and the buttons inside them are registered. A tap reaches onClick
		// with the id of whichever view took it, which is why each branch in onClick checks a row
		// id and a button id.
		backgroundLayout0.setOnClickListener(this);
		backgroundLayout1.setOnClickListener(this);
		backgroundLayout2.setOnClickListener(this);
		backgroundLayout3.setOnClickListener(this);
		backgroundLayout4.setOnClickListener(this);
		backgroundLayout5.setOnClickListener(this);
		backgroundLayout6.setOnClickListener(this);
		backgroundLayout7.setOnClickListener(this);
		backgroundLayout8.setOnClickListener(this);
		backgroundLayout9.setOnClickListener(this);
		backgroundLayout10.setOnClickListener(this);
		backgroundLayout11.setOnClickListener(this);
		backgroundLayout12.setOnClickListener(this);
		backgroundLayout13.setOnClickListener(this);
		backgroundLayout13_1.setOnClickListener(this);
		backgroundLayout13_2.setOnClickListener(this);
		backgroundLayout13_3.setOnClickListener(this);
		backgroundLayout13_4.setOnClickListener(this);
		backgroundLayout13_5.setOnClickListener(this);

		// The buttons are looked up after the rows. Their backgrounds are the only views
		// updateSelection changes, so updateSelection must not run before this method.
		backgroundImage0=(Button) findViewById(R.id.backgroundSelectImage0);
		backgroundImage1=(Button) findViewById(R.id.backgroundSelectImage1);
		backgroundImage2=(Button) findViewById(R.id.backgroundSelectImage2);
		backgroundImage3=(Button) findViewById(R.id.backgroundSelectImage3);
		backgroundImage4=(Button) findViewById(R.id.backgroundSelectImage4);
		backgroundImage5=(Button) findViewById(R.id.backgroundSelectImage5);
		backgroundImage6=(Button) findViewById(R.id.backgroundSelectImage6);
		backgroundImage7=(Button) findViewById(R.id.backgroundSelectImage7);
		backgroundImage8=(Button) findViewById(R.id.backgroundSelectImage8);
		backgroundImage9=(Button) findViewById(R.id.backgroundSelectImage9);
		backgroundImage10=(Button) findViewById(R.id.backgroundSelectImage10);
		backgroundImage11=(Button) findViewById(R.id.backgroundSelectImage11);
		backgroundImage12=(Button) findViewById(R.id.backgroundSelectImage12);
		backgroundImage13=(Button) findViewById(R.id.backgroundSelectImage13);
		backgroundImage0.setOnClickListener(this);
		backgroundImage1.setOnClickListener(this);
		backgroundImage2.setOnClickListener(this);
		backgroundImage3.setOnClickListener(this);
		backgroundImage4.setOnClickListener(this);
		backgroundImage5.setOnClickListener(this);
		backgroundImage6.setOnClickListener(this);
		backgroundImage7.setOnClickListener(this);
		backgroundImage8.setOnClickListener(this);
		backgroundImage9.setOnClickListener(this);
		backgroundImage10.setOnClickListener(this);
		backgroundImage11.setOnClickListener(this);
		backgroundImage12.setOnClickListener(this);
		backgroundImage13.setOnClickListener(this);

		// This row closes the screen. It is handled by the same onClick, in a branch that does not
		// save anything.
		finishLayout=(LinearLayout) findViewById(R.id.backgroundFinishButton);
		finishLayout.setOnClickListener(this);
	}
	//백그라운드 변경시 그에 따른 버튼UI 변경
	public void updateSelection()
	{
		// The index is read from storage, not from selectedIndex, so this method also brings the
		// field in line with what is stored. A missing key reads as 0, so a first run marks option
		// 0.
		preferences=getSharedPreferences("my", Activity.MODE_PRIVATE);
		int savedIndex=preferences.getInt("backgroundControl", 0);
		selectedIndex=savedIndex;

		// Each branch gives exactly one button a check drawable and resets the other thirteen to
		// the plain color. Earlier marks are cleared this way, not by remembering the previous
		// index. A stored value outside 0 to 13, such as 14, matches no branch: no button changes,
		// yet selectedIndex still becomes 14.
		if(savedIndex==0)
		{
			backgroundImage0.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==1)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==2)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==3)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==4)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==5)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==6)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==7)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==8)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==9)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			// Options 9, 10 and 12 use the black check drawable; every other option uses the white
			// one.
			backgroundImage9.setBackgroundResource(R.drawable.backcheck_black);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==10)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.drawable.backcheck_black);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==11)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.drawable.backcheck_white);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==12)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.drawable.backcheck_black);
			backgroundImage13.setBackgroundResource(R.color.background_select_button);
		}
		else if(savedIndex==13)
		{
			backgroundImage0.setBackgroundResource(R.color.background_select_button);
			backgroundImage1.setBackgroundResource(R.color.background_select_button);
			backgroundImage2.setBackgroundResource(R.color.background_select_button);
			backgroundImage3.setBackgroundResource(R.color.background_select_button);
			backgroundImage4.setBackgroundResource(R.color.background_select_button);
			backgroundImage5.setBackgroundResource(R.color.background_select_button);
			backgroundImage6.setBackgroundResource(R.color.background_select_button);
			backgroundImage7.setBackgroundResource(R.color.background_select_button);
			backgroundImage8.setBackgroundResource(R.color.background_select_button);
			backgroundImage9.setBackgroundResource(R.color.background_select_button);
			backgroundImage10.setBackgroundResource(R.color.background_select_button);
			backgroundImage11.setBackgroundResource(R.color.background_select_button);
			backgroundImage12.setBackgroundResource(R.color.background_select_button);
			backgroundImage13.setBackgroundResource(R.drawable.backcheck_white);
		}

	}

	//나가기 시 전환 애니메이션 제거
	public void finish()
	{
		// The zero resource ids passed after super.finish() suppress the exit animation. Both the
		// finish row and the back key close the screen through this override.
		super.finish();
		overridePendingTransition(0,0);
	}


	// 백그라운드 클릭시 변경 적용
	public void onClick(View v) {
		// This starting value is only kept if no branch below matches. Because the final else
		// returns, it never reaches the save.
		int clickedIndex=selectedIndex;
		//백그라운드 클릭시 백그라운드 바꾸기 위한 인덱스 존재
		if(v.getId()==R.id.backgroundSelectLayout0 || v.getId()==R.id.backgroundSelectImage0)
		{
			// Row and button ids map to the same index, so tapping either part of an option has
			// the same effect.
			clickedIndex=0;
		}
		else if(v.getId()==R.id.backgroundSelectLayout1 || v.getId()==R.id.backgroundSelectImage1)
		{
			clickedIndex=1;
		}
		else if(v.getId()==R.id.backgroundSelectLayout2 || v.getId()==R.id.backgroundSelectImage2)
		{
			clickedIndex=2;
		}
		else if(v.getId()==R.id.backgroundSelectLayout3 || v.getId()==R.id.backgroundSelectImage3)
		{
			clickedIndex=3;
		}
		else if(v.getId()==R.id.backgroundSelectLayout4 || v.getId()==R.id.backgroundSelectImage4)
		{
			clickedIndex=4;
		}
		else if(v.getId()==R.id.backgroundSelectLayout5 || v.getId()==R.id.backgroundSelectImage5)
		{
			clickedIndex=5;
		}
		else if(v.getId()==R.id.backgroundSelectLayout6 || v.getId()==R.id.backgroundSelectImage6)
		{
			clickedIndex=6;
		}
		else if(v.getId()==R.id.backgroundSelectLayout7 || v.getId()==R.id.backgroundSelectImage7)
		{
			clickedIndex=7;
		}
		else if(v.getId()==R.id.backgroundSelectLayout8 || v.getId()==R.id.backgroundSelectImage8)
		{
			clickedIndex=8;
		}
		else if(v.getId()==R.id.backgroundSelectLayout9 || v.getId()==R.id.backgroundSelectImage9)
		{
			clickedIndex=9;
		}
		else if(v.getId()==R.id.backgroundSelectLayout10 || v.getId()==R.id.backgroundSelectImage10)
		{
			clickedIndex=10;
		}
		else if(v.getId()==R.id.backgroundSelectLayout11 || v.getId()==R.id.backgroundSelectImage11)
		{
			clickedIndex=11;
		}
		else if(v.getId()==R.id.backgroundSelectLayout12 || v.getId()==R.id.backgroundSelectImage12)
		{
			clickedIndex=12;
		}
		else if(v.getId()==R.id.backgroundSelectLayout13 ||
				v.getId() == R.id.backgroundSelectLayout13_1 ||
				v.getId() == R.id.backgroundSelectLayout13_2 ||
				v.getId() == R.id.backgroundSelectLayout13_3 ||
				v.getId() == R.id.backgroundSelectLayout13_4 ||
				v.getId() == R.id.backgroundSelectLayout13_5 ||
				v.getId()==R.id.backgroundSelectImage13)
		{
			// Seven different ids lead here: row 13, its five sub-rows and button 13. A tap
			// anywhere in that group stores 13.
			clickedIndex=13;
		}
		else if(v.getId()==R.id.backgroundFinishButton)
		{
			// The toast view is inflated from its own layout resource. The root passed here is
			// whatever this activity's layout holds under that id.
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));

			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			// The message comes from a string resource, so its wording is set in resources rather
			// than in code.
			text.setText(getString(R.string.setting_noti_replay_after_adjust));

			// A Toast built from the application context with a custom view, centered both ways
			// with zero offsets.
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			// The toast is shown before the activity finishes. The return then skips the save and
			// the updateSelection call below, so leaving never changes the stored index.
			finish();
			return;
		}
		else
		{
			// Ids not handled above are ignored: nothing is saved and the highlight stays as it
			// is.
			return;
		}

		// The field is set before the write so that the saved value and selectedIndex agree.
		// updateSelection reassigns it from storage anyway.
		selectedIndex=clickedIndex;

		preferences=getSharedPreferences("my", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit=preferences.edit();
		edit.putInt("backgroundControl", selectedIndex);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		// That is why the getInt in updateSelection, called next, already returns the new index;
		// for example, tapping button 7 saves 7 and then marks button 7.
		edit.apply();

		// Rebuilding the whole highlight from storage here moves the check mark from the old
		// option to the new one in one pass.
		updateSelection();
	}

	/**
	 * The order matters: window flags, then content view, then initViews, then updateSelection,
	 * and the run_newbie check last. initViews must come before updateSelection because
	 * updateSelection dereferences the button fields.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// FLAG_SHOW_WHEN_LOCKED lets this window appear above the lock screen. It is added before
		// the content view is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.backgroundselect);

		// Suppresses the entry animation, matching the zero-transition exit in finish.
		overridePendingTransition(0, 0);
		Window w = getWindow();
		// Setting a status bar color only takes effect when translucent status is cleared and
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. That is why these two flag changes come before
		// setStatusBarColor.
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this,R.color.setting_statusbar));

		// Binds the views and listeners; after this, taps can reach onClick.
		initViews();

		// Marks the stored option before any row removal, so button 13 may still be repainted even
		// when its row is about to be taken out.
		updateSelection();
		preferences=getSharedPreferences("my", Activity.MODE_PRIVATE);
		// A missing key reads as 0, which skips the removal block below.
		runNewbieFlag=preferences.getInt("run_newbie",0);
		if(runNewbieFlag!=0)
		{
			if(runNewbieFlag==1)
			{
				// removeView only detaches row 13 if it is a direct child of back_all_lay. The
				// button 13 field and the five sub-row fields keep their references, and their
				// listeners are still set.
				backAllLayout=(LinearLayout) findViewById(R.id.back_all_lay);
				View deleteView=findViewById(R.id.backgroundSelectLayout13);
				backAllLayout.removeView(deleteView);
			}
		}
	}


	/**
	 * Only delegates to the superclass; no cleanup is needed because the selection is saved at
	 * each click.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * The back key closes the screen through the finish override, so it gets no exit animation.
	 * The method returns false for every key, the back key included, and keys other than back get
	 * no handling here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){

		if (keyCode == KeyEvent.KEYCODE_BACK){

			finish();
		}
		return false;
	}





}
