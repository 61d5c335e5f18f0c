/*
 * Shows a popup that can appear over the lock screen, where the user edits the text stored under
 * fix_ment in the "my" preferences and then either submits it back to preferences or copies it to
 * the clipboard. onCreate loads the layout and colors the root and the submit box from the stored
 * background index. It also installs a TextWatcher that swaps the submit box between a plain
 * border and a themed one as the field empties or gets its first character. applyBackground must
 * run before applyBorder, because it sets backgroundIndex, which applyBorder reads. Back, whether
 * pressed while the keyboard is up (through BackPressEditText) or through the key handler, closes
 * the popup without saving.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class AddPopUp1 extends Activity implements View.OnClickListener{
	
	EditText editText;
	LinearLayout addPopLayout,copyLayout;
	ImageView doneButton;
	/**
	 * Theme index read from "backgroundControl" by applyBackground and reused by applyBorder.
	 * Values 0 to 12 pick a fixed color, 13 follows LockScreenActivity.randomBackground, and the
	 * default 0 means purl.
	 */
	int backgroundIndex = 0;
    private LinearLayout rootLayout;
    Locale locale;
    String  language;
    private SharedPreferences prefs = null;
    int defaultMode = 3;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the window appear over the keyguard and resize rather than pan when the soft
		// keyboard opens. The zero transition suppresses the opening animation, matching the
		// closing one in finish().
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.overridePendingTransition(0, 0);

        setContentView(R.layout.addpopup1);
        
        // Apply background
        rootLayout = (LinearLayout) findViewById(R.id.backadd1);
        // rootLayout must be looked up first, since applyBackground paints it and also sets
        // backgroundIndex for applyBorder further down.
        applyBackground();
        
        
        // The field is a BackPressEditText, so a back press while the keyboard has focus closes
        // the whole popup as well as the keyboard.
        final BackPressEditText backPressEditText = (BackPressEditText)findViewById(R.id.addedit1);
        backPressEditText.setOnBackPressListener(backPressListener);
		
		doneButton = (ImageView)findViewById(R.id.addpopbuttonv1);
		
		addPopLayout = (LinearLayout)findViewById(R.id.addpop1);
		addPopLayout.setOnClickListener(this);
		
		copyLayout = (LinearLayout)findViewById(R.id.add_copy_layout_1);
		copyLayout.setOnClickListener(this);
		
		// This is the same view as backPressEditText, fetched again as a plain EditText.
		editText = (EditText)findViewById(R.id.addedit1);
		
		
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		// A missing key gives null, which leaves the field empty. The cursor is then moved to the
		// end so that typing appends to the loaded text.
		String fix_ment = prefs.getString("fix_ment", null);
		editText.setText(fix_ment);
		editText.setSelection(editText.length());
		// The watcher is added only after setText, so the loaded text never reaches it.
		// applyBorder is called here to give the submit box its themed border and matching check
		// icon, even when the field is empty.
		applyBorder();
		
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
               String str = s.toString();
                
                // Only the boundaries are handled: length 0 resets to the plain border and white
                // icon, and length 1 reapplies the theme. Going from empty straight to several
                // characters, as with a paste, skips length 1 and leaves the border as it was.
                if (str.length() == 0) {
                	addPopLayout.setBackgroundResource(R.drawable.border1);
                	doneButton.setBackgroundResource(R.drawable.ic_done_white_48dp);
                }
                if (str.length() == 1) {
                	applyBorder();
                }
               
            }
 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        editText.addTextChangedListener(watcher);

	}
	
	private void closeActivity(){
		finish();
	}
	
	/**
	 * BackPressEditText calls this when back reaches the field ahead of the keyboard, and
	 * finishing here closes the popup without saving.
	 */
	private BackPressEditText.OnBackPressListener backPressListener = new BackPressEditText.OnBackPressListener() {
		@Override
		public void onBackPress() {
			closeActivity();
		}
	};

	
	// Apply background
	public void applyBackground() {
		// A missing key reads as 0 (purl). For example, a stored 4 gives background_green, while
		// 13 defers to LockScreenActivity.randomBackground, where anything outside 0 to 12 falls
		// back to purl. A stored value above 13 or below 0 sets no background, so the layout's own
		// background stays.
		prefs = getSharedPreferences("my",MODE_PRIVATE);
		this.backgroundIndex = prefs.getInt("backgroundControl", 0);
		if (backgroundIndex == 0)
		{rootLayout.setBackgroundResource(R.color.background_purl);}
		else if (backgroundIndex == 1)
		{rootLayout.setBackgroundResource(R.color.background_red);}
		else if (backgroundIndex == 2)
		{rootLayout.setBackgroundResource(R.color.background_bergen);}
		else if (backgroundIndex == 3)
		{rootLayout.setBackgroundResource(R.color.background_orange);}
		else if (backgroundIndex == 4)
		{rootLayout.setBackgroundResource(R.color.background_green);}
		else if (backgroundIndex == 5)
		{rootLayout.setBackgroundResource(R.color.background_blue);}
		else if (backgroundIndex == 6)
		{rootLayout.setBackgroundResource(R.color.background_puple);}
		else if (backgroundIndex == 7)
		{rootLayout.setBackgroundResource(R.color.background_black);}
		else if (backgroundIndex == 8)
		{rootLayout.setBackgroundResource(R.color.background_new_black);}
		else if (backgroundIndex == 9)
		{rootLayout.setBackgroundResource(R.color.background_new_white);}
		else if (backgroundIndex == 10)
		{rootLayout.setBackgroundResource(R.color.background_new_ivory);}
		else if (backgroundIndex == 11)
		{rootLayout.setBackgroundResource(R.color.background_new_pink);}
		else if (backgroundIndex == 12)
		{rootLayout.setBackgroundResource(R.color.background_new_yellow);}
		else if (backgroundIndex == 13)
		{
			if (LockScreenActivity.randomBackground == 0)
			{rootLayout.setBackgroundResource(R.color.background_purl);}
			else if (LockScreenActivity.randomBackground == 1)
			{rootLayout.setBackgroundResource(R.color.background_red);}
			else if (LockScreenActivity.randomBackground == 2)
			{rootLayout.setBackgroundResource(R.color.background_bergen);}
			else if (LockScreenActivity.randomBackground == 3)
			{rootLayout.setBackgroundResource(R.color.background_orange);}
			else if (LockScreenActivity.randomBackground == 4)
			{rootLayout.setBackgroundResource(R.color.background_green);}
			else if (LockScreenActivity.randomBackground == 5)
			{rootLayout.setBackgroundResource(R.color.background_blue);}
			else if (LockScreenActivity.randomBackground == 6)
			{rootLayout.setBackgroundResource(R.color.background_puple);}
			else if (LockScreenActivity.randomBackground == 7)
			{rootLayout.setBackgroundResource(R.color.background_black);}
			else if (LockScreenActivity.randomBackground == 8)
			{rootLayout.setBackgroundResource(R.color.background_new_black);}
			else if (LockScreenActivity.randomBackground == 9)
			{rootLayout.setBackgroundResource(R.color.background_new_white);}
			else if (LockScreenActivity.randomBackground == 10)
			{rootLayout.setBackgroundResource(R.color.background_new_ivory);}
			else if (LockScreenActivity.randomBackground == 11)
			{rootLayout.setBackgroundResource(R.color.background_new_pink);}
			else if (LockScreenActivity.randomBackground == 12)
			{rootLayout.setBackgroundResource(R.color.background_new_yellow);}
			else
			{rootLayout.setBackgroundResource(R.color.background_purl);}
		}
	}
	
	
	/**
	 * Mirrors applyBackground's mapping with border drawables and picks a matching check icon.
	 * Index 9, 10 or 12, whether stored directly or reached through randomBackground, counts as
	 * light and gets the black icon; every other mapped index gets the white one. For an index
	 * above 13 or below 0 it returns early, changing neither the border nor the icon.
	 */
	public void applyBorder(){
		// light borders get the dark check icon
		boolean lightBorder = false;
		
		if (backgroundIndex == 0){addPopLayout.setBackgroundResource(R.drawable.border_purl);}
else if (backgroundIndex == 1){addPopLayout.setBackgroundResource(R.drawable.border_red);}
else if (backgroundIndex == 2){addPopLayout.setBackgroundResource(R.drawable.border_bergen);}
else if (backgroundIndex == 3){addPopLayout.setBackgroundResource(R.drawable.border_orange);}
else if (backgroundIndex == 4){addPopLayout.setBackgroundResource(R.drawable.border_green);}
else if (backgroundIndex == 5){addPopLayout.setBackgroundResource(R.drawable.border_blue);}
else if (backgroundIndex == 6){addPopLayout.setBackgroundResource(R.drawable.border_purple);}
else if (backgroundIndex == 7){addPopLayout.setBackgroundResource(R.drawable.border_black);}
else if (backgroundIndex == 8){addPopLayout.setBackgroundResource(R.drawable.border_new_black);}
else if (backgroundIndex == 9){addPopLayout.setBackgroundResource(R.drawable.border_new_white); lightBorder = true;}
else if (backgroundIndex == 10){addPopLayout.setBackgroundResource(R.drawable.border_new_ivory); lightBorder = true;}
else if (backgroundIndex == 11){addPopLayout.setBackgroundResource(R.drawable.border_new_pink);}
else if (backgroundIndex == 12){addPopLayout.setBackgroundResource(R.drawable.border_new_yellow); lightBorder = true;}
else if (backgroundIndex == 13)
{
	if (LockScreenActivity.randomBackground == 0){addPopLayout.setBackgroundResource(R.drawable.border_purl);}
	else if (LockScreenActivity.randomBackground == 1){addPopLayout.setBackgroundResource(R.drawable.border_red);}
	else if (LockScreenActivity.randomBackground == 2){addPopLayout.setBackgroundResource(R.drawable.border_bergen);}
	else if (LockScreenActivity.randomBackground == 3){addPopLayout.setBackgroundResource(R.drawable.border_orange);}
	else if (LockScreenActivity.randomBackground == 4){addPopLayout.setBackgroundResource(R.drawable.border_green);}
	else if (LockScreenActivity.randomBackground == 5){addPopLayout.setBackgroundResource(R.drawable.border_blue);}
	else if (LockScreenActivity.randomBackground == 6){addPopLayout.setBackgroundResource(R.drawable.border_purple);}
	else if (LockScreenActivity.randomBackground == 7){addPopLayout.setBackgroundResource(R.drawable.border_black);}
	else if (LockScreenActivity.randomBackground == 8){addPopLayout.setBackgroundResource(R.drawable.border_new_black);}
	else if (LockScreenActivity.randomBackground == 9){addPopLayout.setBackgroundResource(R.drawable.border_new_white); lightBorder = true;}
	else if (LockScreenActivity.randomBackground == 10){addPopLayout.setBackgroundResource(R.drawable.border_new_ivory); lightBorder = true;}
	else if (LockScreenActivity.randomBackground == 11){addPopLayout.setBackgroundResource(R.drawable.border_new_pink);}
	else if (LockScreenActivity.randomBackground == 12){addPopLayout.setBackgroundResource(R.drawable.border_new_yellow); lightBorder = true;}
	else{addPopLayout.setBackgroundResource(R.drawable.border_purl);}
}
else{return;}
		
		if (lightBorder){
			doneButton.setBackgroundResource(R.drawable.ic_done_black_48dp);
		}
		else{
			doneButton.setBackgroundResource(R.drawable.ic_done_white_48dp);
		}
	}
	
	
	
	/**
	 * Suppressing the transition after super.finish() removes the closing animation. Submit, the
	 * back key and back from the keyboard all end here, so none of them animates.
	 */
	@Override
	public void finish(){
		super.finish();
		this.overridePendingTransition(0, 0);
	}
	


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addpop1){
			String fix_ment;
			// Apostrophes become backticks before saving, so "it's" is stored as "it`s". The copy
			// branch below uses the raw text instead.
			fix_ment = editText.getText().toString().replace("'", "`");
			
			// Empty input writes nothing and just closes. Non-empty input clears the field, which
			// fires the watcher's length-0 branch, and stores fix_ok = 1 together with the text
			// under fix_ment_finish. apply() writes asynchronously, and the popup finishes either
			// way.
			if (fix_ment.length()!=0){
		        editText.setText("");
		        prefs = getSharedPreferences("my",MODE_PRIVATE);				 
		        SharedPreferences.Editor spEditor = prefs.edit();
		        spEditor.putInt("fix_ok",1);
		        spEditor.putString("fix_ment_finish",fix_ment);
		        spEditor.apply();
          }
			finish();
     	}
		else if (v.getId() == R.id.add_copy_layout_1){
			String fix_ment;
			// Copy takes the text exactly as typed, apostrophes included.
			fix_ment = editText.getText().toString();
			
			getSharedPreferences("my",MODE_PRIVATE);							 
	
	        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	        // This is the text-only ClipboardManager.setText, so the clip carries no label.
	        clipboard.setText(fix_ment);
	        
	       	locale = getResources().getConfiguration().locale;
	        language = locale.getLanguage();
	        
	        // Feedback appears only for a Korean locale, as a centered short toast with a Korean
	        // message built from a custom layout. Other languages copy silently, and the popup
	        // stays open after copying.
	        if (language.equals("ko")){
	        	LayoutInflater inflater = getLayoutInflater();
	    		View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
	    		TextView toastText = (TextView) layout.findViewById(R.id.withfriend);
	    		toastText.setText("복사됨");
	    		Toast toast = new Toast(getApplicationContext());
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.setDuration(Toast.LENGTH_SHORT);
	    		toast.setView(layout);
	    		toast.show();
	        }
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes without saving, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	
	
	
	/**
	 * These lifecycle overrides only call through to Activity. Nothing here writes an unsent edit
	 * back to fix_ment.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	




}
