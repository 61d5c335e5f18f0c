/*
 * Shows a popup for writing a new entry from an empty field: nothing is preloaded, and a
 * TextWatcher switches the submit box's border as the field empties or gets its first character.
 * Tapping the box stores the text under replayadd_ment with replayadd_ok = 1 in the "my"
 * preferences, then closes. Back from the keyboard or from the key handler closes without storing
 * anything.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AddPopUp_replay extends Activity implements View.OnClickListener{
	
	EditText editText;
	LinearLayout addPopLayout;

    private LinearLayout rootLayout;
    private SharedPreferences prefs = null;
    int defaultMode = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.overridePendingTransition(0, 0);

        setContentView(R.layout.addpopup_replay);
        
        final BackPressEditText backPressEditText = (BackPressEditText) findViewById(R.id.replayaddedit);
        backPressEditText.setOnBackPressListener(backPressListener);

        rootLayout = (LinearLayout) findViewById(R.id.replaybackadd);
        
        
		addPopLayout = (LinearLayout)findViewById(R.id.replayaddpop);
		addPopLayout.setOnClickListener(this);
		
		
		// No border is set here, so until the first edit the submit box shows whatever the layout
		// gives it.
		editText = (EditText)findViewById(R.id.replayaddedit);
		
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
               String str = s.toString();
                
                // Length 0 restores border1_replay and length 1 switches to border1_change_replay.
                // Larger jumps, such as a paste into an empty field, leave the border unchanged.
                if (str.length() == 0) {
                	addPopLayout.setBackgroundResource(R.drawable.border1_replay);
                }
                if (str.length() == 1) {
                	addPopLayout.setBackgroundResource(R.drawable.border1_change_replay);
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
	
	private BackPressEditText.OnBackPressListener backPressListener = new BackPressEditText.OnBackPressListener() {
		@Override
		public void onBackPress() {
			closeActivity();
		}
	};

	
	@Override
	public void finish(){
		super.finish();
		this.overridePendingTransition(0, 0);
	}
	


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.replayaddpop){
			String replay_add_ment;
			// Apostrophes become backticks, so "don't" is saved as "don`t". Empty text saves
			// nothing, and the popup finishes either way.
			replay_add_ment = editText.getText().toString().replace("'", "`");
			
			if (replay_add_ment.length()!=0){
		        editText.setText("");
		        prefs = getSharedPreferences("my",MODE_PRIVATE);				 
		        SharedPreferences.Editor spEditor = prefs.edit();
		        spEditor.putInt("replayadd_ok",1);
		        spEditor.putString("replayadd_ment",replay_add_ment);
		        spEditor.apply();
          }
			finish();
     	}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without saving, and false is returned for all keys.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	
	
	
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
