/*
 * Opens the mail inbox of the logged-in user, where a read mail carries the [disabled] mark.
 * Opening one mail marks it read, and the menu's mark-all action reads the rest. The unread
 * counter on the My page falls to zero.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class MailInboxTest extends AppTestCase {

    @Test
    public void readingAMailMarksItReadAndMarkAll() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("my_mail");
        assertTrue(screen, screen.contains("title AppCompatTextView \"回款通知\"\n"));
        assertTrue(screen, screen.contains("title AppCompatTextView \"投资成功\"\n"));
        // 欢迎加入 starts already read. The other two end in a bare newline, meaning no mark follows
        // them.
        assertTrue(screen, screen.contains("title AppCompatTextView \"欢迎加入\" [disabled]"));

        screen = device.tap("回款通知");
        assertTrue(screen, screen.contains("content AppCompatTextView \"您投资的「天龙赢 第3期」已还清本息，请查看交易记录。\""));
        screen = device.back();
        // Back redraws the list, so the mail just opened now shows as read while 投资成功 stays
        // unread.
        assertTrue(screen, screen.contains("title AppCompatTextView \"回款通知\" [disabled]"));
        assertTrue(screen, screen.contains("title AppCompatTextView \"投资成功\"\n"));

        // Mark-all reaches the one mail still unread, 投资成功.
        screen = device.menu("action_mark_all");
        assertTrue(screen, screen.contains("title AppCompatTextView \"投资成功\" [disabled]"));
        screen = device.back();
        // The counter on the My page must reflect both reads: 0 unread.
        assertTrue(screen, screen.contains("my_mail AppCompatTextView \"我的消息（0条未读）\""));
    }
}
