/*
 * Keyword search screen started for a result. It shows stored search history and returns the
 * chosen keyword to the caller with result code 1001 instead of opening a new screen. An "input"
 * extra pre-fills the field and narrows the history to that keyword, while an empty value or the
 * placeholder text loads the full history. Listener and adapter wiring follows the same pattern as
 * SearchActivity, with the footer added before any adapter is set.
 */
package com.sydenex.client.ac;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.modle.PlotInfo;
import com.sydenex.client.modle.SearchItem;

import java.util.List;

public class SearchActivityForMap extends AFinalActivity implements View.OnClickListener {
  private ListView resultList;
  List<SearchItem> historyItems;
  List<PlotInfo> plotResults;
  boolean showHistory = true;
  View footerView;
  private String initialInput;
  int searchType;
  EditText searchInput;
  ImageView clearInputButton;
  private MapSearchHistoryAdapter historyAdapter;
  private MapSearchResultAdapter resultAdapter;

  /**
   * Writes history the same way as SearchActivity: the current time in milliseconds, as a string,
   * is the item's first value.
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

    this.footerView = View.inflate(this, R.layout.activity_search_lv_footer, null);
    this.footerView.setOnClickListener(new MapSearchFooterClickListener(this));
    this.resultList.addFooterView(this.footerView);

    this.clearInputButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    this.resultList.setOnItemClickListener(new MapSearchItemClickListener(this));

    this.searchInput.addTextChangedListener(new MapSearchInputWatcher(this));

    this.searchInput.setOnEditorActionListener(new MapSearchEditorActionListener(this));
  }

  final void showHistoryAdapter()
  {
    this.historyAdapter = new MapSearchHistoryAdapter(this);
    this.resultList.setAdapter(this.historyAdapter);
  }

  protected void showResultAdapter() {
    this.resultAdapter = new MapSearchResultAdapter(this);
    this.resultList.setAdapter(this.resultAdapter);
  }

  /**
   * The result extras use "searchKey" for the keyword, together with "keywordType" and
   * "keywordId".
   */
  public void returnResult(String keyword, int type, long keywordId) {
    Intent data = new Intent();
    data.putExtra("keywordType", type);
    data.putExtra("searchKey", keyword);
    data.putExtra("keywordId", keywordId);
    setResult(1001, data);
    finish();
  }

  protected void confirmClearHistory()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("清空历史");
    builder.setMessage("确认清除搜索历史？");
    builder.setPositiveButton("确定", new MapSearchClearConfirmListener(this));
    builder.setNegativeButton("取消", new MapSearchClearCancelListener(this));
    builder.show();
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.tv_cancel:
      String keyword = this.searchInput.getText().toString();
      // An empty or placeholder input is handed back so the caller clears its keyword
      if ((StringUtil.isEmpty(keyword)) || (keyword.equals("请输入小区名称"))) {
        // Type 0 and id 0 go with the blank keyword. A real keyword that was typed but not chosen
        // is dropped, because cancel then finishes without any result.
        returnResult(keyword, 0, 0L);
      }
      finish();
      break;
    case R.id.iv_cancel:
      // Emptying the field also hides the clear button.
      this.searchInput.setText("");
      this.clearInputButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_for_map);

    Intent intent = getIntent();
    // The passed input decides both the field text and which history rows are loaded.
    this.initialInput = intent.getStringExtra("input");

    this.searchInput = ((EditText)findViewById(R.id.et_sarch));
    this.clearInputButton = ((ImageView)findViewById(R.id.iv_cancel));

    this.searchInput.requestFocus();

    if ((StringUtil.isEmpty(this.initialInput)) || (this.initialInput.equals("请输入小区名称"))) {
      this.clearInputButton.setVisibility(View.INVISIBLE);

      this.historyItems = CartDao.getSearchItems(getApplicationContext());
    } else {
      this.searchInput.setText(this.initialInput);
      // The cursor moves to the end of the pre-filled text, and the clear button is shown because
      // the field is not empty.
      this.searchInput.setSelection(this.initialInput.length());
      this.clearInputButton.setVisibility(View.VISIBLE);

      // Only history matching the pre-filled keyword is loaded, through
      // CartDao.getSearchItemsByKeyword.
      this.historyItems = CartDao.getSearchItemsByKeyword(getApplicationContext(), this.initialInput);
    }

    initViews();
    showHistoryAdapter();
  }
}
