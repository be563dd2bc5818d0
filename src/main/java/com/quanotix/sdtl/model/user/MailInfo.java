/*
 * Holds one in-box message with its title, content and time, and tracks a read flag. unRead
 * reports the inverse of isRead, and markRead sets the flag with no way to clear it again.
 */
package com.quanotix.sdtl.model.user;

import com.quanotix.sdtl.model.Result;

import java.util.Date;

/**
 * 站内信数据模型
 */
public class MailInfo extends Result {

    private String title;
    private String content;
    private Date createdAt;
    /**
     * Defaults to false, so a message parsed without isRead counts as unread.
     */
    private boolean isRead;

    public boolean unRead() {
        return !isRead;
    }

    public void markRead() {
        isRead = true;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
