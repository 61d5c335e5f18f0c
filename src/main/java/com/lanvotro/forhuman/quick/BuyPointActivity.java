/*
 * Sells the "monthad" in-app product and records the resulting expiry date in adControlTable of
 * the "container" database. onCreate reads any stored end date into adEndDate and shows it, then
 * connects the BillingClient and caches the matching SkuDetails. onClick reads the table again and
 * either starts the billing flow (no end date) or shows a dialog. Purchases arrive through the
 * purchases-updated listener or the onResume query, and both go to handlePurchase, which consumes
 * the purchase and, on success, replaces the table contents with a date 31 days ahead; each method
 * opens and closes its own database handles.
 */
package com.lanvotro.forhuman.quick;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import dialog.MessageDialog;

import replay.ReplayDatabaseHelper;

public class BuyPointActivity extends AppCompatActivity implements View.OnClickListener {
    private BillingClient billingClient;
    /**
     * Set asynchronously in onSkuDetailsResponse and stays null until the product query returns a
     * matching entry; an exception from launchBillingFlow is caught in onClick and shown as an
     * error dialog.
     */
    SkuDetails skuDetails;
    LinearLayout replayButton;
    TextView adTermView;

    SQLiteDatabase database;
    ReplayDatabaseHelper dbHelper;
    String query;
    /**
     * Shared between the reads in onCreate and onClick and the close in handlePurchase, which
     * closes whatever cursor the last read left here.
     */
    Cursor cursor;
    int rowCount = 0;
    /**
     * Passed to every ReplayDatabaseHelper opened in this class, so all three openings ask for the
     * same schema version.
     */
    int dbVersion = 3;
    /**
     * Expiry as an eight-digit yyyyMMdd integer; 0 means no row has been read, and the field is
     * overwritten only when a read finds rows or a purchase is consumed.
     */
    int adEndDate = 0;
    String skuId = "monthad";


    /**
     * Consumes the purchase so the product can be bought again, and only when consumption reports
     * OK writes the new end date and shows the confirmation toast.
     */
    void handlePurchase(Purchase purchase) {

        ConsumeParams purchaseParams = ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener purchaseResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Calendar cal = new GregorianCalendar(); // 일수를 계산할 달력
                    Date now = new Date();
                    cal.setTime(now); // 시간 설정


                    // 1. 일 추가
                    cal.add(Calendar.DAY_OF_YEAR, 31);

                    SimpleDateFormat date_fm_alarm = new SimpleDateFormat("yyyyMMdd");
                    String my_date_alarm = date_fm_alarm.format(cal.getTime());
                    // An eight-digit yyyyMMdd value stays below 100,000,000, well within int
                    // range.
                    adEndDate = Integer.parseInt(my_date_alarm);
                    Log.e(TAG, "" + adEndDate);
                    dbHelper = new ReplayDatabaseHelper(BuyPointActivity.this, "container", null, dbVersion);
                    database = dbHelper.getWritableDatabase();
                    // Clearing before inserting leaves exactly one row, so the loops in onCreate
                    // and onClick, which keep the last row's value, read this date.
                    dbHelper.clearAdControlTable(database);
                    dbHelper.insertAdControl(database, adEndDate);
                    cursor.close();
                    dbHelper.close();
                    database.close();

                    // 토스트 메세지
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView mentView = layout.findViewById(R.id.withfriend);
                    mentView.setText(getString(R.string.setting_noti_replay_after_adjust));

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        };
        // consumeAsync returns at once; the database write and toast above run later, in the
        // listener.
        billingClient.consumeAsync(purchaseParams, purchaseResponseListener);



    }



    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation is suppressed for this activity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    // 구매
    private void launchBillingFlow(SkuDetails skuDetailsA) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetailsA)
                .build();

        // The returned code is discarded; the purchase outcome arrives through the
        // PurchasesUpdatedListener registered in onCreate.
        billingClient.launchBillingFlow(this, flowParams).getResponseCode();
    }



    @Override
    public void onClick(View view) {

        // Only the purchase button is wired to this listener, in onCreate.
        if (view.getId() == R.id.replayaddbutton1) {
            dbHelper = new ReplayDatabaseHelper(BuyPointActivity.this, "container", null, dbVersion);
            database = dbHelper.getWritableDatabase();

            //트랜잭션 시작 transaction enable
            database.beginTransaction();
            try{
                query = "select name from " + "adControlTable";
                cursor = database.rawQuery(query, null);
                if(cursor != null){
                    rowCount = cursor.getCount();
                    // Steps through every row and keeps the last value, so with three rows
                    // adEndDate ends as the third; with zero rows it keeps whatever it held
                    // before.
                    for(int i = 0; i < rowCount; i++) {
                        cursor.moveToNext();
                        adEndDate = cursor.getInt(0);
                    }
                    Log.e(TAG, "만료일 확인");


                }
                // db작업 성공 (트랜잭션 성공조건 셋팅)
                database.setTransactionSuccessful();
            }catch(Exception e){
                // 예외 발생
                e.printStackTrace();
            }finally{ // 빠져나오기
                // db작업 결과 db 반영여부 셋팅
                database.endTransaction();
            }



            // 0 means no stored expiry, so the purchase is offered; any other value means an
            // ad-free period is already recorded and only a notice is shown.
            if(adEndDate == 0) {
                try {
                    launchBillingFlow(skuDetails);
                } catch (Exception e) {
                    String ment = getString(R.string.ad_del_error_ment);
                    String ok = getString(R.string.lockscreen_ok);
                    MessageDialog.Builder builder_main = new MessageDialog.Builder(BuyPointActivity.this);
                    builder_main.contentColorRes(R.color.dialog_content).positiveColorRes(R.color.dialog_button).backgroundColorRes(R.color.dialog_background).content(ment).positiveText(ok).show();
                }
            } else if(adEndDate != 0) {
                String ment = getString(R.string.setting_information_ad_delete_adjusting);
                String ok = getString(R.string.lockscreen_ok);
                MessageDialog.Builder builder_main = new MessageDialog.Builder(BuyPointActivity.this);
                builder_main.contentColorRes(R.color.dialog_content).positiveColorRes(R.color.dialog_button).backgroundColorRes(R.color.dialog_background).content(ment).positiveText(ok).show();
            }

            // Closes the cursor from the read above together with this method's helper and
            // database.
            cursor.close();
            dbHelper.close();
            database.close();
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //잠금화면 위로 나타나도록 하는 옵션
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.ad_delete_layout);
        overridePendingTransition(0, 0);

        // 상태바 색상 변경
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //상태바 투명 해제
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //상태바 및 네비게이션 바 배경색 바꿀 수 있게 설정
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.setting_statusbar)); //상태바 색상 변경

        replayButton = findViewById(R.id.replayaddbutton1);
        replayButton.setOnClickListener(this);

        // Same read as in onClick, done at startup so the stored end date can be shown before any
        // tap.
        dbHelper = new ReplayDatabaseHelper(BuyPointActivity.this, "container", null, dbVersion);
        database = dbHelper.getWritableDatabase();

        //트랜잭션 시작 transaction enable
        database.beginTransaction();
        try{
            query = "select name from " + "adControlTable";
            cursor = database.rawQuery(query, null);
            if(cursor != null){
                rowCount = cursor.getCount();
                for(int i = 0; i < rowCount; i++) {
                    cursor.moveToNext();
                    adEndDate = cursor.getInt(0);
                }
                Log.e(TAG, "만료일 확인");


            }
            // db작업 성공 (트랜잭션 성공조건 셋팅)
            database.setTransactionSuccessful();
        }catch(Exception e){
            // 예외 발생
            e.printStackTrace();
        }finally{ // 빠져나오기
            // db작업 결과 db 반영여부 셋팅
            database.endTransaction();
        }

        adTermView = findViewById(R.id.adterm);
        // With no stored date the label is cleared; otherwise it shows the resource text followed
        // by the raw yyyyMMdd number.
        if(adEndDate == 0) {
            adTermView.setText("");
        } else if(adEndDate != 0) {

            String ad_end_date = getString(R.string.setting_information_ad_delete_finish_text);
            String ad_end_date_text = adEndDate + "";
            adTermView.setText(ad_end_date + ad_end_date_text);
        }

        // The database is closed before billing starts; handlePurchase reopens its own helper when
        // a purchase is consumed.
        cursor.close();
        dbHelper.close();
        database.close();


        // Receives the result of every launchBillingFlow call; the raw List is cast to Purchase
        // items before each is handed to handlePurchase.
        final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // 사용자가 구매를 취소함: 별도 처리 없음
                }
            }
        };


        // The listener must be set on the builder because the client reports purchases only
        // through it; enablePendingPurchases is required by this billing library before build.
        billingClient = BillingClient
                .newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Connection is asynchronous; product details are queried only after setup reports OK, so
        // skuDetails stays null if setup fails or disconnects.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    List<String> skuList = new ArrayList<> ();
                    skuList.add(skuId);
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List skuDetails) {
                            // Logs a miss for each returned product whose id is not skuId; only
                            // the match is stored in the field, replacing the local name that
                            // shadows it.
                            for(SkuDetails skuDetails1 : (List<SkuDetails>) skuDetails) {
                                String skuName = skuDetails1.getSku();
                                if(skuId.equals(skuName)) {
                                    BuyPointActivity.this.skuDetails = skuDetails1;
                                    Log.e(TAG, "sku 받음");
                                } else {
                                    Log.e(TAG, "sku 못받음");
                                }
                            }

                        }
                    });
                } else {
                    Log.e(TAG, "nono");
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "연결 안됨");
            }
        });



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


    @Override
    protected void onResume() {
        super.onResume();

        // Asks for owned "inapp" purchases each time the screen returns, so a purchase completed
        // while the activity was in the background is still consumed and recorded through
        // handlePurchase.
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    handlePurchase(purchase);
                }
            }
        });
    }


}
