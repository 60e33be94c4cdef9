/*
 * Gson target for the message list. data wraps messages, each with a title, content, a link flag,
 * a URL and a creation time kept as text.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  MessageModel
 * Description : get_messages 消息列表
 */
public class MessageModel {

    /**
     * data : {"messages":[{"title":"…","content":"…","is_link":1,"link_url":"https://…","created_at":"2020-01-01 12:00:00"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MessagesBean> messages;

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public static class MessagesBean {
            /**
             * Item type for MessageADAdapter: 0 = message row, 1 = ad row. Not sent by the
             * server, so parsed messages are 0.
             */
            private int adType;
            private String title;
            private String content;
            /**
             * An int flag rather than a boolean, matching the JSON number; the sample sends 1.
             */
            private int is_link;
            /**
             * The address to open when is_link marks the message as a link.
             */
            private String link_url;
            /**
             * Kept as the server's text and not parsed into a date.
             */
            private String created_at;

            public int getAdType() {
                return adType;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getIs_link() {
                return is_link;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
