// Stand-in for RongCloud IMLib (io.rong.message), which no registry serves: a link with a title,
// text and picture.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public static RichContentMessage obtain(String title, String content, String imgUrl, String url) {
        RichContentMessage message = new RichContentMessage();
        message.title = title;
        message.content = content;
        message.imgUrl = imgUrl;
        message.url = url;
        return message;
    }

    @Override
    public String toString() {
        return title + "\n" + content + "\n" + url;
    }
}
