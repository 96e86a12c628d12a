/*
 * Shows a rules text picked by UserNumber.level and opens the matching game screen when any of its
 * three text views is tapped. onCreate binds the views, attaches the listeners and then fills the
 * text, so the views must be found before either of the other two steps. onPause finishes the
 * activity, so leaving it, even to start the game, removes it instead of keeping it to come back
 * to.
 */
package elrovel.game24;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ExplanPage extends Activity{

	private Context context ;
	private TextView explan;
	private TextView click;
	private TextView explanback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explan_page);
		context = this;
		findId();
		setClick();
		setText();
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
	
	private void findId(){
		explan = findViewById(R.id.explantext);
		click = findViewById(R.id.exlpanclick);
		explanback = findViewById(R.id.explanback);
	}
	
	private void setClick(){
		// Each view gets its own listener instance, but all three behave the same.
		explan.setOnClickListener(new OnClick());
		click.setOnClickListener(new OnClick());
		explanback.setOnClickListener(new OnClick());
	}
	
	private void setText(){
		// A level outside 1 to 3 matches no case and keeps whatever text the layout gives.
		switch(UserNumber.level){
		case 1:
			explan.setText(getString(R.string.explan_basic));
			break;
		case 2: 
			explan.setText(getString(R.string.explan_easy));
			break;
		case 3:
			explan.setText(getString(R.string.explan_hard));
			break;
		}
	}
	
	private class OnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			// Levels 1 and 2 both open GamePage, which picks its own number sets from the level.
			// Level 3 opens HardGamePlay, and any other level starts nothing.
			switch(UserNumber.level){
			case 1:
				i.setClass(context, GamePage.class);
				startActivity(i);
				break;
			case 2: 
				i.setClass(context, GamePage.class);
				startActivity(i);
				break;
			case 3:
				i.setClass(context, HardGamePlay.class);
				startActivity(i);
				break;
			}
		}
	}
}
