/*
 * Runs as a started service that holds the app's screen-off and package-replaced receivers and
 * keeps one foreground notification whose content depends on values saved in the "my"
 * SharedPreferences file. On each start command it reads three integer flags and walks a fixed
 * branch order: playOnOff, then newbieRun, then openTicket, then the UI language, then the SDK
 * level. Each branch that builds a notification puts it on the "memory" channel and posts it with
 * startForeground under id 1. On the day-count path it turns the saved base time into a 1-based
 * day number and folds years two and three back onto days 1 to 365. It then has updateDayMessage
 * pick the matching string resource into the shared message field.
 */
package com.lanvotro.forhuman.quick;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.util.GregorianCalendar;
import java.util.Locale;

import compat.NotificationChannelFactory;

/**
 * Keeps per-start state in fields rather than locals. onStartCommand writes dayNumber, elapsedDays
 * and the three flags. updateDayMessage reads dayNumber and writes message. Within one start the
 * day count must therefore be computed and folded before updateDayMessage runs, and the message
 * must be read only after it returns. Nothing here synchronizes these fields, and all callbacks of
 * a Service run on the main thread.
 */
public class ScreenService extends Service {
	/**
	 * Set when the screen-off receiver is registered and set back to null after onDestroy
	 * unregisters it. onStartCommand tests it for null before registering another, so its value is
	 * what decides whether a second registration happens.
	 */
	private ScreenReceiver screenReceiver = null;
    /**
     * Held only so onDestroy can unregister the same instance that onCreate registered;
     * unregisterReceiver needs the exact object that was passed to registerReceiver.
     */
    private PackageReceiver packageReceiver = null;
    /**
     * Body text for the day-count path. updateDayMessage fills it, then onStartCommand may prefix
     * it or replace it outright. When no branch assigns it, it keeps its previous value, which is
     * null before the first assignment on this instance.
     */
    String message;
	/**
	 * dayNumber is the folded value, 1 to 365 in the first three years, that selects the string.
	 * elapsedDays keeps the raw 1-based count since the base time and is used only for the
	 * year-prefix checks.
	 */
	long dayNumber = 0, elapsedDays = 0;    //몇일째??
    /**
     * Re-read from preferences on every start. playOnOff and newbieRun are compared only with 0
     * and 1, so any other stored value takes neither branch and posts no notification. openTicket
     * is compared only with 1, so every other value, 0 included, falls to the else branches.
     */
    int openTicket = 0, playOnOff = 0, newbieRun = 0;
	/**
	 * Reassigned to the same "my" file on every start. For a given name, getSharedPreferences
	 * returns the same object within the process, so fetching it again inside the branches reads
	 * the same data.
	 */
	private SharedPreferences prefs = null;
	/**
	 * Filled only on branches where openTicket is 1, from the current resource configuration. The
	 * language code taken from it decides between the Korean and the fallback notification text.
	 */
	Locale locale;
	String language;

    /**
     * Every notification built here takes its small icon from this one resource, so changing the
     * icon means changing only this return value.
     */
    private int getIconRes() {
        return R.drawable.ic_1hdpi;
    }

    /**
     * Maps dayNumber to one of the famement1 to famement365 string resources through getString, so
     * the translation for the current locale is returned. Only values 1 to 365 assign message.
     * Zero, negatives and anything above 365 leave message untouched, so the caller must fold the
     * day count into range first and handle counts past three years itself. Example: dayNumber 3
     * yields famement3, while 400 matches no branch.
     */
    public void updateDayMessage(){
        // Day 1 is the first day after the base time, because the caller adds 1 to the whole-day
        // difference, which is why there is no famement0 case.
        if (dayNumber == 1) {
            message = getString(R.string.famement1);
        }
        else if (dayNumber == 2) {
            message = getString(R.string.famement2);
        }else if (dayNumber == 3) {
            message = getString(R.string.famement3);
        }else if (dayNumber == 4) {
            message = getString(R.string.famement4);
        }else if (dayNumber == 5) {
            message = getString(R.string.famement5);
        }else if (dayNumber == 6) {
            message = getString(R.string.famement6);
        }else if (dayNumber == 7) {
            message = getString(R.string.famement7);
        }else if (dayNumber == 8) {
            message = getString(R.string.famement8);
        }else if (dayNumber == 9) {
            message = getString(R.string.famement9);
        }else if(dayNumber == 10){
            message = getString(R.string.famement10);
        }else if(dayNumber == 11){
            message = getString(R.string.famement11);
        }else if(dayNumber == 12){
            message = getString(R.string.famement12);
        }else if(dayNumber == 13){
            message = getString(R.string.famement13);
        }else if(dayNumber == 14){
            message = getString(R.string.famement14);
        }else if(dayNumber == 15){
            message = getString(R.string.famement15);
        }else if(dayNumber == 16){
            message = getString(R.string.famement16);
        }else if(dayNumber == 17){
            message = getString(R.string.famement17);
        }else if(dayNumber == 18){
            message = getString(R.string.famement18);
        }else if(dayNumber == 19){
            message = getString(R.string.famement19);
        }else if(dayNumber == 20){
            message = getString(R.string.famement20);
        }else if(dayNumber == 21){
            message = getString(R.string.famement21);
        }else if(dayNumber == 22){
            message = getString(R.string.famement22);
        }else if(dayNumber == 23){
            message = getString(R.string.famement23);
        }else if(dayNumber == 24){
            message = getString(R.string.famement24);
        }else if(dayNumber == 25){
            message = getString(R.string.famement25);
        }else if(dayNumber == 26){
            message = getString(R.string.famement26);
        }else if(dayNumber == 27){
            message = getString(R.string.famement27);
        }else if(dayNumber == 28){
            message = getString(R.string.famement28);
        }else if(dayNumber == 29){
            message = getString(R.string.famement29);
        }else if(dayNumber == 30){
            message = getString(R.string.famement30);
        }else if(dayNumber == 31){
            message = getString(R.string.famement31);
        }else if(dayNumber == 32){
            message = getString(R.string.famement32);
        }else if(dayNumber == 33){
            message = getString(R.string.famement33);
        }else if(dayNumber == 34){
            message = getString(R.string.famement34);
        }else if(dayNumber == 35){
            message = getString(R.string.famement35);
        }else if(dayNumber == 36){
            message = getString(R.string.famement36);
        }else if(dayNumber == 37){
            message = getString(R.string.famement37);
        }else if(dayNumber == 38){
            message = getString(R.string.famement38);
        }else if(dayNumber == 39){
            message = getString(R.string.famement39);
        }else if (dayNumber == 40){
            message = getString(R.string.famement40);
        }else if (dayNumber == 41){
            message = getString(R.string.famement41);
        }else if (dayNumber == 42){
            message = getString(R.string.famement42);
        }else if (dayNumber == 43){
            message = getString(R.string.famement43);
        }else if (dayNumber == 44){
            message = getString(R.string.famement44);
        }else if (dayNumber == 45){
            message = getString(R.string.famement45);
        }else if (dayNumber == 46){
            message = getString(R.string.famement46);
        }else if (dayNumber == 47){
            message = getString(R.string.famement47);
        }else if (dayNumber == 48){
            message = getString(R.string.famement48);
        }else if (dayNumber == 49){
            message = getString(R.string.famement49);
        }else if (dayNumber == 50){
            message = getString(R.string.famement50);
        }else if (dayNumber == 51){
            message = getString(R.string.famement51);
        }else if (dayNumber == 52){
            message = getString(R.string.famement52);
        }else if (dayNumber == 53){
            message = getString(R.string.famement53);
        }else if (dayNumber == 54){
            message = getString(R.string.famement54);
        }else if (dayNumber == 55){
            message = getString(R.string.famement55);
        }else if (dayNumber == 56){
            message = getString(R.string.famement56);
        }else if (dayNumber == 57){
            message = getString(R.string.famement57);
        }else if (dayNumber == 58){
            message = getString(R.string.famement58);
        }else if (dayNumber == 59){
            message = getString(R.string.famement59);
        }else if (dayNumber == 60){
            message = getString(R.string.famement60);
        }else if (dayNumber == 61){
            message = getString(R.string.famement61);
        }else if (dayNumber == 62){
            message = getString(R.string.famement62);
        }else if (dayNumber == 63){
            message = getString(R.string.famement63);
        }else if (dayNumber == 64){
            message = getString(R.string.famement64);
        }else if (dayNumber == 65){
            message = getString(R.string.famement65);
        }else if (dayNumber == 66){
            message = getString(R.string.famement66);
        }else if (dayNumber == 67){
            message = getString(R.string.famement67);
        }else if (dayNumber == 68){
            message = getString(R.string.famement68);
        }else if (dayNumber == 69){
            message = getString(R.string.famement69);
        }else if (dayNumber == 70){
            message = getString(R.string.famement70);
        }else if (dayNumber == 71){
            message = getString(R.string.famement71);
        }else if (dayNumber == 72){
            message = getString(R.string.famement72);
        }else if (dayNumber == 73){
            message = getString(R.string.famement73);
        }else if (dayNumber == 74){
            message = getString(R.string.famement74);
        }else if (dayNumber == 75){
            message = getString(R.string.famement75);
        }else if (dayNumber == 76){
            message = getString(R.string.famement76);
        }else if (dayNumber == 77){
            message = getString(R.string.famement77);
        }else if (dayNumber == 78){
            message = getString(R.string.famement78);
        }else if (dayNumber == 79){
            message = getString(R.string.famement79);
        }else if (dayNumber == 80){
            message = getString(R.string.famement80);
        }else if (dayNumber == 81){
            message = getString(R.string.famement81);
        }else if (dayNumber == 82){
            message = getString(R.string.famement82);
        }else if (dayNumber == 83){
            message = getString(R.string.famement83);
        }else if (dayNumber == 84){
            message = getString(R.string.famement84);
        }else if (dayNumber == 85){
            message = getString(R.string.famement85);
        }else if (dayNumber == 86){
            message = getString(R.string.famement86);
        }else if (dayNumber == 87){
            message = getString(R.string.famement87);
        }else if (dayNumber == 88){
            message = getString(R.string.famement88);
        }else if (dayNumber == 89){
            message = getString(R.string.famement89);
        }else if (dayNumber == 90){
            message = getString(R.string.famement90);
        }else if (dayNumber == 91){
            message = getString(R.string.famement91);
        }else if (dayNumber == 92){
            message = getString(R.string.famement92);
        }else if (dayNumber == 93){
            message = getString(R.string.famement93);
        }else if (dayNumber == 94){
            message = getString(R.string.famement94);
        }else if (dayNumber == 95){
            message = getString(R.string.famement95);
        }else if (dayNumber == 96){
            message = getString(R.string.famement96);
        }else if (dayNumber == 97){
            message = getString(R.string.famement97);
        }else if (dayNumber == 98){
            message = getString(R.string.famement98);
        }else if (dayNumber == 99){
            message = getString(R.string.famement99);
        }else if(dayNumber == 100){
            message = getString(R.string.famement100);
        }else if(dayNumber == 101){
            message = getString(R.string.famement101);
        }else if(dayNumber == 102){
            message = getString(R.string.famement102);
        }else if(dayNumber == 103){
            message = getString(R.string.famement103);
        }else if(dayNumber == 104){
            message = getString(R.string.famement104);
        }else if(dayNumber == 105){
            message = getString(R.string.famement105);
        }else if (dayNumber == 106){
            message = getString(R.string.famement106);
        }else if (dayNumber == 107){
            message = getString(R.string.famement107);
        }else if (dayNumber == 108){
            message = getString(R.string.famement108);
        }else if (dayNumber == 109){
            message = getString(R.string.famement109);
        }else if (dayNumber == 110){
            message = getString(R.string.famement110);
        }else if (dayNumber == 111){
            message = getString(R.string.famement111);
        }else if (dayNumber == 112){
            message = getString(R.string.famement112);
        }else if (dayNumber == 113){
            message = getString(R.string.famement113);
        }else if (dayNumber == 114){
            message = getString(R.string.famement114);
        }else if (dayNumber == 115){
            message = getString(R.string.famement115);
        }else if (dayNumber == 116){
            message = getString(R.string.famement116);
        }else if (dayNumber == 117){
            message = getString(R.string.famement117);
        }else if (dayNumber == 118){
            message = getString(R.string.famement118);
        }else if (dayNumber == 119){
            message = getString(R.string.famement119);
        }else if (dayNumber == 120){
            message = getString(R.string.famement120);
        }else if (dayNumber == 121){
            message = getString(R.string.famement121);
        }else if (dayNumber == 122){
            message = getString(R.string.famement122);
        }else if (dayNumber == 123){
            message = getString(R.string.famement123);
        }else if (dayNumber == 124){
            message = getString(R.string.famement124);
        }else if (dayNumber == 125){
            message = getString(R.string.famement125);
        }else if (dayNumber == 126){
            message = getString(R.string.famement126);
        }else if (dayNumber == 127){
            message = getString(R.string.famement127);
        }else if (dayNumber == 128){
            message = getString(R.string.famement128);
        }else if (dayNumber == 129){
            message = getString(R.string.famement129);
        }else if (dayNumber == 130){
            message = getString(R.string.famement130);
        }else if (dayNumber == 131){
            message = getString(R.string.famement131);
        }else if (dayNumber == 132){
            message = getString(R.string.famement132);
        }else if (dayNumber == 133){
            message = getString(R.string.famement133);
        }else if (dayNumber == 134){
            message = getString(R.string.famement134);
        }else if (dayNumber == 135){
            message = getString(R.string.famement135);
        }else if (dayNumber == 136){
            message = getString(R.string.famement136);
        }else if (dayNumber == 137){
            message = getString(R.string.famement137);
        }else if (dayNumber == 138){
            message = getString(R.string.famement138);
        }else if (dayNumber == 139){
            message = getString(R.string.famement139);
        }else if (dayNumber == 140){
            message = getString(R.string.famement140);
        }else if (dayNumber == 141){
            message = getString(R.string.famement141);
        }else if (dayNumber == 142){
            message = getString(R.string.famement142);
        }else if (dayNumber == 143){
            message = getString(R.string.famement143);
        }else if (dayNumber == 144){
            message = getString(R.string.famement144);
        }else if (dayNumber == 145){
            message = getString(R.string.famement145);
        }else if (dayNumber == 146){
            message = getString(R.string.famement146);
        }else if (dayNumber == 147){
            message = getString(R.string.famement147);
        }else if (dayNumber == 148){
            message = getString(R.string.famement148);
        }else if (dayNumber == 149){
            message = getString(R.string.famement149);
        }else if (dayNumber == 150){
            message = getString(R.string.famement150);
        }else if (dayNumber == 151){
            message = getString(R.string.famement151);
        }else if (dayNumber == 152){
            message = getString(R.string.famement152);
        }else if (dayNumber == 153){
            message = getString(R.string.famement153);
        }else if (dayNumber == 154){
            message = getString(R.string.famement154);
        }else if (dayNumber == 155){
            message = getString(R.string.famement155);
        }else if (dayNumber == 156){
            message = getString(R.string.famement156);
        }else if (dayNumber == 157){
            message = getString(R.string.famement157);
        }else if (dayNumber == 158){
            message = getString(R.string.famement158);
        }else if (dayNumber == 159){
            message = getString(R.string.famement159);
        }else if (dayNumber == 160){
            message = getString(R.string.famement160);
        }else if (dayNumber == 161){
            message = getString(R.string.famement161);
        }else if (dayNumber == 162){
            message = getString(R.string.famement162);
        }else if (dayNumber == 163){
            message = getString(R.string.famement163);
        }else if (dayNumber == 164){
            message = getString(R.string.famement164);
        }else if (dayNumber == 165){
            message = getString(R.string.famement165);
        }else if (dayNumber == 166){
            message = getString(R.string.famement166);
        }else if (dayNumber == 167){
            message = getString(R.string.famement167);
        }else if (dayNumber == 168){
            message = getString(R.string.famement168);
        }else if (dayNumber == 169){
            message = getString(R.string.famement169);
        }else if (dayNumber == 170){
            message = getString(R.string.famement170);
        }else if (dayNumber == 171){
            message = getString(R.string.famement171);
        }else if (dayNumber == 172){
            message = getString(R.string.famement172);
        }else if (dayNumber == 173){
            message = getString(R.string.famement173);
        }else if (dayNumber == 174){
            message = getString(R.string.famement174);
        }else if (dayNumber == 175){
            message = getString(R.string.famement175);
        }else if (dayNumber == 176){
            message = getString(R.string.famement176);
        }else if (dayNumber == 177){
            message = getString(R.string.famement177);
        }else if (dayNumber == 178){
            message = getString(R.string.famement178);
        }else if (dayNumber == 179){
            message = getString(R.string.famement179);
        }else if (dayNumber == 180){
            message = getString(R.string.famement180);
        }else if (dayNumber == 181){
            message = getString(R.string.famement181);
        }else if (dayNumber == 182){
            message = getString(R.string.famement182);
        }else if (dayNumber == 183){
            message = getString(R.string.famement183);
        }else if (dayNumber == 184){
            message = getString(R.string.famement184);
        }else if (dayNumber == 185){
            message = getString(R.string.famement185);
        }else if (dayNumber == 186){
            message = getString(R.string.famement186);
        }else if (dayNumber == 187){
            message = getString(R.string.famement187);
        }else if (dayNumber == 188){
            message = getString(R.string.famement188);
        }else if (dayNumber == 189){
            message = getString(R.string.famement189);
        }else if (dayNumber == 190){
            message = getString(R.string.famement190);
        }else if (dayNumber == 191){
            message = getString(R.string.famement191);
        }else if (dayNumber == 192){
            message = getString(R.string.famement192);
        }else if (dayNumber == 193){
            message = getString(R.string.famement193);
        }else if (dayNumber == 194){
            message = getString(R.string.famement194);
        }else if (dayNumber == 195){
            message = getString(R.string.famement195);
        }else if (dayNumber == 196){
            message = getString(R.string.famement196);
        }else if (dayNumber == 197){
            message = getString(R.string.famement197);
        }else if (dayNumber == 198){
            message = getString(R.string.famement198);
        }else if (dayNumber == 199){
            message = getString(R.string.famement199);
        }else if (dayNumber == 200){
            message = getString(R.string.famement200);
        }else if (dayNumber == 201){
            message = getString(R.string.famement201);
        }else if (dayNumber == 202){
            message = getString(R.string.famement202);
        }else if (dayNumber == 203){
            message = getString(R.string.famement203);
        }else if (dayNumber == 204){
            message = getString(R.string.famement204);
        }else if (dayNumber == 205){
            message = getString(R.string.famement205);
        }else if (dayNumber == 206){
            message = getString(R.string.famement206);
        }else if (dayNumber == 207){
            message = getString(R.string.famement207);
        }else if (dayNumber == 208){
            message = getString(R.string.famement208);
        }else if (dayNumber == 209){
            message = getString(R.string.famement209);
        }else if (dayNumber == 210){
            message = getString(R.string.famement210);
        }else if (dayNumber == 211){
            message = getString(R.string.famement211);
        }else if (dayNumber == 212){
            message = getString(R.string.famement212);
        }else if (dayNumber == 213){
            message = getString(R.string.famement213);
        }else if (dayNumber == 214){
            message = getString(R.string.famement214);
        }else if (dayNumber == 215){
            message = getString(R.string.famement215);
        }else if (dayNumber == 216){
            message = getString(R.string.famement216);
        }else if (dayNumber == 217){
            message = getString(R.string.famement217);
        }else if (dayNumber == 218){
            message = getString(R.string.famement218);
        }else if (dayNumber == 219){
            message = getString(R.string.famement219);
        }else if (dayNumber == 220){
            message = getString(R.string.famement220);
        }else if (dayNumber == 221){
            message = getString(R.string.famement221);
        }else if (dayNumber == 222){
            message = getString(R.string.famement222);
        }else if (dayNumber == 223){
            message = getString(R.string.famement223);
        }else if (dayNumber == 224){
            message = getString(R.string.famement224);
        }else if (dayNumber == 225){
            message = getString(R.string.famement225);
        }else if (dayNumber == 226){
            message = getString(R.string.famement226);
        }else if (dayNumber == 227){
            message = getString(R.string.famement227);
        }else if (dayNumber == 228){
            message = getString(R.string.famement228);
        }else if (dayNumber == 229){
            message = getString(R.string.famement229);
        }else if (dayNumber == 230){
            message = getString(R.string.famement230);
        }else if (dayNumber == 231){
            message = getString(R.string.famement231);
        }else if (dayNumber == 232){
            message = getString(R.string.famement232);
        }else if (dayNumber == 233){
            message = getString(R.string.famement233);
        }else if (dayNumber == 234){
            message = getString(R.string.famement234);
        }else if (dayNumber == 235){
            message = getString(R.string.famement235);
        }else if (dayNumber == 236){
            message = getString(R.string.famement236);
        }else if (dayNumber == 237){
            message = getString(R.string.famement237);
        }else if (dayNumber == 238){
            message = getString(R.string.famement238);
        }else if (dayNumber == 239){
            message = getString(R.string.famement239);
        }else if (dayNumber == 240){
            message = getString(R.string.famement240);
        }else if (dayNumber == 241){
            message = getString(R.string.famement241);
        }else if (dayNumber == 242){
            message = getString(R.string.famement242);
        }else if (dayNumber == 243){
            message = getString(R.string.famement243);
        }else if (dayNumber == 244){
            message = getString(R.string.famement244);
        }else if (dayNumber == 245){
            message = getString(R.string.famement245);
        }else if (dayNumber == 246){
            message = getString(R.string.famement246);
        }else if (dayNumber == 247){
            message = getString(R.string.famement247);
        }else if (dayNumber == 248){
            message = getString(R.string.famement248);
        }else if (dayNumber == 249){
            message = getString(R.string.famement249);
        }else if (dayNumber == 250){
            message = getString(R.string.famement250);
        }else if (dayNumber == 251){
            message = getString(R.string.famement251);
        }else if (dayNumber == 252){
            message = getString(R.string.famement252);
        }else if (dayNumber == 253){
            message = getString(R.string.famement253);
        }else if (dayNumber == 254){
            message = getString(R.string.famement254);
        }else if (dayNumber == 255){
            message = getString(R.string.famement255);
        }else if (dayNumber == 256){
            message = getString(R.string.famement256);
        }else if (dayNumber == 257){
            message = getString(R.string.famement257);
        }else if (dayNumber == 258){
            message = getString(R.string.famement258);
        }else if (dayNumber == 259){
            message = getString(R.string.famement259);
        }else if (dayNumber == 260){
            message = getString(R.string.famement260);
        }else if (dayNumber == 261){
            message = getString(R.string.famement261);
        }else if (dayNumber == 262){
            message = getString(R.string.famement262);
        }else if (dayNumber == 263){
            message = getString(R.string.famement263);
        }else if (dayNumber == 264){
            message = getString(R.string.famement264);
        }else if (dayNumber == 265){
            message = getString(R.string.famement265);
        }else if (dayNumber == 266){
            message = getString(R.string.famement266);
        }else if (dayNumber == 267){
            message = getString(R.string.famement267);
        }else if (dayNumber == 268){
            message = getString(R.string.famement268);
        }else if (dayNumber == 269){
            message = getString(R.string.famement269);
        }else if (dayNumber == 270){
            message = getString(R.string.famement270);
        }else if (dayNumber == 271){
            message = getString(R.string.famement271);
        }else if (dayNumber == 272){
            message = getString(R.string.famement272);
        }else if (dayNumber == 273){
            message = getString(R.string.famement273);
        }else if (dayNumber == 274){
            message = getString(R.string.famement274);
        }else if (dayNumber == 275){
            message = getString(R.string.famement275);
        }else if (dayNumber == 276){
            message = getString(R.string.famement276);
        }else if (dayNumber == 277){
            message = getString(R.string.famement277);
        }else if (dayNumber == 278){
            message = getString(R.string.famement278);
        }else if (dayNumber == 279){
            message = getString(R.string.famement279);
        }else if (dayNumber == 280){
            message = getString(R.string.famement280);
        }else if (dayNumber == 281){
            message = getString(R.string.famement281);
        }else if (dayNumber == 282){
            message = getString(R.string.famement282);
        }else if (dayNumber == 283){
            message = getString(R.string.famement283);
        }else if (dayNumber == 284){
            message = getString(R.string.famement284);
        }else if (dayNumber == 285){
            message = getString(R.string.famement285);
        }else if (dayNumber == 286){
            message = getString(R.string.famement286);
        }else if (dayNumber == 287){
            message = getString(R.string.famement287);
        }else if (dayNumber == 288){
            message = getString(R.string.famement288);
        }else if (dayNumber == 289){
            message = getString(R.string.famement289);
        }else if (dayNumber == 290){
            message = getString(R.string.famement290);
        }else if (dayNumber == 291){
            message = getString(R.string.famement291);
        }else if (dayNumber == 292){
            message = getString(R.string.famement292);
        }else if (dayNumber == 293){
            message = getString(R.string.famement293);
        }else if (dayNumber == 294){
            message = getString(R.string.famement294);
        }else if (dayNumber == 295){
            message = getString(R.string.famement295);
        }else if (dayNumber == 296){
            message = getString(R.string.famement296);
        }else if (dayNumber == 297){
            message = getString(R.string.famement297);
        }else if (dayNumber == 298){
            message = getString(R.string.famement298);
        }else if (dayNumber == 299){
            message = getString(R.string.famement299);
        }else if (dayNumber == 300){
            message = getString(R.string.famement300);
        }else if (dayNumber == 301){
            message = getString(R.string.famement301);
        }else if (dayNumber == 302){
            message = getString(R.string.famement302);
        }else if (dayNumber == 303){
            message = getString(R.string.famement303);
        }else if (dayNumber == 304){
            message = getString(R.string.famement304);
        }else if (dayNumber == 305){
            message = getString(R.string.famement305);
        }else if (dayNumber == 306){
            message = getString(R.string.famement306);
        }else if (dayNumber == 307){
            message = getString(R.string.famement307);
        }else if (dayNumber == 308){
            message = getString(R.string.famement308);
        }else if (dayNumber == 309){
            message = getString(R.string.famement309);
        }else if (dayNumber == 310){
            message = getString(R.string.famement310);
        }else if (dayNumber == 311){
            message = getString(R.string.famement311);
        }else if (dayNumber == 312){
            message = getString(R.string.famement312);
        }else if (dayNumber == 313){
            message = getString(R.string.famement313);
        }else if (dayNumber == 314){
            message = getString(R.string.famement314);
        }else if (dayNumber == 315){
            message = getString(R.string.famement315);
        }else if (dayNumber == 316){
            message = getString(R.string.famement316);
        }else if (dayNumber == 317){
            message = getString(R.string.famement317);
        }else if (dayNumber == 318){
            message = getString(R.string.famement318);
        }else if (dayNumber == 319){
            message = getString(R.string.famement319);
        }else if (dayNumber == 320){
            message = getString(R.string.famement320);
        }else if (dayNumber == 321){
            message = getString(R.string.famement321);
        }else if (dayNumber == 322){
            message = getString(R.string.famement322);
        }else if (dayNumber == 323){
            message = getString(R.string.famement323);
        }else if (dayNumber == 324){
            message = getString(R.string.famement324);
        }else if (dayNumber == 325){
            message = getString(R.string.famement325);
        }else if (dayNumber == 326){
            message = getString(R.string.famement326);
        }else if (dayNumber == 327){
            message = getString(R.string.famement327);
        }else if (dayNumber == 328){
            message = getString(R.string.famement328);
        }else if (dayNumber == 329){
            message = getString(R.string.famement329);
        }else if (dayNumber == 330){
            message = getString(R.string.famement330);
        }else if (dayNumber == 331){
            message = getString(R.string.famement331);
        }else if (dayNumber == 332){
            message = getString(R.string.famement332);
        }else if (dayNumber == 333){
            message = getString(R.string.famement333);
        }else if (dayNumber == 334){
            message = getString(R.string.famement334);
        }else if (dayNumber == 335){
            message = getString(R.string.famement335);
        }else if (dayNumber == 336){
            message = getString(R.string.famement336);
        }else if (dayNumber == 337){
            message = getString(R.string.famement337);
        }else if (dayNumber == 338){
            message = getString(R.string.famement338);
        }else if (dayNumber == 339){
            message = getString(R.string.famement339);
        }else if (dayNumber == 340){
            message = getString(R.string.famement340);
        }else if (dayNumber == 341){
            message = getString(R.string.famement341);
        }else if (dayNumber == 342){
            message = getString(R.string.famement342);
        }else if (dayNumber == 343){
            message = getString(R.string.famement343);
        }else if (dayNumber == 344){
            message = getString(R.string.famement344);
        }else if (dayNumber == 345){
            message = getString(R.string.famement345);
        }else if (dayNumber == 346){
            message = getString(R.string.famement346);
        }else if (dayNumber == 347){
            message = getString(R.string.famement347);
        }else if (dayNumber == 348){
            message = getString(R.string.famement348);
        }else if (dayNumber == 349){
            message = getString(R.string.famement349);
        }else if (dayNumber == 350){
            message = getString(R.string.famement350);
        }else if (dayNumber == 351){
            message = getString(R.string.famement351);
        }else if (dayNumber == 352){
            message = getString(R.string.famement352);
        }else if (dayNumber == 353){
            message = getString(R.string.famement353);
        }else if (dayNumber == 354){
            message = getString(R.string.famement354);
        }else if (dayNumber == 355){
            message = getString(R.string.famement355);
        }else if (dayNumber == 356){
            message = getString(R.string.famement356);
        }else if (dayNumber == 357){
            message = getString(R.string.famement357);
        }else if (dayNumber == 358){
            message = getString(R.string.famement358);
        }else if (dayNumber == 359){
            message = getString(R.string.famement359);
        }else if (dayNumber == 360){
            message = getString(R.string.famement360);
        }else if (dayNumber == 361){
            message = getString(R.string.famement361);
        }else if (dayNumber == 362){
            message = getString(R.string.famement362);
        }else if (dayNumber == 363){
            message = getString(R.string.famement363);
        }else if (dayNumber == 364){
            message = getString(R.string.famement364);
        }else if (dayNumber == 365){
            // Day 365 is the last case. This matches the folding in onStartCommand, which maps
            // elapsed days 366 to 730 and 731 to 1095 back onto 1 to 365.
            message = getString(R.string.famement365);
        }
    }
	
	/**
	 * Returning null from onBind refuses binding. The service can only be started, and its
	 * lifetime is controlled by start and stop calls rather than by bound clients.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Runs once per service instance, before the first onStartCommand, so both receivers are in
	 * place before any notification work starts.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		// This assignment makes screenReceiver non-null, so the registration block near the end of
		// onStartCommand is skipped while this instance keeps its receiver.
		screenReceiver = new ScreenReceiver();
		// Screen-off broadcasts are not delivered to receivers declared in the manifest. This one
		// has to be registered at runtime and only receives them while this service is alive.
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, screenFilter);

        //패키지용
        packageReceiver = new PackageReceiver();
        // Package-replaced broadcasts are matched by action and, because of the scheme added next,
        // by their package: data URI.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI as their data. An IntentFilter with no data
        // scheme does not match an intent that has data, so without this line the receiver would
        // never fire.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
	}
	
	/**
	 * Unregisters both receivers so the service does not leak them past its own lifetime. Each
	 * field is nulled after unregistering so a repeated call skips it, because unregistering a
	 * receiver that is not registered throws IllegalArgumentException.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(screenReceiver != null) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}

        //패키지용
        if(packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
	}
	
	/**
	 * Called for every start request, possibly many times on one instance. It re-reads the flags
	 * each time, so the posted notification reflects preferences at the moment of the call. Each
	 * branch that builds a notification ends in startForeground, and the receiver check and return
	 * value at the end run on every call.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The superclass result is discarded; the value returned at the end of this method decides
		// how the system restarts the service.
		super.onStartCommand(intent, flags, startId);

		// Missing keys read as 0, so on a fresh install the day-count path is taken with openTicket
		// off.
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		openTicket = prefs.getInt("openticket", 0);

        // 0 selects the normal path and 1 the rest path. With any other value no notification is
        // built or posted, and control goes straight to the receiver check.
        playOnOff = prefs.getInt("playonoff", 0);
        // Inside the normal path, 0 computes the day message and 1 shows fixed prompt text; other
        // values post nothing.
        newbieRun = prefs.getInt("run_newbie", 0);

        if (playOnOff == 0){

            // Declared without a value. Every leaf of each branch below assigns it before
            // startForeground, which Java's definite-assignment check requires.
            Notification noti;

            if (newbieRun == 0){

                prefs = getSharedPreferences("my", MODE_PRIVATE);
                // basetimelong holds a millisecond timestamp. A missing key reads as 0, so the
                // difference becomes the whole current epoch time. The day count then lands far
                // above 1095, and the text after three years is shown.
                long storedTime = prefs.getLong("basetimelong", 0);
                GregorianCalendar g = new GregorianCalendar(); // 현재 날짜
                // Milliseconds since the epoch, independent of time zone, so the day count
                // advances every 24 hours from the stored instant, not at local midnight.
                long currentDate = g.getTimeInMillis();
                long diff = (currentDate - storedTime); //시간차 계산
                // Integer division truncates, so partial days are dropped. Example: 2.5 days is
                // 216,000,000 ms, which becomes 216,000 s and then 2 whole days. 60 * 60 * 24 is
                // computed in int as 86,400 and widened to long for the division.
                long diffDays = (diff / 1000L) / (60 * 60 * 24); //몇일이 지났는지
                diffDays = diffDays + 1;//0일부터 하는 것에서 바로 1일 추가시킴
                // Continuing the example, 2 becomes 3, so the first 24 hours after the base time
                // are day 1. A base time less than a day in the future also gives day 1, because
                // truncation goes toward zero. One that is more than a day ahead gives 0 or less,
                // which updateDayMessage does not match.
                dayNumber = diffDays;
                // Copied before folding so the prefix checks below still see the raw count.
                elapsedDays = diffDays;

                // 2년차, 3년차는 다시 1일째부터 센다
                if (elapsedDays > 365 && elapsedDays < 731) {
                    // Example: elapsed day 400 falls in this range and folds to 35. Day 731 fails
                    // this test and folds to 1 in the next branch. Counts of 1096 or more are not
                    // folded, so updateDayMessage assigns nothing for them.
                    dayNumber = diffDays - 365;
                }
                else if (elapsedDays > 730 && elapsedDays < 1096) {
                    // Subtracting 730 maps 731 to 1095 onto 1 to 365, the range updateDayMessage
                    // handles.
                    dayNumber = diffDays - 730;
                }

                // Must run after the folding, since it reads dayNumber. The year prefixes below
                // are applied to its result, so running it later would overwrite the prefix.
                updateDayMessage();

                // These ranges match the folding above exactly, so a prefixed message always comes
                // from a folded day. For example, elapsed day 400 gives "(2년차) " followed by
                // famement35.
                if (elapsedDays > 365 && elapsedDays < 731) {
                    message = "(2년차) " + message;
                }else if (elapsedDays > 730 && elapsedDays < 1096) {
                    message = "(3년차) " + message;
                }else if (elapsedDays > 1095){
                    // Replaces the whole message for any count past 1095. This also covers the
                    // case where updateDayMessage matched no branch and left the old value in
                    // place.
                    message = getString(R.string.famement_over);
                }

                Intent lockScreenIntent = new Intent(this, LockScreenActivity.class);
                // Android 12 and later require a mutability flag on every PendingIntent, so
                // FLAG_MUTABLE is passed explicitly. Every notification on this path opens
                // LockScreenActivity with request code 0.
                final PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, lockScreenIntent, PendingIntent.FLAG_MUTABLE);

                // When openTicket is 1, fixed prompt strings replace the day text. Only the else
                // branch uses message, so the day computation above reaches the notification only
                // when openTicket is not 1.
                if(openTicket ==1){
                    //언어를 알아낸다.
                    locale = getResources().getConfiguration().locale;
                    // getLanguage returns the language code without the region, so Korean with or
                    // without a country suffix compares equal to "ko".
                    language = locale.getLanguage();

                    if(language.equals("ko")) {
                        // Notification channels exist only from API 26. On those versions the
                        // builder must name a channel that has been created, or startForeground
                        // rejects the notification.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                            // Clearing the sound and disabling the badge keep this long-lived
                            // notification silent and off the launcher icon. A channel's sound and
                            // importance are fixed once it is created, so a change here reaches
                            // existing installs only under a new channel id.
                            channel.setSound(null, null);
                            channel.setShowBadge(false);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // Creating a channel whose id already exists does not fail, so running
                            // this on every start only refreshes its name.
                            notificationManager.createNotificationChannel(channel);

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                            // In Korean the title is click_play and the body is click_play_2.
                            // Other languages get app_name as the title and click_play as the
                            // body.
                            final String text = getString(R.string.click_play);
                            final String button = getString(R.string.click_play_2);

                            builder.setSmallIcon(getIconRes())
                                    .setContentIntent(pendingNotificationIntent)
                                    .setAutoCancel(true)
                                    .setContentTitle(text)
                                    .setSmallIcon(getIconRes())
                                    .setContentText(button);

                            noti = builder.build();
                        }
                        else {
                            //API 26 버전 이전.
                            final String text = getString(R.string.click_play);
                            final String button = getString(R.string.click_play_2);

                            // Before API 26 there are no channels, so PRIORITY_HIGH stands in for
                            // channel importance. On API 26 and later priority is ignored in favor
                            // of the channel, which is why the builders above do not set it.
                            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                    .setContentIntent(pendingNotificationIntent)
                                    .setAutoCancel(true)
                                    .setContentTitle(text)
                                    .setSmallIcon(getIconRes())
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setContentText(button);

                            noti = builder.build();
                        }
                    }
                    else { //언어가 한국어가 아닌 경우

                        // Channel setup is the same as in the Korean branch; only the strings
                        // chosen for title and body differ.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setSound(null, null);
                            channel.setShowBadge(false);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.createNotificationChannel(channel);

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                            final String title = getString(R.string.app_name);
                            final String text = getString(R.string.click_play);

                            builder.setSmallIcon(getIconRes())
                                    .setContentIntent(pendingNotificationIntent)
                                    .setAutoCancel(true)
                                    .setContentTitle(title)
                                    .setSmallIcon(getIconRes())
                                    .setContentText(text);

                            noti = builder.build();
                        }
                        else{

                            //API 26 버전 이전.
                            final String title = getString(R.string.app_name);
                            final String text = getString(R.string.click_play);

                            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                    .setContentIntent(pendingNotificationIntent)
                                    .setAutoCancel(true)
                                    .setContentTitle(title)
                                    .setSmallIcon(getIconRes())
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setContentText(text);

                            noti = builder.build();
                        }
                    }
                }
                else { //openTicket이 1이 아닌 경우

                    // This leaf is the only place the computed day message reaches the user, as
                    // the body under the app_name title.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                        channel.setShowBadge(false);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                        final String title = getString(R.string.app_name);

                        builder.setSmallIcon(getIconRes())
                                .setContentIntent(pendingNotificationIntent)
                                .setAutoCancel(true)
                                .setContentTitle(title)
                                .setSmallIcon(getIconRes())
                                .setContentText(message);

                        noti = builder.build();
                    }
                    else {

                        //API 26 버전 이전.
                        final String title = getString(R.string.app_name);

                        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                .setContentIntent(pendingNotificationIntent)
                                .setAutoCancel(true)
                                .setContentTitle(title)
                                .setSmallIcon(getIconRes())
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setContentText(message);

                        noti = builder.build();
                    }
                }
                // Every path here and on the rest path uses id 1, so each start replaces the one
                // ongoing notification instead of adding another. startForeground does not accept
                // id 0.
                startForeground(1, noti);

            }
            else if (newbieRun == 1){

                prefs = getSharedPreferences("my", MODE_PRIVATE);
                long storedTime = prefs.getLong("basetimelong", 0);
                GregorianCalendar g = new GregorianCalendar(); // 현재 날짜
                long currentDate = g.getTimeInMillis();
                long diff = (currentDate - storedTime); //시간차 계산
                // Same whole-day arithmetic as on the day-count path: for example, 2.5 days gives
                // 2, then 3 after adding 1.
                long diffDays = (diff / 1000L) / (60 * 60 * 24); //몇일이 지났는지
                diffDays = diffDays + 1;//0일부터 하는 것에서 바로 1일 추가시킴
                // Unlike the day-count path, the count is not folded and updateDayMessage is not
                // called. Every notification built below uses fixed string resources instead of
                // message.
                dayNumber = diffDays;

                Intent lockScreenIntent = new Intent(this, LockScreenActivity.class);

                // Same target activity, request code and mutability flag as on the day-count path.
                final PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, lockScreenIntent, PendingIntent.FLAG_MUTABLE);

                // The same openTicket and language split as the day-count path. Only the Korean
                // leaves differ, by hiding the notification on the lock screen.
                if(openTicket ==1){

                    //언어를 알아낸다.
                    locale = getResources().getConfiguration().locale;
                    language = locale.getLanguage();

                    if(language.equals("ko")) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setSound(null, null);
                            channel.setShowBadge(false);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.createNotificationChannel(channel);

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                            final String text = getString(R.string.click_play);
                            final String button = getString(R.string.click_play_2);

                            // Only the Korean leaves of this path set VISIBILITY_SECRET, which
                            // keeps the notification off a secure lock screen, and
                            // setShowWhen(false), which hides the timestamp. The non-Korean leaves
                            // keep the default visibility.
                            builder.setSmallIcon(getIconRes())
                                    .setVisibility(Notification.VISIBILITY_SECRET)
                                    .setShowWhen(false)
                                    .setContentIntent(pendingNotificationIntent)
                                    .setAutoCancel(true)
                                    .setContentTitle(text)
                                    .setSmallIcon(getIconRes())
                                    .setContentText(button);

                            noti = builder.build();
                        }
                        else {

                            //API 26 버전 이전.
                            final String text = getString(R.string.click_play);
                            final String button = getString(R.string.click_play_2);

                            // Mirrors the API 26 branch with the framework builder, keeping the
                            // lock-screen hiding and the hidden timestamp, and adds PRIORITY_HIGH
                            // because no channel exists here.
                            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                    .setContentIntent(pendingNotificationIntent)
                                    .setVisibility(Notification.VISIBILITY_SECRET)
                                    .setShowWhen(false)
                                    .setAutoCancel(true)
                                    .setContentTitle(text)
                                    .setSmallIcon(getIconRes())
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setContentText(button);

                            noti = builder.build();
                        }
                    }
                    else { //언어가 한국어가 아닌 경우

                        // Shows app_name and click_play, like the non-Korean branch of the
                        // day-count path.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setSound(null, null);
                            channel.setShowBadge(false);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.createNotificationChannel(channel);

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                            final String title = getString(R.string.app_name);
                            final String text = getString(R.string.click_play);

                            builder.setSmallIcon(getIconRes())
                                    .setContentIntent(pendingNotificationIntent)
                                    .setAutoCancel(true)
                                    .setContentTitle(title)
                                    .setSmallIcon(getIconRes())
                                    .setContentText(text);

                            noti = builder.build();
                        }
                        else {

                            //API 26 버전 이전.
                            final String title = getString(R.string.app_name);
                            final String text = getString(R.string.click_play);

                            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                    .setContentIntent(pendingNotificationIntent)
                                    .setAutoCancel(true)
                                    .setContentTitle(title)
                                    .setSmallIcon(getIconRes())
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setContentText(text);

                            noti = builder.build();
                        }
                    }
                }
                else { //openTicket이 1이 아닌 경우

                    // With openTicket not 1, this path shows app_name and click_play, the same
                    // strings as the non-Korean branch just above, so the language has no effect
                    // here.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                        channel.setShowBadge(false);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                        final String title = getString(R.string.app_name);
                        final String text = getString(R.string.click_play);

                        builder.setSmallIcon(getIconRes())
                                .setContentIntent(pendingNotificationIntent)
                                .setAutoCancel(true)
                                .setContentTitle(title)
                                .setSmallIcon(getIconRes())
                                .setContentText(text);

                        noti = builder.build();
                    }
                    else {

                        //API 26 버전 이전.
                        final String title = getString(R.string.app_name);
                        final String text = getString(R.string.click_play);

                        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                .setContentIntent(pendingNotificationIntent)
                                .setAutoCancel(true)
                                .setContentTitle(title)
                                .setSmallIcon(getIconRes())
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setContentText(text);

                        noti = builder.build();
                    }
                }
                // Same id as the other paths, so this replaces any ongoing notification this
                // service posted earlier.
                startForeground(1, noti);

            }
        }
        else if(playOnOff == 1){

			// Every notification on the rest path opens LockScreenActivity with the extra
			// particularFragment_rest set to notiIntent_rest. Both are string literals, so any
			// code reading them must use the same spelling.
			Intent notiIntentStart = new Intent(this, LockScreenActivity.class);
			notiIntentStart.putExtra("particularFragment_rest", "notiIntent_rest");
			// ACTION_MAIN with CATEGORY_LAUNCHER makes this intent look like a start from the
			// launcher.
			notiIntentStart.setAction(Intent.ACTION_MAIN);
            notiIntentStart.addCategory(Intent.CATEGORY_LAUNCHER);
            // addParentStack adds the parent activities declared for LockScreenActivity in the
            // manifest, so Back after a tap moves up through them. If none are declared, the stack
            // holds only this intent.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(LockScreenActivity.class);
            stackBuilder.addNextIntent(notiIntentStart);

            // The stack builder wraps all the stacked intents in one PendingIntent that starts
            // them together. It uses request code 0 and FLAG_MUTABLE, as the normal path does.
            PendingIntent pendingNotiIntentStart = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_MUTABLE);

            Notification noti;

            // Every leaf below builds the same content from two fixed Korean literals. openTicket
            // and the language change only which code path runs, not what is shown, and the SDK
            // check changes only the builder class and whether PRIORITY_HIGH is set.
            if(openTicket ==1){
                //언어를 알아낸다.
                locale = getResources().getConfiguration().locale;
                language = locale.getLanguage();

                if(language.equals("ko")) {

                    // API 26 and later need the "memory" channel created before the notification
                    // is built on it, just as on the normal path.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                        channel.setShowBadge(false);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                        // The title and body here are literals, not string resources, so they are
                        // not translated for other locales.
                        builder.setSmallIcon(getIconRes())
                                .setContentIntent(pendingNotiIntentStart)
                                .setAutoCancel(true)
                                .setContentTitle("오늘 하루 쉬는 중")
                                .setSmallIcon(getIconRes())
                                .setContentText("클릭시 다시 폰 켤때마다 실행");

                        noti = builder.build();
                    }
                    else {
                        //API 26 버전 이전.
                        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                .setContentIntent(pendingNotiIntentStart)
                                .setAutoCancel(true)
                                .setContentTitle("오늘 하루 쉬는 중")
                                .setSmallIcon(getIconRes())
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setContentText("클릭시 다시 폰 켤때마다 실행");

                        noti = builder.build();
                    }
                }
                else {

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                        channel.setShowBadge(false);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                        builder.setSmallIcon(getIconRes())
                                .setContentIntent(pendingNotiIntentStart)
                                .setAutoCancel(true)
                                .setContentTitle("오늘 하루 쉬는 중")
                                .setSmallIcon(getIconRes())
                                .setContentText("클릭시 다시 폰 켤때마다 실행");

                        noti = builder.build();
                    }
                    else {
                        //API 26 버전 이전.
                        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                                .setContentIntent(pendingNotiIntentStart)
                                .setAutoCancel(true)
                                .setContentTitle("오늘 하루 쉬는 중")
                                .setSmallIcon(getIconRes())
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setContentText("클릭시 다시 폰 켤때마다 실행");

                        noti = builder.build();
                    }
                }
            }
            else { //openTicket이 1이 아닌 경우

                // Same channel setup and the same two literals as the openTicket branches above.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    NotificationChannel channel = NotificationChannelFactory.create("memory",	"memory", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setSound(null, null);
                    channel.setShowBadge(false);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(channel);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "memory");
                    builder.setSmallIcon(getIconRes())
                            .setContentIntent(pendingNotiIntentStart)
                            .setAutoCancel(true)
                            .setContentTitle("오늘 하루 쉬는 중")
                            .setSmallIcon(getIconRes())
                            .setContentText("클릭시 다시 폰 켤때마다 실행");

                    noti = builder.build();
                }
                else {
                    //API 26 버전 이전.
                    Notification.Builder builder = new Notification.Builder(getApplicationContext())
                            .setContentIntent(pendingNotiIntentStart)
                            .setAutoCancel(true)
                            .setContentTitle("오늘 하루 쉬는 중")
                            .setSmallIcon(getIconRes())
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setContentText("클릭시 다시 폰 켤때마다 실행");

                    noti = builder.build();
                }
            }
            // Posts the rest notification under id 1, replacing whatever the normal path posted
            // earlier.
            startForeground(1, noti);
        }

        // Registers a new screen-off receiver only when the service was started with a non-null
        // intent that has no action and no receiver is currently held. Because onCreate assigns
        // screenReceiver, this block is skipped for as long as this instance keeps its receiver. A
        // null intent also skips it.
        if(intent != null && (intent.getAction() == null) && (screenReceiver == null)) {
           
                screenReceiver = new ScreenReceiver();
                IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                registerReceiver(screenReceiver, screenFilter);
        }

        // START_STICKY is 1 and START_REDELIVER_INTENT is 3, so the OR evaluates to 3, the
        // redeliver mode. If the process is killed while the service is started, the system
        // restarts it and passes the last intent back to onStartCommand, which reposts the
        // notification from the current preferences.
        return START_REDELIVER_INTENT | START_STICKY;
	}
}
