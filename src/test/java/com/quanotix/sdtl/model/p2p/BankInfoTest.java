/*
 * Checks BankInfo.parseList on a '|'-separated list of name-code-limit entries. Entries without
 * all three parts are dropped, and null or blank text gives an empty list.
 */
package com.quanotix.sdtl.model.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class BankInfoTest {

    @Test
    public void parseListSplitsBanksAndSkipsIncompleteOnes() {
        // 建设银行-CCB has no limit part, so of three entries only two survive, and 工商银行 moves up to
        // index 1.
        List<BankInfo> banks = BankInfo.parseList("招商银行-CMB-单笔限额5万元|建设银行-CCB|工商银行-ICBC-单笔限额1万元");
        assertEquals(2, banks.size());
        assertEquals("CMB", banks.get(0).getCode());
        // getLimitWithName joins the name and limit with nothing between them.
        assertEquals("招商银行单笔限额5万元", banks.get(0).getLimitWithName());
        assertEquals("工商银行", banks.get(1).getPickerViewText());
        assertEquals("单笔限额1万元", banks.get(1).getLimit());

        assertTrue(BankInfo.parseList(null).isEmpty());
        // Blank text counts as empty, just as null does.
        assertTrue(BankInfo.parseList(" ").isEmpty());
    }
}
