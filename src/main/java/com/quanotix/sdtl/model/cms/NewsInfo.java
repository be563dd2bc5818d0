/*
 * Holds one news or ad entry read from a server reply, with its title, subtitle, thumbnail and
 * link. The fields are read through getters only; there are no setters.
 */
package com.quanotix.sdtl.model.cms;

import com.quanotix.sdtl.model.Result;

/**
 * 资讯（广告）数据模型
 */
public class NewsInfo extends Result {

    private String title;
    private String subtitle;
    private String thumb;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
