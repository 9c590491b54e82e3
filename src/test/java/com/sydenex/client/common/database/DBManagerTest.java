/*
 * Exercises DBManager's local tables under Robolectric with a plain Application. The tables are
 * the city list, tags, evaluation types, the search history and the last search. Each test saves
 * through DBManager and reads back through it, so the writing and the reading of each table are
 * checked together. Small builders fill only the fields the checks need. The search helper gives
 * every entry a new id, so repeated entries differ only in keyword, type and city.
 */
package com.sydenex.client.common.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.common.database.tables.EvaluateType;
import com.sydenex.client.common.database.tables.SearchItem;
import com.sydenex.client.common.database.tables.TagInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    /**
     * Two city ids, so that entries of one city can be checked against the other's.
     */
    private static final int BJ = 110000;
    private static final int SH = 310000;

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Only the id, the name and the vaild flag vary; the position and the mode are fixed.
     */
    private static CityEntity city(int id, String name, boolean vaild) {
        CityEntity c = new CityEntity();
        c.setCityId(id);
        c.setName(name);
        c.setLat(39.9);
        c.setLng(116.4);
        c.setMode(2);
        c.setVaild(vaild);
        return c;
    }

    private static TagInfo tag(long id, int type, String name, int weight) {
        TagInfo t = new TagInfo();
        t.setId(id);
        t.setType(type);
        t.setName(name);
        t.setWeight(weight);
        return t;
    }

    private static EvaluateType evaluate(int id, String content, int star, int orderState) {
        EvaluateType e = new EvaluateType();
        e.setId(id);
        e.setContent(content);
        e.setStar(star);
        e.setOrderState(orderState);
        return e;
    }

    private void saveSearch(String keyword, int type, int cityId) {
        // nanoTime gives each saved entry its own id. Any merging of repeats checked below must
        // therefore come from the keyword, type and city, not the id.
        DBManager.saveSearchItem(ctx, new SearchItem(String.valueOf(System.nanoTime()), keyword, type, 7L, cityId, 1.5, 2.5));
    }

    private List<String> keywords(int cityId) {
        List<String> words = new ArrayList<String>();
        for (SearchItem item : DBManager.getSearchItemByCity(ctx, cityId)) {
            // Returns keyword:type strings in the order DBManager gives, so the tests check order
            // as well as content.
            words.add(item.getKeyword() + ":" + item.getKeywordType());
        }
        return words;
    }

    // ---- cities ----

    @Test
    public void cityListIsReplacedAndKeepsOrder() {
        DBManager.saveNewCityList(ctx, Arrays.asList(city(1, "旧", true)));
        // Saving a second list removes the first city. The order saved is the order read back, not
        // sorted by id.
        DBManager.saveNewCityList(ctx, Arrays.asList(city(SH, "上海", true), city(BJ, "北京", false)));
        List<CityEntity> list = DBManager.getNewCityList(ctx);
        assertEquals(2, list.size());
        assertEquals("上海", list.get(0).getName());
        assertEquals("北京", list.get(1).getName());
    }

    // ---- tags ----

    @Test
    public void tagNamesSortedByWeightWithinTypeAndIds() {
        DBManager.saveAllTagList(ctx, Arrays.asList(tag(1, 5, "近地铁", 3), tag(2, 5, "随时看", 2), tag(3, 5, "精装", 1),
                tag(2, 6, "其他类型", 0)));
        // Only type-5 tags whose id is in the list are returned. Id 42 has no tag, and the type-6
        // tag with id 2 is left out. The names come back by weight ascending: 1, 2, 3.
        List<String> names = DBManager.getTagListSortByTypeAndList(ctx, 5, Arrays.asList(1, 2, 3, 42));
        assertEquals(Arrays.asList("精装", "随时看", "近地铁"), names);
        assertEquals(Arrays.asList("随时看"), DBManager.getTagListSortByTypeAndList(ctx, 5, Arrays.asList(2)));
        // A null id list gives an empty result.
        assertEquals(0, DBManager.getTagListSortByTypeAndList(ctx, 5, null).size());
    }

    @Test
    public void tagsReplacedOnSaveButKeptWhenListMissing() {
        DBManager.saveAllTagList(ctx, Arrays.asList(tag(1, 5, "旧", 1)));
        DBManager.saveAllTagList(ctx, Arrays.asList(tag(2, 5, "新", 1)));
        // A null list leaves the saved tags in place, while a non-null list replaces them.
        DBManager.saveAllTagList(ctx, null);
        List<TagInfo> list = DBManager.getTagListByType(ctx, 5);
        assertEquals(1, list.size());
        assertEquals("新", list.get(0).getName());
    }

    // ---- evaluate types ----

    @Test
    public void evaluateTypesByStarAndOrderState() {
        DBManager.saveAllEvaluateList(ctx, Arrays.asList(evaluate(1, "迟到", 1, 3), evaluate(2, "态度差", 1, 3),
                evaluate(3, "不专业", 2, 3), evaluate(4, "爽约", 1, 4)));
        // Both the star and the order state must match. Star 1 with state 3 gives ids 1 and 2, the
        // first saved first. Star 1 with state 4 gives only id 4.
        List<EvaluateType> list = DBManager.getEvaluateTypeListByStar(ctx, 1, 3);
        assertEquals(2, list.size());
        assertEquals("迟到", list.get(0).getContent());
        assertEquals(4, DBManager.getEvaluateTypeListByStar(ctx, 1, 4).get(0).getId());
    }

    // ---- search history ----

    @Test
    public void searchHistoryRepeatMovesToFrontWithoutDuplicate() {
        saveSearch("望京", 1, BJ);
        saveSearch("国贸", 1, BJ);
        // Saving 望京 again leaves a single entry and moves it ahead of 国贸, so the newest search is
        // listed first.
        saveSearch("望京", 1, BJ);
        assertEquals(Arrays.asList("望京:1", "国贸:1"), keywords(BJ));
    }

    @Test
    public void searchHistorySameWordOtherTypeKeptApart() {
        saveSearch("望京", 1, BJ);
        // The same word with type 3 is a separate entry, listed first as the newer one.
        saveSearch("望京", 3, BJ);
        assertEquals(Arrays.asList("望京:3", "望京:1"), keywords(BJ));
    }

    @Test
    public void deleteByTypeOnlyThatTypeInThatCity() {
        saveSearch("a", 3, BJ);
        saveSearch("b", 10, BJ);
        saveSearch("c", 3, SH);
        // Only the type-3 entries of BJ are deleted; the type-3 entry of SH remains.
        DBManager.deleteSearchesByType(ctx, BJ, 3L);
        assertEquals(Arrays.asList("b:10"), keywords(BJ));
        assertEquals(Arrays.asList("c:3"), keywords(SH));
    }

    @Test
    public void deleteExtKeepsMapAndCommutingEntries() {
        saveSearch("a", 1, BJ);
        saveSearch("b", 10, BJ);
        saveSearch("c", 11, BJ);
        saveSearch("d", 3, BJ);
        saveSearch("e", 1, SH);
        // In BJ, types 10 and 11 remain and types 1 and 3 are removed. The SH entry is untouched.
        DBManager.deleteSearchesExt(ctx, BJ);
        assertEquals(Arrays.asList("c:11", "b:10"), keywords(BJ));
        assertEquals(1, keywords(SH).size());
    }

    // ---- continue search ----

    @Test
    public void continueSearchKeepsOnlyTheLastSearch() {
        DBManager.saveContinueSearch(ctx, new ContinueSearch("p1", 1, 2, BJ, null, null, "d1", null, 0, 0, 0, 1));
        // The second save replaces the first, so only p2 is read back.
        DBManager.saveContinueSearch(ctx, new ContinueSearch("p2", 1, 2, BJ, null, null, "d2", null, 0, 0, 0, 1));
        List<ContinueSearch> list = DBManager.getCSList(ctx, BJ);
        assertEquals(1, list.size());
        assertEquals("p2", list.get(0).getPoint());
    }
}
