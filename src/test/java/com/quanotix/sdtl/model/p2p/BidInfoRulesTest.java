/*
 * Parses BidInfo from JSON and checks the rules its getters apply: borrow-type names for codes 1
 * to 5 with a fallback, the novice flag and its combined rate text, and which discounts a discount
 * type allows. It runs under zh-rCN, so the Chinese resource strings are the ones compared.
 */
package com.quanotix.sdtl.model.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltevan.kit.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bid rules behind the lists, the detail and the invest form, on bids parsed as the app parses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BidInfoRulesTest {

    /**
     * It parses through JsonUtils, as the app does, so field names and types are read as in
     * production.
     */
    private static BidInfo bid(String json) {
        return JsonUtils.fromJson(json, BidInfo.class);
    }

    @Test
    public void borrowTypeNamesEachCodeElseGuaranteed() {
        String[] names = {"净值借款", "秒还借款", "普通借款", "实地考察借款", "机构担保借款"};
        // Code n maps to names[n - 1]: code 1 is 净值借款 and code 5 is 机构担保借款.
        for (int code = 1; code <= names.length; code++) {
            BidInfo b = bid("{\"borrowtype\":\"" + code + "\"}");
            assertEquals(names[code - 1], b.getBorrowType());
            // The second call must give the same name, since a rebound list row asks again.
            assertEquals(names[code - 1], b.getBorrowType());  // a list rebinding asks again
        }
        // An unknown code such as 9, or no borrowtype at all, falls back to the same name as code
        // 5.
        assertEquals("机构担保借款", bid("{\"borrowtype\":\"9\"}").getBorrowType());
        assertEquals("机构担保借款", bid("{}").getBorrowType());
    }

    @Test
    public void noviceFlagAndRateWithNovice() {
        BidInfo novice = bid("{\"novice_flag\":1,\"apr\":9,\"novice_apr\":3}");
        assertTrue(novice.isNoviceBid());
        // With novice_flag 1, the text is both rates at one decimal joined by " + ": 9 and 3 give
        // "9.0% + 3.0%".
        assertEquals("9.0% + 3.0%", novice.getAprWithNovice());
        BidInfo plain = bid("{\"novice_flag\":0,\"apr\":12.5}");
        assertFalse(plain.isNoviceBid());
        // With novice_flag 0, only the base rate shows, even though it has a fraction: 12.5%.
        assertEquals("12.5%", plain.getAprWithNovice());
    }

    @Test
    public void discountTypeSaysWhetherRedpackAndCouponApply() {
        // Row n gives {red packet, coupon} for type n. Type 1 allows only red packets, type 2 only
        // coupons, type 3 both and type 0 neither.
        boolean[][] usable = {{false, false}, {true, false}, {false, true}, {true, true}};  // types 0..3
        for (int type = 0; type < usable.length; type++) {
            BidInfo b = bid("{\"discountType\":" + type + "}");
            assertEquals("red packet, type " + type, usable[type][0], b.isRedpackUsable());
            assertEquals("coupon, type " + type, usable[type][1], b.isCouponUsable());
        }
    }
}
