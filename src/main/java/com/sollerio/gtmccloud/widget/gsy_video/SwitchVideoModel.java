/*
 * An immutable pair of display name and url. SwitchVideoTypeDialog lists the names in list order.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

/**
 * One source of a video: the name shown in the switch dialog and its url.
 */
public class SwitchVideoModel {
    private final String name;
    private final String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
