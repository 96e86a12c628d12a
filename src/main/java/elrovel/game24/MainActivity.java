/*
 * Shows the start menu with three difficulty buttons. A tap records the chosen level and
 * increments a selection counter in the static fields of UserNumber, then opens ExplanPage. Button
 * images follow the device language.
 */
package elrovel.game24;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

public class MainActivity extends Activity {
	private ImageView basic,easy,hard;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		context=this;
		findId();
		setOnClick();
		changelanguage();
	}

	private void findId(){
		// The ids run against the difficulty order: imageView3 is basic, imageView2 easy and
		// imageView hard, matching levels 1, 2 and 3 in the listener.
		basic=findViewById(R.id.imageView3);
		easy=findViewById(R.id.imageView2);
		hard=findViewById(R.id.imageView);
	}
	
	private void setOnClick(){
		basic.setOnClickListener(new onClick());
		easy.setOnClickListener(new onClick());
		hard.setOnClickListener(new onClick());
	}
	
	private class onClick implements View.OnClickListener{
		
		/**
		 * Each branch stores the level and increments fullAd before starting the activity; taps on
		 * any other view id start nothing.
		 */
		public void onClick(View v) {
			Intent i=new Intent();
			// 記錄所選難度後開啟說明頁
			switch(v.getId()){
				case R.id.imageView3:
					UserNumber.level=1;
					UserNumber.fullAd++;
					i.setClass(context, ExplanPage.class);
					startActivity(i);
				break;
				case R.id.imageView2:
					UserNumber.level=2;
					UserNumber.fullAd++;
					i.setClass(context, ExplanPage.class);
					startActivity(i);
				break;
				case R.id.imageView:
					UserNumber.level=3;
					UserNumber.fullAd++;
					i.setClass(context, ExplanPage.class);
					startActivity(i);
				break;
			}
		}
	}
	
	// 偵測語系
		private void changelanguage() {
			// Only English and Chinese locales swap the three button images; other languages keep
			// the layout's backgrounds.
			String lan = Locale.getDefault().getLanguage();
			switch (lan) {
			case "en":
				basic.setBackgroundResource(R.drawable.main_button_basic_eng);
				easy.setBackgroundResource(R.drawable.main_button_easy_eng);
				hard.setBackgroundResource(R.drawable.main_button_hard_eng);
				break;
			case "zh":
				basic.setBackgroundResource(R.drawable.basic_button);
				easy.setBackgroundResource(R.drawable.easy_button);
				hard.setBackgroundResource(R.drawable.hard_button);
				break;
			}
		}
	
}
