/*
 * Shows a popup for the text stored under replayfix_ment: it loads that text into the field and
 * lets the user submit it back to preferences, copy it, or share it as plain text. Unlike
 * AddPopUp1, its submit box uses fixed replay borders instead of the background theme. A
 * TextWatcher toggles the border as the field empties or gets its first character. Back from the
 * keyboard or from the key handler finishes without saving.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class AddPopUp1_replay extends Activity implements View.OnClickListener{
	
	EditText editText;
	LinearLayout addPopLayout,copyLayout,shareLayout;

    private LinearLayout rootLayout;
    Locale locale;
    String  language;
    private SharedPreferences prefs = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows over the keyguard, resizes for the soft keyboard and skips the opening animation,
		// in the same way as the closing transition in finish().
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.overridePendingTransition(0, 0);

        setContentView(R.layout.addpopup1_replay);
        
        final BackPressEditText backPressEditText = (BackPressEditText) findViewById(R.id.replayaddedit1);
        backPressEditText.setOnBackPressListener(backPressListener);

        rootLayout = (LinearLayout) findViewById(R.id.replaybackadd1);
		
		addPopLayout = (LinearLayout)findViewById(R.id.replayaddpop1);
		addPopLayout.setOnClickListener(this);
		
		copyLayout = (LinearLayout)findViewById(R.id.add_copy_layout_2);
		copyLayout.setOnClickListener(this);
		
		shareLayout = (LinearLayout)findViewById(R.id.add_share_layout_2);
		shareLayout.setOnClickListener(this);
		
		
		editText = (EditText)findViewById(R.id.replayaddedit1);		
		
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		// A missing key leaves the field empty. The border is set explicitly below because the
		// watcher, added afterwards, never sees this initial setText, so the changed style shows
		// even for empty text.
		String fix_ment = prefs.getString("replayfix_ment", null);
		editText.setText(fix_ment);		
		editText.setSelection(editText.length());
		
		addPopLayout.setBackgroundResource(R.drawable.border1_change_replay);
		

		
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                
                // 0 characters gives border1_replay and exactly 1 gives border1_change_replay. A
                // paste into an empty field skips length 1 and keeps the current border.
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
		if (v.getId() == R.id.replayaddpop1){
			String fix_ment;
			// Apostrophes become backticks. Non-empty text clears the field and is saved as
			// replayfix_ment_finish with replayfix_ok = 1, while empty text is discarded; both
			// paths finish.
			fix_ment = editText.getText().toString().replace("'", "`");
			
			if (fix_ment.length()!=0){
		        editText.setText("");
		        prefs = getSharedPreferences("my",MODE_PRIVATE);				 
		        SharedPreferences.Editor spEditor = prefs.edit();
		        spEditor.putInt("replayfix_ok",1);
		        spEditor.putString("replayfix_ment_finish",fix_ment);
		        spEditor.apply();
          }
			finish();
     	}
		else if (v.getId() == R.id.add_copy_layout_2){
			String fix_ment;
			// Copying takes the raw text, and only a Korean locale gets the centered toast.
			fix_ment = editText.getText().toString();
			
			getSharedPreferences("my",MODE_PRIVATE);							 
	
	        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(fix_ment);
	        
	       	locale = getResources().getConfiguration().locale;
	        language = locale.getLanguage();
	        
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
		else if (v.getId() == R.id.add_share_layout_2){
			// Shares the raw text through the system chooser as a text/plain ACTION_SEND. The
			// chooser title is Korean for a Korean locale and "Share" otherwise, and this popup
			// stays open behind the chooser.
			String fix_ment;
			fix_ment = editText.getText().toString();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			
			locale = getResources().getConfiguration().locale;
	        language = locale.getLanguage();
	        String chooserTitle;

	        if (language.equals("ko"))
	        {
	        	chooserTitle = "공유";
	        }
	        else{
	        	chooserTitle = "Share";
	        }
	        
			intent.putExtra(Intent.EXTRA_TEXT,fix_ment);
			intent.setType("text/plain");
			
			startActivity(Intent.createChooser(intent, chooserTitle));
			
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back finishes without saving, and false is returned for all keys.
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
