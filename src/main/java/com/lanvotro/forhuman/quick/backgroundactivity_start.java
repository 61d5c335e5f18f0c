/*
 * Shows a screen of thirteen tappable option rows and records the one the user confirms. initViews
 * connects every row to this activity's single click handler. That handler picks the row's text
 * and opens a two-button confirmation dialog. Only the positive button changes state: it writes
 * the row's index (0 to 12) and a flag of 1 into the private "my" preferences, then closes the
 * screen. The negative button does nothing and leaves the list open. The back key is swallowed and
 * the enter and exit animations are suppressed, so the only exit this code provides is confirming
 * a choice; the window may also appear over the lock screen.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import dialog.DialogAction;
import dialog.MessageDialog;

/**
 * The activity is its own click listener, so one onClick serves all thirteen rows. The fields
 * below hold a choice only between a confirm tap and its write to preferences.
 */
public class backgroundactivity_start extends Activity implements View.OnClickListener {

    /**
     * The number in each row's name equals the index its confirm button stores: row 0 saves 0, row
     * 12 saves 12. All thirteen are null until initViews runs.
     */
    LinearLayout backgroundSelectLayout0;
    LinearLayout backgroundSelectLayout1;
    LinearLayout backgroundSelectLayout2;
    LinearLayout backgroundSelectLayout3;
    LinearLayout backgroundSelectLayout4;
    LinearLayout backgroundSelectLayout5;
    LinearLayout backgroundSelectLayout6;
    LinearLayout backgroundSelectLayout7;
    LinearLayout backgroundSelectLayout8;
    LinearLayout backgroundSelectLayout9;
    LinearLayout backgroundSelectLayout10;
    LinearLayout backgroundSelectLayout11;
    LinearLayout backgroundSelectLayout12;
    /**
     * Null until the first confirmation. Each positive callback fetches the "my" file again before
     * editing, so no step relies on this already being set.
     */
    SharedPreferences preferences=null;
    /**
     * Index of the confirmed row, from 0 to 12. It is only set inside a positive callback
     * immediately before being saved, so its in-memory value matters only for that one write.
     */
    int backgroundControl=0;
    /**
     * Saved under the key back_start_ok. It starts at 0, a confirmation sets it to 1, and nothing
     * in this class sets it back.
     */
    int backStartOk=0;


    /**
     * Must run after setContentView, because findViewById only searches the inflated layout. If
     * any of the thirteen ids were absent it would return null, and the matching
     * setOnClickListener call below would throw a NullPointerException.
     */
    public void initViews(){
        //布局
        backgroundSelectLayout0=(LinearLayout) findViewById(R.id.backgroundSelectLayout0_start);
        // Each id carries the _start suffix. onClick compares against these same ids, so renaming
        // one means changing both places.
        backgroundSelectLayout1=(LinearLayout) findViewById(R.id.backgroundSelectLayout1_start);
        backgroundSelectLayout2=(LinearLayout) findViewById(R.id.backgroundSelectLayout2_start);
        backgroundSelectLayout3=(LinearLayout) findViewById(R.id.backgroundSelectLayout3_start);
        backgroundSelectLayout4=(LinearLayout) findViewById(R.id.backgroundSelectLayout4_start);
        backgroundSelectLayout5=(LinearLayout) findViewById(R.id.backgroundSelectLayout5_start);
        backgroundSelectLayout6=(LinearLayout) findViewById(R.id.backgroundSelectLayout6_start);
        backgroundSelectLayout7=(LinearLayout) findViewById(R.id.backgroundSelectLayout7_start);
        backgroundSelectLayout8=(LinearLayout) findViewById(R.id.backgroundSelectLayout8_start);
        backgroundSelectLayout9=(LinearLayout) findViewById(R.id.backgroundSelectLayout9_start);
        backgroundSelectLayout10=(LinearLayout) findViewById(R.id.backgroundSelectLayout10_start);
        backgroundSelectLayout11=(LinearLayout) findViewById(R.id.backgroundSelectLayout11_start);
        backgroundSelectLayout12=(LinearLayout) findViewById(R.id.backgroundSelectLayout12_start);

        //监听
        backgroundSelectLayout0.setOnClickListener(this);
        // Every row shares one listener. onClick tells the rows apart only by view id, so a row
        // added to the layout does nothing until it gets a branch there.
        backgroundSelectLayout1.setOnClickListener(this);
        backgroundSelectLayout2.setOnClickListener(this);
        backgroundSelectLayout3.setOnClickListener(this);
        backgroundSelectLayout4.setOnClickListener(this);
        backgroundSelectLayout5.setOnClickListener(this);
        backgroundSelectLayout6.setOnClickListener(this);
        backgroundSelectLayout7.setOnClickListener(this);
        backgroundSelectLayout8.setOnClickListener(this);
        backgroundSelectLayout9.setOnClickListener(this);
        backgroundSelectLayout10.setOnClickListener(this);
        backgroundSelectLayout11.setOnClickListener(this);
        backgroundSelectLayout12.setOnClickListener(this);
    }

    //禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super. This skips the Activity's default key
        // handling, which back navigation goes through, and it does so for all keys, not only
        // back.
        return false;
    }

    //无过渡效果
    @Override
    public void finish() {
        // Each positive callback leaves through this override, so every exit path in this class
        // also drops the closing animation.
        super.finish();
        // Called after super.finish(). Passing 0 for both the enter and exit animation resources
        // means neither is played.
        overridePendingTransition(0, 0);
    }

    /**
     * Maps the tapped row to its text and to a confirm action that saves that row's index. The
     * rest of the dialog setup is shared after the if-chain. Example: tapping
     * backgroundSelectLayout5_start shows start_background_content_5, and confirming saves
     * backgroundControl=5 and back_start_ok=1.
     */
    @Override
    public void onClick(View view) {
        // These locals start unassigned. Every branch either sets all six or returns, and that is
        // what lets the shared builder chain at the end compile.
        String content;
        String ok;
        String no;
        // Title, ok and no use the same string resources in every branch; only content and the
        // stored index change.
        String title;
        MessageDialog.Builder builder;
        MessageDialog.ButtonCallback onNegativeCallback;
        // Each branch pairs the content string and the stored number with the same index taken
        // from the row id. Keep these three in step when editing one branch.
        if (view.getId() == R.id.backgroundSelectLayout0_start) {
            content=getString(R.string.start_background_content_0);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            // onPositive is attached inside each branch because its body stores a different index.
            // Negative handling and styling are added once after the chain.
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Both fields are assigned first, then written through a single
                            // editor, so the index and the flag are applied together.
                            backgroundControl=0;
                            backStartOk=1;
                            // Writes go to the app-private "my" file under the keys
                            // backgroundControl and back_start_ok. Any code that reads the choice
                            // back needs these exact names.
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            // apply() updates the in-memory preferences immediately and writes to
                            // disk in the background, so the UI thread does not block on file I/O.
                            editor.apply();
                            // Ends the screen through the overridden finish, so no closing
                            // animation runs after the choice is saved.
                            finish();
                        }
                    });
            // Declining changes nothing: no field or preference is touched and finish is not
            // called, so the user stays on the list and can pick again.
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout1_start) {
            // Row 1: same flow as row 0, with content resource 1 and index 1.
            content=getString(R.string.start_background_content_1);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Index 1 matches backgroundSelectLayout1_start and
                            // start_background_content_1.
                            backgroundControl=1;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout2_start) {
            // Row 2 uses content resource 2.
            content=getString(R.string.start_background_content_2);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 2. The confirm steps are identical in every branch except for
                            // this number.
                            backgroundControl=2;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout3_start) {
            // Row 3 uses content resource 3.
            content=getString(R.string.start_background_content_3);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 3, the same number as the row id and the content resource.
                            backgroundControl=3;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout4_start) {
            // Row 4 uses content resource 4.
            content=getString(R.string.start_background_content_4);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 4, then writes the flag and closes, as in every branch.
                            backgroundControl=4;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout5_start) {
            // Row 5 uses content resource 5.
            content=getString(R.string.start_background_content_5);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 5, as in the worked example on onClick.
                            backgroundControl=5;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout6_start) {
            // Row 6 uses content resource 6.
            content=getString(R.string.start_background_content_6);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 6.
                            backgroundControl=6;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout7_start) {
            // Row 7 uses content resource 7.
            content=getString(R.string.start_background_content_7);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 7.
                            backgroundControl=7;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout8_start) {
            // Row 8 uses content resource 8.
            content=getString(R.string.start_background_content_8);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 8.
                            backgroundControl=8;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout9_start) {
            // Row 9 uses content resource 9.
            content=getString(R.string.start_background_content_9);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 9.
                            backgroundControl=9;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout10_start) {
            // Row 10 uses content resource 10.
            content=getString(R.string.start_background_content_10);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 10.
                            backgroundControl=10;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout11_start) {
            // Row 11 uses content resource 11.
            content=getString(R.string.start_background_content_11);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 11.
                            backgroundControl=11;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else if (view.getId() == R.id.backgroundSelectLayout12_start) {
            // Row 12, the last, uses content resource 12.
            content=getString(R.string.start_background_content_12);
            ok=getString(R.string.start_background_ok);
            no=getString(R.string.start_background_no);
            title=getString(R.string.start_background_title);
            builder=new MessageDialog.Builder(this)
                    .onPositive(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onClick(MessageDialog dialog, DialogAction which) {
                            // Saves 12, the highest index this screen can store, so the stored
                            // range is 0 to 12.
                            backgroundControl=12;
                            backStartOk=1;
                            preferences=getSharedPreferences("my", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("backgroundControl",backgroundControl);
                            editor.putInt("back_start_ok",backStartOk);
                            editor.apply();
                            finish();
                        }
                    });
            // Like every other branch, the negative button here leaves all state untouched.
            onNegativeCallback=new MessageDialog.ButtonCallback() {
                @Override
                public void onClick(MessageDialog dialog, DialogAction which) {
                }
            };
        }else{
            // Any other view id leaves without building a dialog. Only the thirteen rows have this
            // listener, so this path should not occur. Returning also keeps the unassigned locals
            // from reaching the builder code below.
            return;
        }

        // Shared setup for every branch. Colours come from resources, and cancel by the back key
        // or by an outside touch is switched off, so the dialog is left through its two buttons.
        // show() is the last call and displays it.
        builder.onNegative(onNegativeCallback)
                .titleColorRes(R.color.dialog_title)
                .contentColorRes(R.color.dialog_content)
                .positiveColorRes(R.color.dialog_button)
                .negativeColorRes(R.color.dialog_button)
                .backgroundColorRes(R.color.dialog_background)
                .lineSpacing(1.3f)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .title(title)
                .content(content)
                .positiveText(ok)
                .negativeText(no)
                .show();
    }

    /**
     * Startup order matters here: first the lock-screen flag, then the layout, then the animation
     * override and the status bar colour, and finally the row wiring, which needs the inflated
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, as with any Activity, before window flags or content are
        // set.
        super.onCreate(savedInstanceState);
        //锁屏时也显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Inflates the layout that holds the thirteen _start ids. initViews below looks them up in
        // it.
        setContentView(R.layout.backgroundselect_start);
        //无过渡效果
        overridePendingTransition(0, 0);

        // Clearing translucent status and requesting system bar backgrounds are both needed before
        // setStatusBarColor has any effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is resolved from a resource through ContextCompat, so it uses the current
        // theme and configuration.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.setting_statusbar));

        // Runs last, once the layout exists, so every findViewById call finds its row.
        initViews();
    }

    /**
     * Only delegates to super. The chosen values already live in preferences and no listeners need
     * removing, so there is nothing to release here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
