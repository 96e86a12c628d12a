/*
 * Runs a make-24 arithmetic puzzle. Four boxes show numbers from one randomly chosen row of
 * resource arrays. The player taps a box, an operator and a second box, and the result replaces
 * the first box while the second is blanked. After three such operations, clearAll checks whether
 * the final value is 24, adjusts the score and deals a new row 1.5 seconds later. Shared fields
 * carry the state between taps: box indexes 1–4 (0 for none), the pending operator (0 for none)
 * and the count of finished operations. escapeTime keeps the chronometer continuous across pause
 * and resume, and an interstitial ad is requested at startup.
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

public class GamePage extends Activity {

	private TextView scoreText;
	private TextView showBar;
	private Context context;
	private TextView box1;
	private TextView box2;
	private TextView box3;
	private TextView box4;
	private ImageView plus;
	private ImageView minuse;
	private ImageView multply;
	private ImageView divide;
	private Chronometer time;
	/**
	 * Gains 24 per solved row and loses 12 per failed row only while it is positive, so it stays a
	 * non-negative multiple of 12.
	 */
	private int score;
	/**
	 * Counts finished operations in the current row; four numbers reduce to one after three.
	 */
	private int thirdtime;
	private Handler handler;
	private int Num1;
	private int Num2;
	private int cal_index;
	private int sum;
	private String[] one;
	private String[] two;
	private String[] three;
	private String[] four;
	private String[] answer;
	private int firChoice;
	private int secChoice;
	private int rdmNum;
	private static final String FORMAT = "%02d:%02d";
	/**
	 * Holds chronometer base minus now at pause, a negative millisecond count. For example,
	 * pausing at 00:30 stores -30000, and resuming sets the base to now - 30000 so the display
	 * continues from 00:30.
	 */
	private long escapeTime = 0L;
	private Boolean sendparse= false;
	private VpadnInterstitialAd interstitialAd; //插入式廣告欄位
	private String interstitialBannerId = "YOUR_INTERSTITIAL_AD_ID"; //插入式廣告ID
	private RelativeLayout adBannerLayout; //廣告欄位
	private VpadnBanner vponBanner = null;
	private String bannerId = "YOUR_BANNER_AD_ID"; //Banner廣告ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_page);
		context = this;
		handler = new Handler();
		findView();
		setOnclick();
		getResoures();
		getNumber();
		time.setFormat(FORMAT);
		time.setBase(SystemClock.elapsedRealtime() + escapeTime);
		time.start();
		addinterstitialAd();
	}

	private void addinterstitialAd(){
		interstitialAd = new VpadnInterstitialAd(this,
				interstitialBannerId,"TW");	
		interstitialAd.setAdListener(new VpadnAdListener() {
			
			@Override
			public void onVpadnPresentScreen(VpadnAd presentedAd) {
			}
			
			@Override
			public void onVpadnLeaveApplication(VpadnAd leftAd) {
			}
			
			@Override
			public void onVpadnFailedToReceiveAd(VpadnAd failedAd,
			 VpadnAdRequest.VpadnErrorCode errorCode) {
			}
			
			@Override
			public void onVpadnDismissScreen(VpadnAd dismissedAd) {
			}
			
			@Override
			public void onVpadnReceiveAd(VpadnAd ad) {
				// show the interstitial as soon as it has loaded
				if (ad == interstitialAd) {
					interstitialAd.show();
				}
			}
		});
		interstitialAd.loadAd(new VpadnAdRequest());
	}

	private void addBannerAd() {
		vponBanner = new VpadnBanner(this, bannerId,
				VpadnAdSize.SMART_BANNER,"TW");    
		VpadnAdRequest adRequest = new VpadnAdRequest();	
		adRequest.setEnableAutoRefresh(true);
		vponBanner.loadAd(adRequest);
		adBannerLayout.addView(vponBanner);
	}

	private void findView() {
		scoreText = findViewById(R.id.scoreNumber);
		showBar = findViewById(R.id.showBar);
		box1 = findViewById(R.id.box1);
		box2 = findViewById(R.id.box2);
		box3 = findViewById(R.id.box3);
		box4 = findViewById(R.id.box4);
		plus = findViewById(R.id.plus);
		minuse = findViewById(R.id.minues);
		multply = findViewById(R.id.multply);
		divide = findViewById(R.id.divideby);
		time = findViewById(R.id.timeNumber);
	}

	private void setOnclick() {
		box1.setOnClickListener(new onClick());
		box2.setOnClickListener(new onClick());
		box3.setOnClickListener(new onClick());
		box4.setOnClickListener(new onClick());
		plus.setOnClickListener(new onImageClick());
		minuse.setOnClickListener(new onImageClick());
		multply.setOnClickListener(new onImageClick());
		divide.setOnClickListener(new onImageClick());
	}

	private class onClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The cast holds only because this listener is attached just to the four box
			// TextViews.
			TextView t = (TextView) v;
			switch (v.getId()) {
			case R.id.box1:
				// cal_index stays 0 until an operator is tapped, so a box tap before that is the
				// first operand and after it the second.
				if(cal_index==0)
				firChoice = 1;
				else
				secChoice = 1;
				
				choiceBox(t);
				
				break;
			case R.id.box2:
				if(cal_index==0)
				firChoice = 2;
				else
				secChoice = 2;
				
				choiceBox(t);
				
				break;
			case R.id.box3:
				if(cal_index==0)
				firChoice = 3;
				else
				secChoice = 3;
				
				choiceBox(t);
				
				break;
			case R.id.box4:
				if(cal_index==0)
				firChoice = 4;
				else
				secChoice = 4;
			
				choiceBox(t);
				
				break;		
			}
		}
	}

	/**
	 * Before an operator is chosen, a tap only displays the number, so tapping another box simply
	 * replaces the first choice. After an operator, the tap supplies the second operand, computes
	 * the result and advances the count through clearAll.
	 */
	private void choiceBox(TextView view) {
		if (cal_index == 0) {
			showBar.setText(view.getText().toString());
		} else {
			Num2 = Integer.parseInt(view.getText().toString());
			cal();
			clearAll();
		}
	}

	private class onImageClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.plus:
				// An operator tap is ignored until a first box is chosen. Disabling that box stops
				// it from also being taken as the second operand. A later operator tap just
				// replaces cal_index.
				if(firChoice!=0){
				closeFirstChoice();
				setNumber1();
				cal_index = 1;
				showBar.setText(Num1 + " + ");
				}
				break;
			case R.id.minues:
				if(firChoice!=0){
				closeFirstChoice();
				setNumber1();
				cal_index = 2;
				showBar.setText(Num1 + " - ");
				}
				break;
			case R.id.multply:
				if(firChoice!=0){
				closeFirstChoice();
				setNumber1();
				cal_index = 3;
				showBar.setText(Num1 + " x ");
				}
				break;
			case R.id.divideby:
				if(firChoice!=0){
				closeFirstChoice();
				setNumber1();
				cal_index = 4;
				showBar.setText(Num1 + " / ");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The result is written into the first box and the second box is blanked, then closeClickable
	 * disables the blank box. For example, with box2 = 6, box3 = 4 and x, box2 shows 24 and box3
	 * is emptied.
	 */
	private void cal() {
		switch (cal_index) {
		case 1:
			sum = Num1 + Num2;
			showBar.setText("" + sum);
			sumBackToBox();
			cleanSecondChoice();
			closeClickable();
			break;
		case 2:
		
			sum = Num1 - Num2;
			showBar.setText("" + sum);
			sumBackToBox();
			cleanSecondChoice();
			closeClickable();
			break;
		case 3:
			sum = Num1 * Num2;
			showBar.setText("" + sum);
			sumBackToBox();
			cleanSecondChoice();
			closeClickable();
			break;
		case 4:
			// Integer division truncates, so 7 / 2 gives 3. Dividing by zero throws; the catch
			// lowers thirdtime so that the increment in the clearAll that follows leaves the count
			// unchanged, and the boxes keep their values.
			try {
				sum = Num1 / Num2;
				showBar.setText("" + sum);
				sumBackToBox();
				cleanSecondChoice();
			} catch (Exception e) {
				thirdtime--;
				Toast.makeText(context, R.string.nozero, Toast.LENGTH_SHORT)
						.show();
			}
			closeClickable();
			break;
		}
	}

	private void sumBackToBox() {
		switch (firChoice) {
		case 1:
			box1.setText(sum + "");
			break;
		case 2:
			box2.setText(sum + "");
			break;
		case 3:
			box3.setText(sum + "");
			break;
		case 4:
			box4.setText(sum + "");
			break;
		}
	}

	private void cleanSecondChoice() {
		switch (secChoice) {
		case 1:
			box1.setText("");
			break;
		case 2:
			box2.setText("");
			break;
		case 3:
			box3.setText("");
			break;
		case 4:
			box4.setText("");
			break;
		}
	}

	/**
	 * While fewer than three operations are done, the selection is reset and every non-empty box,
	 * including the disabled first operand, is re-enabled. On the third, sum holds the final value
	 * of the row.
	 */
	private void clearAll() {
		thirdtime++;
		if (thirdtime < 3) {
			Num1 = 0;
			Num2 = 0;
			sum = 0;
			firChoice = 0;
			secChoice = 0;
			cal_index = 0;
			openClickable();
		} else {
			if (sum == 24) {
				score += 24;
				// Latches true the first time the score is exactly 120.
				if(score==120 && !sendparse){
					sendparse = true;
				}
				scoreText.setText(score + "");
				showBar.setText(R.string.Congratulations);
			}else{
				if(score>0){
					score-=12;
					scoreText.setText(score+"");
				}
				// Shows the answer stored at the same row index as the dealt numbers.
				showBar.setText("Answer = " + answer[rdmNum]);
			}
			// By now three boxes are empty and the last result box is still disabled from
			// closeFirstChoice, so box taps do nothing until this Runnable deals a new row,
			// re-enables the boxes and sets thirdtime back to 0.
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					showBar.setText("");
					getNumber();
					Num1 = 0;
					Num2 = 0;
					sum = 0;
					firChoice = 0;
					secChoice = 0;
					cal_index = 0;
					openClickable();
					thirdtime = 0;
				}
				
			}, 1500);
		}
	}

	private void closeClickable() {
		// Emptied boxes must not be chosen, since parsing an empty text with Integer.parseInt
		// would throw.
		if (box1.getText().equals("")) {
			box1.setClickable(false);
		}
		if (box2.getText().equals("")) {
			box2.setClickable(false);
		}
		if (box3.getText().equals("")) {
			box3.setClickable(false);
		}
		if (box4.getText().equals("")) {
			box4.setClickable(false);
		}
	}
	private void closeFirstChoice(){
		switch(firChoice){
		case 1:
			box1.setClickable(false);
			break;
		case 2:
			box2.setClickable(false);
			break;
		case 3:
			box3.setClickable(false);
			break;
		case 4:
			box4.setClickable(false);
			break;
		}
	}

	private void openClickable() {
		if (!box1.getText().toString().equals("")) {
			box1.setClickable(true);
		}

		if (!box2.getText().toString().equals("")) {
			box2.setClickable(true);
		}

		if (!box3.getText().toString().equals("")) {
			box3.setClickable(true);
		}

		if (!box4.getText().toString().equals("")) {
			box4.setClickable(true);
		}
	}

	/**
	 * The same index across the five arrays forms one puzzle and its answer, so the box arrays
	 * need at least as many entries as answer.
	 */
	private void getResoures() {
		Resources res = getResources();
		switch(UserNumber.level){
		case 1:
			one = res.getStringArray(R.array.box1);
			two = res.getStringArray(R.array.box2);
			three = res.getStringArray(R.array.box3);
			four = res.getStringArray(R.array.box4);
			answer = res.getStringArray(R.array.answer);
			break;
		case 2:
			one = res.getStringArray(R.array.normalbox1);
			two = res.getStringArray(R.array.normalbox2);
			three = res.getStringArray(R.array.normalbox3);
			four = res.getStringArray(R.array.normalbox4);
			answer = res.getStringArray(R.array.normalanswer);
			break;
		}
	}

	private void random() {
		// Math.random() * 100000 lies in [0, 100000), and the remainder gives an index from 0 to
		// length - 1. For example, 0.12345 with 30 answers gives 12345 % 30 = 15.
		rdmNum = (int) ((Math.random() * 100000) % answer.length);
	}

	private void getNumber() {
		random();
		box1.setText(one[rdmNum]);
		box2.setText(two[rdmNum]);
		box3.setText(three[rdmNum]);
		box4.setText(four[rdmNum]);
	}

	/**
	 * Reads the first box's current text, which may be an earlier result such as a negative
	 * number.
	 */
	private void setNumber1() {
		switch (firChoice) {
		case 1:
			Num1 = Integer.parseInt(box1.getText().toString());
			break;
		case 2:
			Num1 = Integer.parseInt(box2.getText().toString());
			break;
		case 3:
			Num1 = Integer.parseInt(box3.getText().toString());
			break;
		case 4:
			Num1 = Integer.parseInt(box4.getText().toString());
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		time.setBase(SystemClock.elapsedRealtime() + escapeTime);
        time.start();
	}
	
	  @Override
	    public void onPause() {
	        super.onPause();
	        // The base is earlier than now, so this stores the elapsed time as a negative offset
	        // for onResume.
	        escapeTime = time.getBase() - SystemClock.elapsedRealtime();
	        time.stop();
	    }
	  
	  @Override
	    public void onDestroy() {
	        super.onDestroy();
	        
	        // Each ad object is destroyed and cleared only if it was created; the banner exists
	        // only after addBannerAd.
	        if (interstitialAd != null) {
				interstitialAd.destroy();
				interstitialAd = null;
			}
	        if (vponBanner != null) {
				vponBanner.destroy();
				vponBanner = null;
			}
	    }
}
