/*
 * Lets the user pick or type one level of a housing address (residential block, building, unit,
 * floor or room) and hands the choice back to the calling activity as an activity result. The
 * intent's "flag" extra selects the level. onCreate reads the parent identifiers, sets input
 * limits and starts loading candidates: through the presenter for blocks, buildings, units and
 * floors, or from a passed-in "roomList" for rooms. Presenter replies arrive in refreshView, which
 * dispatches by tag to an update method that replaces piList and redraws the list through
 * setLXData. Tapping a row, pressing the keyboard's done action or tapping tv_cancel ends in a
 * setSearch* method that stores the result under "searchKey", hides the keyboard and finishes.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.SearchBuildingOrUnitAdapter;
import com.sydenex.client.biz.landlord.enums.SearchTag;
import com.sydenex.client.biz.landlord.presenter.SearchForHouseInfoPresenter;
import com.sydenex.client.common.bean.KeyWordEntity;
import com.sydenex.client.common.bean.RoomInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.sydenex.commons.ResultFactory;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class SearchActivityForHouseInfo extends BaseActivity implements IBaseView, View.OnClickListener {
    private ImageView iv_cancel;

    /**
     * Current search text. It starts as the intent's "input" extra, is later refreshed (trimmed)
     * from the box by the text watcher and by getResblockKeyword, and setLXData passes it to the
     * adapter on every redraw.
     */
    private String input;

    private MyEmojiEditText et_sarch;

    private ListView lv_sarch;

    /**
     * Candidate rows behind the list view, indexed by the click position. The element type depends
     * on flag: KeyWordEntity for blocks, String for buildings and units, and maps for floors and
     * rooms. Casts elsewhere rely on this match.
     */
    private ArrayList<?> piList = new ArrayList<>();

    private String resblockId; // 小区id

    /**
     * Search level, compared against the SEARCH_* constants below. It is read from the intent in
     * onCreate and consulted by every listener at event time.
     */
    private int flag;

    private SearchBuildingOrUnitAdapter lxAdpter;

    /**
     * For the room level, the serializable map passed in by the caller, whose "roomList" entry
     * holds the room rows shown in the list.
     */
    private HashMap<String, Object> roomMap = new HashMap<>();

    /**
     * Values accepted in the intent's "flag" extra. onCreate falls back to SEARCH_BUILDING when
     * the extra is absent.
     */
    public static final int SEARCH_RESBLOCK = 1;
    public static final int SEARCH_BUILDING = 6;
    public static final int SEARCH_UNIT = 7;
    public static final int SEARCH_FLOOR = 8;
    public static final int SEARCH_ROOM = 9;

    private Map<String, Object> map;

    private String buildingName; // 楼号

    private String unitName; // 单元号

    /**
     * Handles a keyword reply. Only a RESULT_OK reply whose "keywordList" parses to a non-null
     * list replaces piList, so a failed reply leaves the previous rows on screen.
     */
    private void updateSearchKeyword(ResultObject ro) {
        if (ro.getCode() == Constant.RESULT_OK) {
            // The map value is untyped, so it is serialized back to JSON and re-parsed with
            // fastjson to get real KeyWordEntity objects that the click and cancel handlers can
            // cast.
            ArrayList<KeyWordEntity> keywordList = (ArrayList<KeyWordEntity>) JSON.parseArray(JSON.toJSONString(((Map<String, Object>) ro.getObject())
                            .get("keywordList")),
                            KeyWordEntity.class);
            if (keywordList != null) {
                piList = keywordList;
                setLXData(piList);
            }
        }
    }

    /**
     * Same pattern as the keyword reply, but "buildingList" becomes plain strings, which the row
     * click returns unchanged as the building name.
     */
    private void updateSearchBuildList(ResultObject ro) {
        if (ro.getCode() == Constant.RESULT_OK) {
            piList = (ArrayList<String>) JSON
                    .parseArray(JSON.toJSONString(((Map<String, Object>) ro.getObject()).get("buildingList")),
                            String.class);
            if (piList != null) {
                setLXData(piList);
            }
        }
    }

    /**
     * Unit names arrive as strings under "unitList" and are handled exactly like building names.
     */
    private void updateSearchUnitList(ResultObject ro) {
        if (ro.getCode() == Constant.RESULT_OK) {
            piList = (ArrayList<String>) JSON
                    .parseArray(JSON.toJSONString(((Map<String, Object>) ro.getObject()).get("unitList")),
                            String.class);
            if (piList != null) {
                setLXData(piList);
            }
        }
    }

    /**
     * Parses "dataList" into a list of maps. The anonymous TypeReference subclass keeps the
     * generic List<Map<String, Object>> type at runtime so fastjson builds maps rather than
     * generic JSON values.
     */
    @SuppressWarnings("serial")
    private void updataeSearchRoom(ResultObject ro) {
        if (ro.getCode() == Constant.RESULT_OK) {
            piList = (ArrayList<Map<String, Object>>) JSON.parseObject(
                    JSON.toJSONString(((Map<String, Object>) ro.getObject()).get("dataList")),
                    new TypeReference<List<Map<String, Object>>>() {});
            if (piList != null) {
                setLXData(piList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_for_weituo);
        et_sarch = (MyEmojiEditText) this.findViewById(R.id.et_sarch);
        iv_cancel = (ImageView) this.findViewById(R.id.iv_cancel);
        lv_sarch = (ListView) this.findViewById(R.id.lv_sarch);

        // Listeners are attached before flag is read. This works because they only look at flag
        // when an event fires, and flag is set before any text is put into the box.
        initView();
        input = getIntent().getStringExtra("input");
        // flag must be assigned before setText below, because setText fires the text watcher,
        // which switches on flag.
        flag = getIntent().getIntExtra("flag", SearchActivityForHouseInfo.SEARCH_BUILDING);
        et_sarch.setHint("请输入" + SearchTag.getNameByIndex(flag));
        // Pre-filling the box fires afterTextChanged. For the block level that already runs one
        // keyword search, and the switch below runs getResblockKeyword again.
        if (!StringUtils.isNull(input)) {
            et_sarch.setText(input);
            et_sarch.setSelection(input.length());
            iv_cancel.setVisibility(View.VISIBLE);
        }
        switch (flag) {
            case SearchActivityForHouseInfo.SEARCH_RESBLOCK:
                et_sarch.setInputType(InputType.TYPE_CLASS_TEXT);
                et_sarch.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(20)
                });
                // The block level has no preloaded list; candidates come only from keyword
                // searches on the current text.
                getResblockKeyword();
                break;
            case SearchActivityForHouseInfo.SEARCH_BUILDING:
                resblockId = getIntent().getStringExtra("resblockId");
                et_sarch.setInputType(InputType.TYPE_CLASS_TEXT);
                et_sarch.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(20)
                });
                initBuildingData();
                break;
            case SearchActivityForHouseInfo.SEARCH_UNIT:
                resblockId = getIntent().getStringExtra("resblockId");
                buildingName = getIntent().getStringExtra("buildingName");
                et_sarch.setInputType(InputType.TYPE_CLASS_TEXT);
                et_sarch.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(10)
                });
                initUnitData();
                break;
            case SearchActivityForHouseInfo.SEARCH_FLOOR:
                resblockId = getIntent().getStringExtra("resblockId");
                buildingName = getIntent().getStringExtra("buildingName");
                unitName = getIntent().getStringExtra("unitName");
                et_sarch.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(5)
                });
                // The key listener narrows typing to digits and '-', so negative floors such as
                // "-2" can be entered. Together with the 5-character filter this bounds the text
                // that checkFloor later parses.
                et_sarch.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_NUMBER;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[] {
                                '1', '2', '3',
                                '4', '5', '6',
                                '7', '8', '9',
                                '0', '-'
                        };
                    }
                });
                // Floors need all three parent values; initFloorData skips the request if any one
                // is missing.
                initFloorData();
                break;
            case SearchActivityForHouseInfo.SEARCH_ROOM:
                resblockId = getIntent().getStringExtra("resblockId");
                buildingName = getIntent().getStringExtra("buildingName");
                unitName = getIntent().getStringExtra("unitName");
                // Room rows come from the caller instead of a request, so this extra must carry
                // the map that initRoomData reads.
                roomMap = (HashMap<String, Object>) getIntent().getSerializableExtra("roomList");
                et_sarch.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_sarch.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(5)
                });
                initRoomData();
                break;
        }
        et_sarch.requestFocus();
    }

    /**
     * Uses mSearchForHouseInfoPresenter, which setPresenter creates, so that must have run before
     * onCreate reaches here. No request is made without a block id.
     */
    private void initBuildingData() {
        if (!StringUtils.isNull(resblockId)) {
            mSearchForHouseInfoPresenter.searchBuildList(resblockId, DdbaseManager.getCityId(this));
        }
    }

    private void initUnitData() {
        if (!StringUtils.isNull(resblockId) && !StringUtils.isNull(buildingName)) {
            mSearchForHouseInfoPresenter.searchUnitList(resblockId, DdbaseManager.getCityId(this), buildingName);
        }
    }

    private void initFloorData() {
        if (!StringUtils.isNull(resblockId) && !StringUtils.isNull(buildingName) && !StringUtils.isNull(unitName)) {
            mSearchForHouseInfoPresenter.searchFloorList(resblockId,
                    buildingName,
                    DdbaseManager.getCityId(this),
                    unitName);
        }

    }

    /**
     * Shows the caller's room rows directly; if the map or its "roomList" entry is missing, the
     * list simply stays empty.
     */
    private void initRoomData() {
        if (roomMap != null) {
            piList = (ArrayList<Map<String, Object>>) roomMap.get("roomList");
            if (piList != null) {
                setLXData(piList);
            }
        }
    }

    /**
     * Wires the four interactions (clear icon, confirm text, row tap, typing and the done key),
     * each branching on flag when it fires.
     */
    private void initView() {
        TextView tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);

        iv_cancel.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        lv_sarch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes piList directly, so the adapter must be showing this same list,
                // which setLXData ensures.
                if (piList != null && piList.size() > 0) {
                    switch (flag) {
                        case SearchActivityForHouseInfo.SEARCH_RESBLOCK:
                            KeyWordEntity keyWordEntity = (KeyWordEntity) piList.get(position);
                            String resblockName = keyWordEntity.getKeywordName();
                            resblockId = keyWordEntity.getKeywordId();
                            setSearchResult(resblockName, resblockId);
                            break;
                        case SearchActivityForHouseInfo.SEARCH_BUILDING:
                            buildingName = piList.get(position).toString();
                            setSearchBuilding(buildingName);
                            break;
                        case SearchActivityForHouseInfo.SEARCH_UNIT:
                            unitName = piList.get(position).toString();
                            setSearchUnit(unitName);
                            break;
                        case SearchActivityForHouseInfo.SEARCH_FLOOR:
                            // Floor rows are maps whose "floor" entry is the displayed value. The
                            // whole map goes back to the caller under "roomList".
                            HashMap<String, Object> map = (HashMap<String, Object>) piList.get(position);
                            String result = map.get("floor").toString();
                            setSearchFloor(result, map);
                            break;
                        case SearchActivityForHouseInfo.SEARCH_ROOM:
                            HashMap<String, Object> roomMap = (HashMap<String, Object>) piList.get(position);
                            String room = roomMap.get("roomNo").toString();
                            // Rooms reuse setSearchFloor, so the caller receives the room number
                            // as "searchKey" and the full row map as "roomList".
                            setSearchFloor(room, roomMap);
                            break;
                    }
                }
            }
        });

        et_sarch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Only the block level searches as the user types. For other levels typing just
                // updates input, and the list is not reloaded.
                input = et_sarch.getText().toString().trim();
                switch (flag) {
                    case SearchActivityForHouseInfo.SEARCH_RESBLOCK:
                        getResblockKeyword();
                        break;
                }
            }
        });

        et_sarch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Removes every single quote from the key before returning it, e.g. "3'B"
                    // becomes "3B".
                    String key = et_sarch.getText().toString().replaceAll("'", "");
                    if (flag == SearchActivityForHouseInfo.SEARCH_FLOOR) {
                        checkFloor(key);
                    } else {
                        setSearchResult(key);
                    }
                    // Consuming only IME_ACTION_DONE lets other editor actions fall through to
                    // default handling.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 获取小区搜索关键字
     */
    private void getResblockKeyword(){
        // Reads the box directly rather than trusting input, since onCreate calls this as well as
        // the watcher.
        input = et_sarch.getText().toString().trim();
        iv_cancel.setVisibility(View.VISIBLE);
        if(StringUtils.isNull(input)){
            // Empty text clears the rows instead of querying, so the list never shows matches for
            // a cleared box.
            piList.clear();
            setLXData(piList);
        }else{
            mSearchForHouseInfoPresenter.searchKeyword(input, 3, DdbaseManager.getCityId(this));
        }

    }

    /**
     * Builds the adapter on first use and afterwards swaps its list and input and calls
     * notifyDataSetChanged, so the list view keeps a single adapter instance.
     */
    protected void setLXData(ArrayList<?> piList) {
        if (lxAdpter == null) {
            lxAdpter = new SearchBuildingOrUnitAdapter(SearchActivityForHouseInfo.this, piList);
            lxAdpter.setInput(input);
            lv_sarch.setAdapter(lxAdpter);
        } else {
            lxAdpter.setPiList(piList);
            lxAdpter.setInput(input);
            lxAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Untrimmed box text. Despite its id, tv_cancel confirms this text as the result
                // rather than discarding it.
                String result = et_sarch.getText().toString();
                switch (flag) {
                    case SearchActivityForHouseInfo.SEARCH_RESBLOCK:
                        // The block id is returned only for an unambiguous exact match. With rows
                        // "Park" and "Park East" and the text "Park", the first row's id is
                        // returned. With two rows both named "Park", only the text is returned.
                        if (piList.size() > 1) {
                            KeyWordEntity keyWordEntity1 = (KeyWordEntity) piList.get(0);
                            String resblockName1 = keyWordEntity1.getKeywordName();
                            KeyWordEntity keyWordEntity2 = (KeyWordEntity) piList.get(1);
                            String resblockName2 = keyWordEntity2.getKeywordName();
                            if (resblockName1 != null && !resblockName1.equals(resblockName2)
                                    && result.equals(resblockName1)) {
                                // 第一个搜索结果跟第二个不一样,且输入结果跟第一个一样
                                resblockId = keyWordEntity1.getKeywordId();
                                setSearchResult(resblockName1, resblockId);
                                return;
                            }
                        } else if (piList.size() == 1) {
                            // With exactly one row, an exact name match is enough to return its
                            // id; any other text falls through to the text-only result below.
                            KeyWordEntity keyWordEntity1 = (KeyWordEntity) piList.get(0);
                            String resblockName1 = keyWordEntity1.getKeywordName();
                            if (result.equals(resblockName1)) {
                                resblockId = keyWordEntity1.getKeywordId();
                                setSearchResult(resblockName1, resblockId);
                                return;
                            }
                        }
                        setSearchResult(result);
                        break;
                    case SearchActivityForHouseInfo.SEARCH_BUILDING:
                        setSearchResult(result);
                        break;
                    case SearchActivityForHouseInfo.SEARCH_UNIT:
                        setSearchResult(result);
                        break;
                    case SearchActivityForHouseInfo.SEARCH_FLOOR:
                        checkFloor(result);
                        break;
                    case SearchActivityForHouseInfo.SEARCH_ROOM:
                        // An empty room choice returns "" plus an empty map, matching how
                        // checkFloor reports an empty floor.
                        if (result.equals("")) {
                            HashMap<String, Object> roomMap = new HashMap<>();
                            setSearchFloor("", roomMap);
                        } else {
                            setSearchResult(result);
                        }
                        break;
                }
                break;
            case R.id.iv_cancel:
                // Clearing the text fires the watcher. For blocks, getResblockKeyword then empties
                // the list and makes the icon visible, so hiding it must come after this call.
                et_sarch.setText("");
                iv_cancel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Empty text returns "" with an empty map. Other text is returned only if StringUtils accepts
     * it as a signed number and it parses into -5..99. For example, "-3" is returned, "120" shows
     * the range toast and stays open, and text the helper rejects shows the format toast.
     */
    private void checkFloor(String result) {
        if (result.equals("")) {
            HashMap<String, Object> roomMap = new HashMap<>();
            setSearchFloor("", roomMap);
        } else {
            if (StringUtils.isPositiveOrNegativeNumber(result)) {
                int floor = Integer.parseInt(result);
                if (floor >= -5 && floor <= 99) {
                    setSearchResult(result);
                } else {
                    showToast("楼层输入范围是-5~99!");
                }
            } else {
                showToast("楼层输入格式不正确!");
            }
        }
    }

    /**
     * Every result path uses result code Constant.SEARCH_KEY_FOR_BUILDING and the "searchKey"
     * extra, so the caller tells levels apart only by what it asked for.
     */
    public void setSearchResult(String searchKey) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", searchKey);
        setResult(Constant.SEARCH_KEY_FOR_BUILDING, intent);
        closeSoftInput();
        finish();
    }

    /**
     * Used for blocks. "resblockId" is added only when the typed or tapped name was matched to a
     * keyword row.
     */
    public void setSearchResult(String searchKey, String resblockId) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("resblockId", resblockId);
        setResult(Constant.SEARCH_KEY_FOR_BUILDING, intent);
        closeSoftInput();
        finish();
    }

    public void setSearchBuilding(String buildingName) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", buildingName);
        setResult(Constant.SEARCH_KEY_FOR_BUILDING, intent);
        closeSoftInput();
        finish();
    }

    public void setSearchUnit(String unitName) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", unitName);
        setResult(Constant.SEARCH_KEY_FOR_BUILDING, intent);
        closeSoftInput();
        finish();
    }

    /**
     * Also used for rooms. The map goes back under "roomList", and it is empty when the user
     * confirmed an empty box.
     */
    public void setSearchFloor(String result, HashMap<String, Object> map) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", result);
        intent.putExtra("roomList", map);
        setResult(Constant.SEARCH_KEY_FOR_BUILDING, intent);
        closeSoftInput();
        finish();
    }

    /**
     * Stores a RoomInfo object under "searchKey" instead of a string, so a caller reading that
     * extra as a string would not get it.
     */
    public void setSearchRoom(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", roomInfo);
        setResult(Constant.SEARCH_KEY_FOR_BUILDING, intent);
        closeSoftInput();
        finish();
    }

    /**
     * getCurrentFocus can be null once no view holds focus, and the window token is only taken
     * when a focused view exists.
     */
    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the presenter, and initializes the login SDK, only on the first call. Later calls
     * return the same presenter, which the init*Data and keyword methods depend on.
     */
    @Override
    public BasePresenter setPresenter() {
        if(mSearchForHouseInfoPresenter ==null){
            mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            mSearchForHouseInfoPresenter = new SearchForHouseInfoPresenter(getApplicationContext());
        }
        return mSearchForHouseInfoPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mSearchForHouseInfoPresenter;
    }

    private SearchForHouseInfoPresenter mSearchForHouseInfoPresenter;

    /**
     * Supplies no extra request parameters.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {

    }


    @Override
    public void hideLoadingDlg() {

    }




    @Override
    public void showErrInfo(String msg, String tag) {

    }



    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    /**
     * Single entry point for presenter replies; the tag picks which list parser runs, and unknown
     * tags are only recycled.
     */
    @Override
    public void refreshView(ResultObject ro, String tag) {
        closeWaitDialog();
        switch (tag){
            case "tagSearchKeyWord":
                updateSearchKeyword(ro);
                break;
            case "tagSearchBuildList":
                updateSearchBuildList(ro);
                break;
            case "tagSearchUnitList":
                updateSearchUnitList(ro);
                break;
            case "tagSearchRoom":
                updataeSearchRoom(ro);
                break;
        }
        // ro is handed to ResultFactory.recyle once dispatch is done, so none of the update
        // methods keeps a reference to it; they keep only the freshly parsed lists.
        ResultFactory.recyle(ro);
    }

    private DDLoginSDK mDDLoginSDK;
}
