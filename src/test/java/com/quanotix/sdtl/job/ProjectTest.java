/*
 * Covers the project tab's two segments: a full bid with its invest button disabled, a bid's
 * detail reached by name, and the debt-transfer list with an ended entry whose offer opens 债权详情.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** The project page's two segments, bids and debt transfers; a row opens its detail. */
public class ProjectTest extends AppTestCase {

    @Test
    public void bidAndDebtListsOpenTheTappedRow() {
        launch();
        String screen = device.tap("项目");
        // A full bid shows 已满标 and an invest button marked [disabled].
        assertTrue(screen, screen.contains("surplus AppCompatTextView \"已满标\"")
                && screen.contains("btn_invest AppCompatTextView \"立即投资\" [disabled]"));
        screen = device.tap("天龙赢 年度稳盈 Y2016");
        // The detail shows the tapped bid's name and its remaining amount, ¥200,000.00.
        assertTrue(screen, screen.contains("name AppCompatTextView \"天龙赢 年度稳盈 Y2016\"")
                && screen.contains("还需投资 ¥200,000.00"));

        // Back returns to the project page, where the second segment can be chosen.
        device.back();
        screen = device.tap("债权");
        assertTrue(screen, screen.contains("\"债权\" [selected]") && screen.contains("duration AppCompatTextView \"已结束\""));
        // The row is tapped by its offer text, and the detail must repeat that same offer.
        screen = device.tap("当前报价 ¥19,500.00");
        assertTrue(screen, screen.startsWith("== FragmentContainer 债权详情")
                && screen.contains("offer AppCompatTextView \"¥19,500.00\""));
    }
}
