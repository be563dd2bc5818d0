/*
 * Parses a red-packet list reply whose raw entries use other field names, such as str_content for
 * the limit and time objects holding epoch milliseconds. It checks that they become RedpackInfo
 * objects, then uses a sparse second entry and a reply with no list to check the defaults.
 */
package com.quanotix.sdtl.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.model.user.RedpackInfo;
import com.zaltevan.kit.JsonUtils;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class RedpackListResponseTest {

    @Test
    public void rawEntriesBecomeRedpacksWithEpochTimes() {
        RedpackListResponse r = JsonUtils.fromJson("{\"error\":-1,\"msg\":\"\",\"list\":["
                + "{\"id\":7,\"sn\":\"RP7\",\"ecvTypeName\":\"新手红包\",\"str_content\":\"投资满1,000.00元可用\",\"money\":20.0,"
                + "\"beginTime\":{\"time\":1714528800000},\"endTime\":{\"time\":1717207200000}},"
                + "{\"id\":8,\"money\":5}],\"totalNum\":2}", RedpackListResponse.class);
        assertTrue(r.ok());
        List<RedpackInfo> list = r.getList();
        assertEquals(2, list.size());
        RedpackInfo p = list.get(0);
        assertEquals(7L, (long) p.getId());
        assertEquals(20.0, p.getMoney(), 0);
        // str_content becomes the limit text unchanged.
        assertEquals("投资满1,000.00元可用", p.getLimit());
        // The time field inside beginTime, in epoch milliseconds, becomes the Date as is, and
        // endTime maps to endedAt the same way.
        assertEquals(new Date(1714528800000L), p.getBeganAt());
        assertEquals(new Date(1717207200000L), p.getEndedAt());
        assertEquals(8L, (long) list.get(1).getId());
        // An entry without beginTime or endTime yields null dates rather than an error.
        assertNull(list.get(1).getBeganAt());
        assertNull(list.get(1).getEndedAt());

        // A reply with no list gives an empty list, not null.
        assertTrue(JsonUtils.fromJson("{\"error\":-1,\"msg\":\"\"}", RedpackListResponse.class).getList().isEmpty());
    }
}
