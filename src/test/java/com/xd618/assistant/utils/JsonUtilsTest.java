/*
 * Checks the JSON helpers on literal server answers: commonParse reads the code and message
 * envelope, commonData pulls out the data field as text, and commonList and commonNumber read a
 * page inside that data. The typed to-do count parser returns either all items or none.
 */
package com.xd618.assistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ToDoNumberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commonParseReadsTheEnvelopeAndFallsBackToAnEmptyBean() {
        CommonBean expired = JsonUtils.commonParse(context, "{\"code\":\"098\",\"msg\":\"登录已过期\",\"data\":null}");
        assertEquals("098", expired.getCode());
        assertEquals("登录已过期", expired.getMsg());
        // Input that is not JSON still gives a bean, with a null code, rather than null.
        CommonBean broken = JsonUtils.commonParse(context, "<html>502</html>");
        assertNull(broken.getCode());
    }

    @Test
    public void commonDataGivesObjectsAsJsonStringsBareAndNullAsText() {
        assertEquals("{\"a\":1}", JsonUtils.commonData(context, "{\"code\":\"0\",\"data\":{\"a\":1}}"));
        assertEquals("abc", JsonUtils.commonData(context, "{\"code\":\"0\",\"data\":\"abc\"}"));
        // A JSON null in data gives the text "null", while a missing data field gives an empty
        // string.
        assertEquals("null", JsonUtils.commonData(context, "{\"code\":\"0\",\"data\":null}"));
        assertEquals("", JsonUtils.commonData(context, "{\"code\":\"0\"}"));
    }

    @Test
    public void pagedListsReadListAndNumberInsideData() {
        String data = JsonUtils.commonData(context, "{\"code\":\"0\",\"data\":{\"list\":[{\"id\":1}],\"number\":7}}");
        assertEquals("[{\"id\":1}]", JsonUtils.commonList(context, data));
        assertEquals("7", JsonUtils.commonNumber(context, data));
    }

    @Test
    public void typedParserIsAllOrNothing() {
        List<ToDoNumberBean> list = JsonUtils.getToDoNumberList(context, "[{\"type\":6,\"totalcount\":3},{\"type\":5,\"totalcount\":1}]");
        assertEquals(2, list.size());
        assertEquals(3, list.get(0).getTotalcount());
        // One item whose totalcount is an empty string makes the whole result an empty list.
        assertTrue(JsonUtils.getToDoNumberList(context, "[{\"type\":6,\"totalcount\":\"\"}]").isEmpty());
    }
}
