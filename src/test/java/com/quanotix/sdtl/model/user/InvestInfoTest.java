/*
 * Parses InvestInfo from JSON and checks the status text and icon it derives from the status code.
 * A non-blank statusText sent by the server takes precedence over the derived text.
 */
package com.quanotix.sdtl.model.user;

import static org.junit.Assert.assertEquals;

import com.quanotix.sdtl.R;
import com.zaltevan.kit.JsonUtils;

import org.junit.Test;

public class InvestInfoTest {

    private static InvestInfo parse(String json) {
        return JsonUtils.fromJson(json, InvestInfo.class);
    }

    @Test
    public void statusGivesTextAndIconUnlessTheServerSentAText() {
        // Codes 3, 4 and 5 each have their own text.
        assertEquals("待放款", parse("{\"status\":3}").getStatusText());
        assertEquals("收款中", parse("{\"status\":4}").getStatusText());
        assertEquals("已成功", parse("{\"status\":5}").getStatusText());
        assertEquals("待满标", parse("{\"status\":1}").getStatusText());
        // Code 1 and a missing status share the default text 待满标.
        assertEquals("待满标", parse("{}").getStatusText());
        // A non-blank server text wins over the code: status 4 would otherwise give 收款中.
        assertEquals("已转让", parse("{\"status\":4,\"statusText\":\"已转让\"}").getStatusText());
        // A blank server text is ignored, and the code's text is used.
        assertEquals("收款中", parse("{\"status\":4,\"statusText\":\" \"}").getStatusText());

        assertEquals(R.mipmap.ic_borrow_status_lending, parse("{\"status\":3}").getStatusIcon());
        assertEquals(R.mipmap.ic_borrow_status_collection, parse("{\"status\":4}").getStatusIcon());
        assertEquals(R.mipmap.ic_borrow_status_success, parse("{\"status\":5}").getStatusIcon());
        // Code 2 gets the going icon, while the text checks above give 1 and a missing status the
        // 待满标 text.
        assertEquals(R.mipmap.ic_borrow_status_going, parse("{\"status\":2}").getStatusIcon());
    }
}
