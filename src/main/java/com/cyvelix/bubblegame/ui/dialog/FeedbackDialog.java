/*
 * An Android AlertDialog that lists six canned feedback answers and rewards any one of them with
 * FEEDBACK_PRIZE_GOLD gold. Tapping one of the first five rows sends its text through sendEvent.
 * Tapping the last row closes the list and posts a second dialog with a free-text box limited to
 * MAX_TEXT_NUM characters. That second dialog and its builder are created once and reused. Its
 * submit button sends non-empty trimmed text, and its cancel button returns to the list by calling
 * show on this dialog again.
 */
package com.cyvelix.bubblegame.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.shooter.saga.apus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackDialog extends AlertDialog{

	/**
	 * Field initializers run after the AlertDialog constructor but before the constructor body, so
	 * mItems is filled before getData reads it to build the rows.
	 */
	private final String[] mItems = getListItems();
	private final TextView mTitle;
	private final ListView mListView;
	private AlertDialog.Builder mOtherFeedback;
	private AlertDialog mOtherFeedbackDialog;
	
	public FeedbackDialog(Context pContext) {
		super(pContext);
		
		View layout = LayoutInflater.from(pContext).inflate(R.layout.feedback_dialog, null);
		mTitle = (TextView) layout.findViewById(R.id.title);
		mTitle.setText(BubbleApplication.getInstance().getString(R.string.feedback_title, BubbleConstants.FEEDBACK_PRIZE_GOLD));
		mListView = (ListView) layout.findViewById(R.id.content);
		mListView.setCacheColorHint(0);
		// Each row is a map with one entry under KEY, which SimpleAdapter binds to the R.id.text
		// view inside R.layout.feedback_listview.
		mListView.setAdapter(new SimpleAdapter(pContext, getData(), R.layout.feedback_listview, new String[]{KEY}, new int[]{R.id.text}));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> pAdapter, View pView, int pPosition,
					long pId) {
				dismiss();
				// There is one row per item, so every position except the last (other_feedback)
				// sends its own text directly.
				if(pPosition < pAdapter.getCount() - 1){
					sendEvent(mItems[pPosition]);
				}else{
					showOtherDialog();
				}
				
			}
		});
		setView(layout);
	}
	
	private void showOtherDialog(){
		// The free-text dialog is shown from a runnable posted to the application handler rather
		// than directly inside the item click callback.
		BubbleApplication.getInstance().getHandler().post(new Runnable(){ 
			@Override
			public void run() {
				// Reusing the first dialog shown keeps the same EditText, so text typed before a
				// cancel is still there when the dialog reopens.
				if (mOtherFeedbackDialog == null) {
					mOtherFeedbackDialog = getOtherFeedback().show();
				} else {
					mOtherFeedbackDialog.show();	
				}
			}
		});
	}
	
	private String[] getListItems(){
		// This order is the row order, and other_feedback must stay last because the click handler
		// treats the last position as free text.
		String[] items = new String[6];
		Context context = BubbleApplication.getInstance();
		items[0] = context.getString(R.string.level_too_hard);
		items[1] = context.getString(R.string.energy_too_less);
		items[2] = context.getString(R.string.too_slack);
		items[3] = context.getString(R.string.too_unstable);
		items[4] = context.getString(R.string.good_game);
		items[5] = context.getString(R.string.other_feedback);
		return items;
	}
	
	private ArrayList<HashMap<String,String>> getData(){
		ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
		for(int i=0; i<mItems.length; i++){
			HashMap<String,String> map = new HashMap<String,String>();
			map.put(KEY, mItems[i]);
			data.add(map);
		}
		return data;
	}
	
	private AlertDialog.Builder getOtherFeedback() {
		if (mOtherFeedback == null) {
			final EditText editText = getFeedbackEditText();
			// The builder uses the game context held by the application, not the context passed to
			// this dialog.
			mOtherFeedback = new AlertDialog.Builder(BubbleApplication.getInstance().getGame());
			mOtherFeedback.setView(editText);
			mOtherFeedback.setPositiveButton(BubbleApplication.getInstance().getString(R.string.submit), 
						new DialogInterface.OnClickListener() {
							
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String info = editText.getText().toString().trim();
							// The text is trimmed first, so input made only of spaces is rejected
							// with a toast and nothing is sent.
							if (info.equalsIgnoreCase("")) {
								BubbleApplication.getInstance().toast(R.string.feedback_cannot_empty);
							} else {
								dialog.dismiss();
								sendEvent(info);
							}
						}
					});
			mOtherFeedback.setNegativeButton(BubbleApplication.getInstance().getString(R.string.cancel), 
							new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Cancelling brings the player back to the list of canned answers.
								show();
							}
					});
		}
		return mOtherFeedback;
	}
	
	public static final int MAX_TEXT_NUM = 100;
	public static final String KEY = "text";
	private EditText getFeedbackEditText() {
		final EditText edit = new EditText(BubbleApplication.getInstance().getGame());
		edit.setHeight(300);
		edit.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {   
			}   
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
				temp = s;
			}
	
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = edit.getSelectionStart();   
				selectionEnd = edit.getSelectionEnd();   
				// When the text exceeds MAX_TEXT_NUM, the character before the cursor is removed
				// and the cursor moves back one place. For example, typing a 101st character at
				// the end gives a selectionStart of 101, so the range from 100 to 101 is deleted.
				if (temp.length() > MAX_TEXT_NUM) {   
					s.delete(selectionStart - 1, selectionEnd);   
					edit.setText(s);   
					edit.setSelection(selectionStart - 1);   
				}   
			}

		});
		return edit;
	}
			
	/**
	 * Every accepted feedback, canned or typed, logs EVENT_FEEDBACK with the text, updates the
	 * feedback time, adds FEEDBACK_PRIZE_GOLD gold and shows a toast naming that amount.
	 */
	private void sendEvent(String pInfo){
		BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_FEEDBACK", pInfo);
		BubbleApplication.getInstance().updateFeedbackTime();
		BubbleApplication.getInstance().addGold(BubbleConstants.FEEDBACK_PRIZE_GOLD);
		BubbleApplication.getInstance().toast(BubbleApplication.getInstance()
				.getStringToast(R.string.feedback_prize_gold, BubbleConstants.FEEDBACK_PRIZE_GOLD)); 
	}
}
