/*
 * Parses a mail list reply whose messages sit in page.page. It checks the count, the ids and
 * titles, the parsed time written back in the same pattern, and the read flag as seen through
 * unRead.
 */
package com.quanotix.sdtl.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.model.user.MailInfo;
import com.zaltevan.kit.DateUtils;
import com.zaltevan.kit.JsonUtils;

import java.util.List;

import org.junit.Test;

public class MailListResponseTest {

    @Test
    public void mailsAreReadFromTheNestedPage() {
        MailListResponse r = JsonUtils.fromJson("{\"error\":-1,\"msg\":\"\",\"page\":{\"page\":["
                + "{\"id\":12,\"title\":\"充值成功\",\"content\":\"您已充值100.00元\",\"createdAt\":\"2024-05-01 10:00:00\",\"isRead\":false},"
                + "{\"id\":3,\"title\":\"欢迎\",\"content\":\"\",\"createdAt\":\"2024-04-01 09:30:00\",\"isRead\":true}"
                + "],\"currPage\":1,\"totalNum\":2},\"totalNum\":2}", MailListResponse.class);
        // The inner and outer totalNum are both 2, so this check cannot tell which one totalRow
        // reads.
        assertEquals(2, r.totalRow());
        List<MailInfo> mails = r.getList();
        assertEquals(2, mails.size());
        assertEquals(12L, (long) mails.get(0).getId());
        assertEquals("充值成功", mails.get(0).getTitle());
        // Formatting the parsed Date back must give the original text, so parsing and formatting
        // use the same pattern and time zone.
        assertEquals("2024-05-01 10:00:00", DateUtils.formatDateTime(mails.get(0).getCreatedAt()));
        // An isRead of false gives unRead true, and the second message shows the reverse.
        assertTrue(mails.get(0).unRead());
        assertFalse(mails.get(1).unRead());
    }
}
