/*
 * Shows a keyword search screen whose list starts with the stored search history, which onCreate
 * loads through CartDao. onCreate finds the input and clear button, then initViews wires the
 * footer, item, text and editor listeners, each a separate class given this activity, and finally
 * the history adapter is attached. openResult starts SearchToNewActivity with the chosen keyword
 * and closes this screen.
 */
package com.sydenex.client.ac;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.modle.PlotInfo;
import com.sydenex.client.modle.SearchItem;

import java.util.List;

public class SearchActivity extends AFinalActivity implements View.OnClickListener {
  private ListView resultList;
  List<SearchItem> historyItems;
  List<PlotInfo> plotResults;
  boolean showHistory = true;
  View footerView;
  int searchType;
  EditText searchInput;
  ImageView clearInputButton;
  private SearchHistoryAdapter historyAdapter;
  private SearchResultAdapter resultAdapter;

  /**
   * Stores a search in history through CartDao, using the current time in milliseconds, as a
   * string, as the item's first value.
   */
  final void saveHistory(String keyword, int type, long keywordId)
  {
    SearchItem item = new SearchItem(
      String.valueOf(System.currentTimeMillis()), 
      keyword, type, keywordId);
    CartDao.addSearchItem(getApplicationContext(), item);
  }

  private void initViews()
  {
    TextView cancelButton = (TextView)findViewById(R.id.tv_cancel);
    this.resultList = ((ListView)findViewById(R.id.lv_sarch));

    // The footer is added before any adapter is set, because older ListView versions reject
    // addFooterView after setAdapter.
    this.footerView = View.inflate(this, R.layout.activity_search_lv_footer, null);
    this.footerView.setOnClickListener(new SearchFooterClickListener(this));
    this.resultList.addFooterView(this.footerView);

    // clearInputButton and searchInput are assigned in onCreate before this method runs, so
    // calling it earlier would hit null fields.
    this.clearInputButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    this.resultList.setOnItemClickListener(new SearchItemClickListener(this));

    this.searchInput.addTextChangedListener(new SearchInputWatcher(this));

    this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
  }

  final void showHistoryAdapter() {
    this.historyAdapter = new SearchHistoryAdapter(this);
    this.resultList.setAdapter(this.historyAdapter);
  }

  private void hideKeyboard()
  {
    // The null check avoids reading a window token when no view holds focus.
    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    if (getCurrentFocus() != null)
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
  }

  protected void showResultAdapter()
  {
    this.resultAdapter = new SearchResultAdapter(this);
    this.resultList.setAdapter(this.resultAdapter);
  }

  /**
   * Passes the keyword, its type and its id, along with flag 1, to SearchToNewActivity, then
   * closes this screen.
   */
  public void openResult(String keyword, int type, long keywordId) {
    Intent tNew = new Intent(this, SearchToNewActivity.class);
    tNew.putExtra("flag", 1);
    tNew.putExtra("keywordType", type);
    tNew.putExtra("keyword", keyword);
    tNew.putExtra("keywordId", keywordId);
    startActivity(tNew);
    finish();
    hideKeyboard();
  }

  protected void confirmClearHistory()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("清空历史");
    builder.setMessage("确认清除搜索历史？");
    builder.setPositiveButton("确定", new SearchClearConfirmListener(this));
    builder.setNegativeButton("取消", new SearchClearCancelListener(this));
    builder.show();
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.tv_cancel:
      finish();
      break;
    case R.id.iv_cancel:
      // Emptying the input also hides the clear button.
      this.searchInput.setText("");

      this.clearInputButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);

    this.searchInput = ((EditText)findViewById(R.id.et_sarch));
    this.clearInputButton = ((ImageView)findViewById(R.id.iv_cancel));

    this.searchInput.requestFocus();

    // History is read before initViews and showHistoryAdapter run, so the list starts from stored
    // searches.
    this.historyItems = CartDao.getSearchItems(getApplicationContext());

    initViews();
    showHistoryAdapter();
  }
}
