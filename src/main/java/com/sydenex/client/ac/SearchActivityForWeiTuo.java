/*
 * Lets the user search for a plot by name and hands the typed text back to the caller as the
 * result. onCreate finds the views and, when the "input" extra is non-empty and not the prompt
 * text, prefills the box, queries matching plots into plotResults and shows them through
 * updateResultList. bindViews then attaches listener objects that each receive this activity.
 * finishWithKey is the exit path: it returns the key under "searchKey" with result code 1003.
 */
package com.sydenex.client.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.dao.CartDao;
import com.sydenex.client.modle.PlotInfo;
import com.sydenex.client.util.StringUtil;

import java.util.List;

/**
 * 小区搜索，返回搜索词
 */
public class SearchActivityForWeiTuo extends AFinalActivity implements
		View.OnClickListener {
	/**
	 * 输入框，搜索结果列表，清除按钮
	 */
	EditText searchEditText;
	private ListView resultList;
	ImageView clearButton;
	/**
	 * 搜索词
	 */
	private String initialInput;
	/**
	 * 匹配的结果总数，结果列表
	 */
	int resultCount;
	List<PlotInfo> plotResults;
	/**
	 * Created on the first updateResultList call and set on the list; every later call only calls
	 * notifyDataSetChanged on it.
	 */
	private PlotResultAdapter resultAdapter;

	/**
	 * Must run after onCreate has assigned clearButton, resultList and searchEditText. Because the
	 * text watcher is added here, after the prefill setText, the prefilled text does not reach the
	 * watcher.
	 */
	private void bindViews() {
		TextView cancelText = (TextView) findViewById(R.id.tv_cancel);

		clearButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);

		resultList.setOnItemClickListener(new PlotItemClickListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		// Listen to editor actions (e.g. the enter key).
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	/**
	 * Does nothing when no view holds focus, since there is then no window token to pass.
	 */
	private void hideKeyboard() {
		// 隐藏输入法
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	protected void updateResultList() {
		if (resultAdapter == null) {
			resultAdapter = new PlotResultAdapter(this);
			resultList.setAdapter(resultAdapter);
		} else {
			resultAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 以搜索词作为结果返回
	 * 
	 * @param key 搜索词
	 */
	public void finishWithKey(String key) {
		// The caller reads the key from the "searchKey" extra with result code 1003; the keyboard
		// is hidden before finish so it does not stay open over the previous screen.
		Intent intent = new Intent();
		intent.putExtra("searchKey", key);
		setResult(1003, intent);
		hideKeyboard();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the text goes through the text watcher added in bindViews, then the clear
		// button is hidden.
		case R.id.iv_cancel:
			searchEditText.setText("");
			clearButton.setVisibility(View.INVISIBLE);
			break;

		// The cancel text still returns whatever is typed, even an empty string, as the key.
		case R.id.tv_cancel:
			finishWithKey(searchEditText.getText().toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_for_weituo);

		searchEditText = ((EditText) findViewById(R.id.et_sarch));
		clearButton = ((ImageView) findViewById(R.id.iv_cancel));
		resultList = ((ListView) findViewById(R.id.lv_sarch));

		// 传入的搜索词
		initialInput = getIntent().getStringExtra("input");

		// Skips a null or empty value and the prompt text, so the prompt is never searched for.
		if (!StringUtil.isEmpty(initialInput)
				&& !initialInput.equals("请输入小区名称")) {
			searchEditText.setText(initialInput);
			// Puts the cursor after the prefilled text.
			searchEditText.setSelection(initialInput.length());
			clearButton.setVisibility(View.VISIBLE);
			// 查询匹配的小区
			plotResults = CartDao.queryPlots(getApplicationContext(),
					initialInput, 3);
			updateResultList();
		}
		searchEditText.requestFocus();
		// 绑定事件
		bindViews();
	}
}
