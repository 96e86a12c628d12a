/*
 * Runs the hard-level 24 puzzle. Four boxes show numbers taken from parallel string-array
 * resources at one shared random index. The player merges them pairwise by tapping a box, an
 * operator, then a second box; each merge writes the result into the first box and empties the
 * second. After three merges one value remains and is scored against 24, while the no-answer
 * button instead checks the stored answer for the puzzle. Either way feedback is shown, then a
 * delayed task deals a new puzzle and resets the shared pick state; a chronometer keeps play time
 * across pause and resume.
 */
package elrovel.game24;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vpadn.ads.VpadnAd;
import com.vpadn.ads.VpadnAdListener;
import com.vpadn.ads.VpadnAdRequest;
import com.vpadn.ads.VpadnAdSize;
import com.vpadn.ads.VpadnBanner;
import com.vpadn.ads.VpadnInterstitialAd;

import java.util.Locale;

public class HardGamePlay extends Activity {
	private int hardNum1;
	private int hardNum2;
	private TextView hardscoreText, hardshowBar, hardbox1, hardbox2, hardbox3,
			hardbox4;
	private ImageView hardplus, hardminuse, hardmultply, harddivide, noanswer;
	/**
	 * Operator for the pending merge: 0 means none chosen yet, then 1 add, 2 subtract, 3 multiply,
	 * 4 divide, set by the operator listener and read by cal.
	 */
	private int hardcal_index;
	private int hardscore;
	private int hardsum;
	/**
	 * hardfirChoice and hardsecChoice hold the box number 1 to 4 of the first and second pick, or
	 * 0 when unset; they decide which box receives the result and which one is emptied.
	 */
	private int hardfirChoice;
	private int hardsecChoice;
	/**
	 * Position shared by all five resource arrays, so the four box values and the answer of one
	 * puzzle sit at the same index.
	 */
	private int hardrdmNum;
	/**
	 * Count of merges finished in the current puzzle; reaching 3 triggers scoring in clearAll.
	 */
	private int hardthirdtime;
	private String[] hardone, hardtwo, hardthree, hardfour, hardanswer;
	private Chronometer time;
	private static final String FORMAT = "%02d:%02d";
	/**
	 * Chronometer base minus the current elapsed time, captured in onPause; it is 0 or negative
	 * and restores the shown time on resume.
	 */
	private long escapeTime = 0;
	private Context context;
	private Handler hardhandler;
	/**
	 * One-time flag raised the first time the score equals exactly 120.
	 */
	private Boolean hardsendparse = false;

	private RelativeLayout adBannerLayout;
    private String interstitialBannerId ="YOUR_INTERSTITIAL_BANNER_ID";
    private VpadnInterstitialAd interstitialAd;
    private VpadnBanner vponBanner = null; 
    private String bannerId ="YOUR_BANNER_ID";  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hard_game_play);
		context = this;
		hardhandler = new Handler();

		findView();
		setOnclick();
		getResoures();
		getNumber();
		changelanguage();

		time.setFormat(FORMAT);
		// With escapeTime still 0 here, the display starts at 00:00.
		time.setBase(SystemClock.elapsedRealtime() + escapeTime);
		time.start();

		addinterstitialAd();
	}
	
	private void addinterstitialAd()
	{
		interstitialAd =new VpadnInterstitialAd(this,interstitialBannerId, "TW");
		interstitialAd.setAdListener(new VpadnAdListener() {

			@Override
			public void onVpadnDismissScreen(VpadnAd vpadnAd) {
			}

			@Override
			public void onVpadnFailedToReceiveAd(VpadnAd vpadnAd, VpadnAdRequest.VpadnErrorCode errorCode) {
			}

			@Override
			public void onVpadnLeaveApplication(VpadnAd vpadnAd) {
			}

			@Override
			public void onVpadnPresentScreen(VpadnAd vpadnAd) {
			}
			
			// The load is started once from onCreate, and only this activity's interstitial is
			// shown, as soon as it arrives; the other callbacks do nothing.
			@Override
			public void onVpadnReceiveAd(VpadnAd vpadnAd){
			if(vpadnAd ==interstitialAd)
			interstitialAd.show();
			}
			});
		
		interstitialAd.loadAd(new VpadnAdRequest());
	}
	
	/**
	 * Requests an auto-refreshing smart-size banner and places it inside adBannerLayout.
	 */
	private void addBannerAd(){
		vponBanner = new VpadnBanner(this, bannerId, VpadnAdSize.SMART_BANNER, "TW");
		VpadnAdRequest adRequest = new VpadnAdRequest();  
		adRequest.setEnableAutoRefresh(true);
		
		vponBanner.loadAd(adRequest);
		adBannerLayout.addView(vponBanner);
	}

	private void findView() {
		hardscoreText = findViewById(R.id.hard_scoreNumber);
		hardshowBar = findViewById(R.id.hard_showBar);
		hardbox1 = findViewById(R.id.hard_box1);
		hardbox2 = findViewById(R.id.hard_box2);
		hardbox3 = findViewById(R.id.hard_box3);
		hardbox4 = findViewById(R.id.hard_box4);
		hardplus = findViewById(R.id.hard_plus);
		hardminuse = findViewById(R.id.hard_minues);
		hardmultply = findViewById(R.id.hard_multply);
		harddivide = findViewById(R.id.hard_divideby);
		noanswer = findViewById(R.id.hard_noanswer);
		time = findViewById(R.id.hard_timeNumber);
	}

	private void setOnclick() {
		hardbox1.setOnClickListener(new hardonClick());
		hardbox2.setOnClickListener(new hardonClick());
		hardbox3.setOnClickListener(new hardonClick());
		hardbox4.setOnClickListener(new hardonClick());
		hardplus.setOnClickListener(new hardonImageClick());
		hardminuse.setOnClickListener(new hardonImageClick());
		hardmultply.setOnClickListener(new hardonImageClick());
		harddivide.setOnClickListener(new hardonImageClick());
		noanswer.setOnClickListener(new hardonImageClick());
	}

	/**
	 * A click counts as the first pick while hardcal_index is still 0, i.e. before an operator has
	 * been pressed. Once an operator has stored hardNum1, a click counts as the second pick.
	 */
	private class hardonClick implements View.OnClickListener {
		public void onClick(View v) {
			// Only the four box views carry this listener, so the cast to TextView holds.
			TextView t = (TextView) v;
			switch (v.getId()) {
			case R.id.hard_box1:
				if (hardcal_index == 0) {
					hardfirChoice = 1;
				} else {
					hardsecChoice = 1;
				}
				choiceBox(t);
				break;
			case R.id.hard_box2:
				if (hardcal_index == 0) {
					hardfirChoice = 2;// hardfirChoice為第一顆選的box
				} else {
					hardsecChoice = 2;
				}
				choiceBox(t);
				break;
			case R.id.hard_box3:
				if (hardcal_index == 0) {
					hardfirChoice = 3;// hardfirChoice為第一顆選的box
				} else {
					hardsecChoice = 3;
				}
				choiceBox(t);
				break;
			case R.id.hard_box4:
				if (hardcal_index == 0) {
					hardfirChoice = 4;// hardfirChoice為第一顆選的box
				} else {
					hardsecChoice = 4;
				}
				choiceBox(t);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Before an operator, tapping another box simply overwrites hardfirChoice and the display, so
	 * the last tapped box becomes the first operand.
	 */
	private void choiceBox(TextView tb) {
		if (hardcal_index == 0) {// 第一次選
			hardshowBar.setText(tb.getText().toString());
		} else {// 第二次選

			// The first box was made unclickable when the operator was pressed, so this second
			// pick is always a different box.
			hardNum2 = Integer.parseInt(tb.getText().toString());
			cal();
			clearAll();
		}
	}

	private void cal() {
		switch (hardcal_index) {
		case 1:
			hardsum = hardNum1 + hardNum2;
			hardshowBar.setText("" + hardsum);
			sumBackToBox();
			cleanSecondChoice();
			closeClickable();
			break;

		case 2:
			hardsum = hardNum1 - hardNum2;
			hardshowBar.setText("" + hardsum);
			sumBackToBox();
			cleanSecondChoice();
			closeClickable();
			break;

		case 3:
			hardsum = hardNum1 * hardNum2;
			hardshowBar.setText("" + hardsum);
			sumBackToBox();
			cleanSecondChoice();
			closeClickable();
			break;

		case 4:
			try {
				// Integer division truncates, e.g. 7 / 2 gives 3; a zero divisor throws
				// ArithmeticException, which lands in the catch with the boxes unchanged.
				hardsum = hardNum1 / hardNum2;
				hardshowBar.setText("" + hardsum);
				sumBackToBox();
				cleanSecondChoice();
			} catch (Exception e) {
				// Cancels the increment clearAll makes right after, so a failed division is not
				// counted as a merge; e.g. a count of 1 drops to 0 here and returns to 1 there.
				hardthirdtime--;
				Toast.makeText(context, R.string.nozero, Toast.LENGTH_SHORT)
						.show();
			}
			// After a merge the second box is empty, so disabling every empty box keeps
			// merged-away boxes from being tapped.
			closeClickable();
			break;
		}
	}

	/**
	 * The result replaces the first operand's box, so that value can be used again in a later
	 * merge.
	 */
	private void sumBackToBox() {
		switch (hardfirChoice) {
		case 1:
			hardbox1.setText("" + hardsum);
			break;
		case 2:
			hardbox2.setText("" + hardsum);
			break;
		case 3:
			hardbox3.setText("" + hardsum);
			break;
		case 4:
			hardbox4.setText("" + hardsum);
			break;
		}
	}

	/**
	 * Emptying the second operand's box removes one number per merge: four boxes become three,
	 * then two, then one.
	 */
	private void cleanSecondChoice() {
		switch (hardsecChoice) {
		case 1:
			hardbox1.setText("");
			break;
		case 2:
			hardbox2.setText("");
			break;
		case 3:
			hardbox3.setText("");
			break;
		case 4:
			hardbox4.setText("");
			break;
		}
	}

	private void clearAll() {
		// Below three merges only the pick state resets and the non-empty boxes become tappable
		// for the next merge.
		hardthirdtime++;
		if (hardthirdtime < 3) {
			hardNum1 = 0;
			hardNum2 = 0;
			hardsum = 0;
			hardfirChoice = 0;
			hardsecChoice = 0;
			hardcal_index = 0;
			openClickable();
		} else {
			// After three merges hardsum holds the last result, which is the only value left in
			// the boxes.
			if (hardsum == 24) {
				hardscore = hardscore + 24;
				if (hardscore == 120 && !hardsendparse) {
					hardsendparse = true;
				}
				hardscoreText.setText("" + hardscore);
				hardshowBar.setText(R.string.Congratulations);
			} else {
				// Scores move in steps of 12 from 0 and the penalty applies only above 0, so the
				// score never drops below 0; e.g. 12 becomes 0 and a further miss leaves 0.
				if (hardscore > 0) {
					hardscore -= 12;
					hardscoreText.setText("" + hardscore);
				}

				hardshowBar.setText("Answer = " + hardanswer[hardrdmNum]);
			}
			// The no-answer button is disabled while the result is shown, so the finished puzzle
			// cannot be scored again before the new one is dealt.
			noanswer.setClickable(false);
			hardhandler.postDelayed(new Runnable() {
				public void run() {
					noanswer.setClickable(true);
					hardshowBar.setText("");
					// A new puzzle is dealt before openClickable runs, so all four refilled boxes
					// become tappable again.
					getNumber();
					hardNum1 = 0;
					hardNum2 = 0;
					hardsum = 0;
					hardfirChoice = 0;
					hardsecChoice = 0;
					hardcal_index = 0;
					openClickable();
					hardthirdtime = 0;
				}
			}, 1500);

		}
	}

	/**
	 * Disables only boxes whose text is empty; boxes still holding a number keep their current
	 * clickable state.
	 */
	private void closeClickable() {
		if (hardbox1.getText().equals("")) {
			hardbox1.setClickable(false);
		}
		if (hardbox2.getText().equals("")) {
			hardbox2.setClickable(false);
		}
		if (hardbox3.getText().equals("")) {
			hardbox3.setClickable(false);
		}
		if (hardbox4.getText().equals("")) {
			hardbox4.setClickable(false);
		}
	}

	/**
	 * Stops the first operand from also being picked as the second one.
	 */
	private void closeFirstChoice() {
		switch (hardfirChoice) {
		case 1:
			hardbox1.setClickable(false);
			break;
		case 2:
			hardbox2.setClickable(false);
			break;
		case 3:
			hardbox3.setClickable(false);
			break;
		case 4:
			hardbox4.setClickable(false);
			break;
		}
	}

	/**
	 * Only boxes with text are reopened, so boxes emptied by earlier merges stay disabled.
	 */
	private void openClickable() {
		if (!hardbox1.getText().toString().equals(""))
			hardbox1.setClickable(true);
		if (!hardbox2.getText().toString().equals(""))
			hardbox2.setClickable(true);
		if (!hardbox3.getText().toString().equals(""))
			hardbox3.setClickable(true);
		if (!hardbox4.getText().toString().equals(""))
			hardbox4.setClickable(true);
	}

	/**
	 * The five arrays are all read at the same hardrdmNum in getNumber and the scoring paths, so
	 * their entries pair up by position.
	 */
	private void getResoures() {
		Resources res = getResources();
		hardone = res.getStringArray(R.array.hardbox1);
		hardtwo = res.getStringArray(R.array.hardbox2);
		hardthree = res.getStringArray(R.array.hardbox3);
		hardfour = res.getStringArray(R.array.hardbox4);
		hardanswer = res.getStringArray(R.array.hardanswer);
	}

	private void random() {
		// Math.random is in [0,1), so the product is below 100000 and the remainder gives a
		// position from 0 to hardanswer.length - 1; e.g. 0.4321 gives 43210 % 50 = 10 for 50
		// entries.
		hardrdmNum = (int) ((Math.random() * 100000) % hardanswer.length);
	}

	private void getNumber() {
		random();
		hardbox1.setText(hardone[hardrdmNum]);
		hardbox2.setText(hardtwo[hardrdmNum]);
		hardbox3.setText(hardthree[hardrdmNum]);
		hardbox4.setText(hardfour[hardrdmNum]);
	}

	/**
	 * A box can hold an earlier negative result such as "-3", which parseInt accepts.
	 */
	private void setNumber1() {
		switch (hardfirChoice) {
		case 1:
			hardNum1 = Integer.parseInt(hardbox1.getText().toString());
			break;
		case 2:
			hardNum1 = Integer.parseInt(hardbox2.getText().toString());
			break;
		case 3:
			hardNum1 = Integer.parseInt(hardbox3.getText().toString());
			break;
		case 4:
			hardNum1 = Integer.parseInt(hardbox4.getText().toString());
			break;
		}
	}

	private class hardonImageClick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hard_plus:
				// Operators are ignored until a box is picked; pressing one disables that box and
				// reads its value, and pressing another operator afterwards just replaces the
				// chosen operation.
				if (hardfirChoice != 0) {
					closeFirstChoice();
					setNumber1();
					hardcal_index = 1;
					hardshowBar.setText(hardNum1 + " + ");
				}
				break;
			case R.id.hard_minues:
				if (hardfirChoice != 0) {
					closeFirstChoice();
					setNumber1();
					hardcal_index = 2;
					hardshowBar.setText(hardNum1 + " - ");
				}
				break;
			case R.id.hard_multply:
				if (hardfirChoice != 0) {
					closeFirstChoice();
					setNumber1();
					hardcal_index = 3;
					hardshowBar.setText(hardNum1 + " x ");
				}
				break;
			case R.id.hard_divideby:
				if (hardfirChoice != 0) {
					closeFirstChoice();
					setNumber1();
					hardcal_index = 4;
					hardshowBar.setText(hardNum1 + " / ");
				}
				break;
			case R.id.hard_noanswer:
				// Counts as correct only when the puzzle's answer entry equals this literal
				// exactly; otherwise the tap costs 12 points (when above 0) and reveals the
				// answer.
				if (hardanswer[hardrdmNum].equals("無解")) {
					hardscore = hardscore + 24;
					if (hardscore == 120 && !hardsendparse) {
						hardsendparse = true;
					}
					hardscoreText.setText("" + hardscore);

					hardshowBar.setText(R.string.Congratulations);
				} else {
					if (hardscore > 0) {
						hardscore -= 12;
						hardscoreText.setText("" + hardscore);
					}
					hardshowBar.setText("Answer = " + hardanswer[hardrdmNum]);
				}
				noanswer.setClickable(false);
				// Same reset as after a third merge, with a 1 s delay instead of 1.5 s.
				hardhandler.postDelayed(new Runnable() {
					public void run() {
						noanswer.setClickable(true);
						hardshowBar.setText("");
						getNumber();
						hardNum1 = 0;
						hardNum2 = 0;
						hardsum = 0;
						hardfirChoice = 0;
						hardsecChoice = 0;
						hardcal_index = 0;
						openClickable();
						hardthirdtime = 0;
					}
				}, 1000);
				break;
			}
		}
	}

	protected void onResume() {
		super.onResume();
		time.setBase(SystemClock.elapsedRealtime() + escapeTime);
		time.start();
	}

	public void onPause() {
		super.onPause();
		// E.g. pausing 30 s into play stores -30000; onResume then sets the base to now minus
		// 30000, so the display continues from 00:30 without counting the paused time.
		escapeTime = time.getBase() - SystemClock.elapsedRealtime();
		time.stop();
	}

	@Override
	public void onDestroy(){
		// Destroying and clearing the ad objects ties their release to the activity; the null
		// checks cover ads that were never created.
		super.onDestroy();
		//釋放插頁廣告
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}
		
		//釋放橫幅廣告
	    if (vponBanner != null) {
	      vponBanner.destroy();
	      vponBanner = null;
	    } 

	}
	
	// 偵測語系
	private void changelanguage() {
		// Only "en" and "zh" swap the no-answer button image; any other language keeps the
		// background from the layout.
		String lan = Locale.getDefault().getLanguage();
		switch (lan) {
		case "en":
			noanswer.setBackgroundResource(R.drawable.noanswer_button_eng);
			break;
		case "zh":
			noanswer.setBackgroundResource(R.drawable.noanswer_button);
			break;
		}
	}
	
}
