/*
 * Checks the DMS client's pure helpers under Robolectric. It covers how the parameter builders
 * turn language, paging, a query, a sort and fields into the string map sent to the server. It
 * also covers how DmsDataPager decides whether another page may load, and how MediaParser picks
 * one URL from a map whose keys name a size.
 */
package ch.nth.android.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.nth.android.dms.client.fields.Fields;
import ch.nth.android.dms.client.paging.DmsDataPager;
import ch.nth.android.dms.client.params.GetOneParams;
import ch.nth.android.dms.client.params.GetParams;
import ch.nth.android.dms.client.params.ModifyParams;
import ch.nth.android.dms.client.params.ScriptParams;
import ch.nth.android.dms.client.query.CompareArrayOperator;
import ch.nth.android.dms.client.query.CompareOperator;
import ch.nth.android.dms.client.query.EvalOperator;
import ch.nth.android.dms.client.query.Expression;
import ch.nth.android.dms.client.query.LogicalArrayOperator;
import ch.nth.android.dms.client.query.Query;
import ch.nth.android.dms.client.sort.Sort;
import ch.nth.android.dms.client.sort.SortChain;
import ch.nth.android.dms.client.sort.SortDirection;
import ch.nth.android.dms.client.util.DmsClientUtil;
import ch.nth.android.dms.media.MediaParser;
import ch.nth.android.dms.media.Size;
import ch.nth.android.dms.media.options.AspectRatioStep;
import ch.nth.android.dms.media.options.HeightStep;
import ch.nth.android.dms.media.options.Options;
import ch.nth.android.dms.media.options.SizeStep;
import ch.nth.android.dms.media.options.WidthStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The DMS client: query maps, queries, sorting, fields, paging and media choice. */
@RunWith(RobolectricTestRunner.class)
public class DmsClientTest {

    @Test
    public void paramsBuildTheQueryMapsTheServerReads() {
        // Every setting ends up as one string entry in the map; the query, the sort and the fields
        // each become a JSON text.
        Map<String, String> map = new GetParams.Builder()
                .withLanguage("DE").withPageSize(20).withPageNumber(0).withLoadReference(false)
                .withQuery(Query.fromExpression(
                        Expression.on("category.$id").apply("cat-news"),
                        Expression.on(LogicalArrayOperator.OR).apply(
                                Expression.on("enabled").apply(true),
                                Expression.on("sort_order").apply(Expression.on(CompareOperator.GREATER_THAN_OR_EQUAL).apply(2))),
                        Expression.on("name").apply(Expression.on(EvalOperator.REGEX).apply("^N")),
                        Expression.on("_id").apply(Expression.on(CompareArrayOperator.IN).apply("a", "b"))))
                .withSort(new SortChain(Sort.on("sort_order").with(SortDirection.ASC)).add(Sort.on("name").with(SortDirection.DESC)).build())
                .withFields(Fields.include("name"))
                .build().toQueryMap();
        assertEquals("DE", map.get("lang"));
        assertEquals("20", map.get("page_size"));
        assertEquals("0", map.get("page_number"));
        // Numbers and booleans are sent as their text, so page number 0 and load_ref false still
        // appear as entries.
        assertEquals("false", map.get("load_ref"));
        // Top-level expressions keep their order as JSON keys. A plain value becomes an equality
        // match, the OR operator wraps its expressions in a $or array, and operator expressions
        // nest as {"$gte":2}, {"$regex":"^N"} and {"$in":["a","b"]}.
        assertEquals("{\"category.$id\":\"cat-news\",\"$or\":[{\"enabled\":true},{\"sort_order\":{\"$gte\":2}}],"
                + "\"name\":{\"$regex\":\"^N\"},\"_id\":{\"$in\":[\"a\",\"b\"]}}", map.get("query"));
        // Sort keys keep the chain's order, with ASC written as 1 and DESC as -1.
        assertEquals("{\"sort_order\":1,\"name\":-1}", map.get("sort"));
        assertEquals("{\"name\":1}", map.get("fields"));
        // An unset page size leaves its key out of the map rather than sending an empty value.
        assertFalse(new GetParams.Builder().build().toQueryMap().containsKey("page_size"));

        // An excluded field is written with 0, where an included one is written with 1.
        assertEquals("{\"secret\":0}", new GetOneParams.Builder().withFields(Fields.exclude("secret")).build().toQueryMap().get("fields"));
        assertEquals("EN", new ModifyParams.Builder().withLanguage("EN").build().toQueryMap().get("lang"));
        // Parameters are form-encoded, so the space in "1 2" becomes +.
        assertEquals("a=1+2", new ScriptParams.Builder().addParameter("a", "1 2").build().toParameters());
        assertEquals("{\"enabled\":true}", DmsClientUtil.queryToJson(Query.fromExpression(Expression.on("enabled").apply(true))));
    }

    @Test
    public void pagerFollowsTheServersTotalAndStopsOnAShortPage() {
        // Pages of two, with the stop on a short page turned off, so only the server's total can
        // end the data.
        DmsDataPager pager = new DmsDataPager.Builder(2).setDisableIfSmallPageReceived(false).build();
        assertTrue(pager.canLoad());
        // While a load is in progress, canLoad refuses a second one.
        pager.setLoadingInProgress(true);
        assertFalse(pager.canLoad());
        // Two items out of a total of three: the page number moves on to 1, the total is kept, and
        // the load counts as finished again.
        pager.notifyDataSuccess(2, 3);
        assertEquals(1, pager.getPageNumber());
        assertEquals(3, pager.getTotalItems());
        assertTrue(pager.canLoad());
        // A third item brings the count up to the total of three, so no more data is expected.
        pager.notifyDataSuccess(1, 3);
        assertFalse(pager.hasMoreData());

        DmsDataPager shortPages = new DmsDataPager.Builder(10).build();
        // With default settings, four items on a page of ten end the data without any total; reset
        // makes it loadable again.
        shortPages.notifyDataSuccess(4);
        assertFalse(shortPages.hasMoreData());
        shortPages.reset();
        assertTrue(shortPages.hasMoreData());
    }

    @Test
    public void mediaParserChoosesTheClosestFormatByItsSteps() {
        // LinkedHashMap fixes the order of the candidates. The last two keys carry no WxH size and
        // are never returned, while a size key with a "_png" suffix can still be chosen.
        Map<String, String> formats = new LinkedHashMap<>();
        formats.put("50x50", "small");
        formats.put("160x90", "wide");
        formats.put("100x100_png", "square");
        formats.put("original", "unparsable");
        formats.put("1280", "no separator");

        Options square = new Options.Builder(new Size(90, 90)).addStep(new AspectRatioStep(0.1, 0.5, 0.5)).build();
        // Both square formats match the shape of a 90x90 target; the 100x100 one is expected.
        assertEquals("square", MediaParser.getBestMediaUrl(formats, "orig", square));
        Options wide = new Options.Builder(new Size(150, 100))
                .addStep(new AspectRatioStep(0.01, 0.1, 0.1)).addStep(new SizeStep(0.2, 0.2)).build();
        // For a 150x100 target, the 160x90 format is expected over the square ones.
        assertEquals("wide", MediaParser.getBestMediaUrl(formats, "orig", wide));
        // Width alone decides here: a target 40 wide picks the 50-wide format, whatever height is
        // asked.
        assertEquals("small", MediaParser.getBestMediaUrl(formats, "orig",
                new Options.Builder(new Size(40, 999)).addStep(new WidthStep(0.5)).build()));
        // Height alone decides here: a target 85 high picks the 90-high format.
        assertEquals("wide", MediaParser.getBestMediaUrl(formats, "orig",
                new Options.Builder(new Size(999, 85)).addStep(new HeightStep(0.1)).build()));

        Options none = new Options.Builder(new Size(1000, 1000)).addStep(new SizeStep(0.1, 0.1)).build();
        // No format comes close to 1000x1000, so null comes back by default.
        assertNull(MediaParser.getBestMediaUrl(formats, "orig", none));
        Options original = new Options.Builder(new Size(1000, 1000)).addStep(new SizeStep(0.1, 0.1)).setReturnOriginalIfNotFound(true).build();
        // With the original fallback set, the original URL passed in comes back instead of null.
        assertEquals("orig", MediaParser.getBestMediaUrl(formats, "orig", original));
        // Null options give null.
        assertNull(MediaParser.getBestMediaUrl(formats, "orig", null));
    }
}
