/*
 * Only nests types: the outer class and CommentBean have no fields, and SonBean carries one
 * follow-up's author name, text and time, all as strings.
 */
package io.students.langrui.bean.my;

/** A reply thread: the follow-ups (SonBean) under a comment. */
public class CommLinkInfoBean {

    public static class CommentBean {

        public static class SonBean {
            private String user_name;
            private String comment_text;
            private String comment_time;

            public String getUser_name() { return user_name; }
            public String getComment_text() { return comment_text; }
            public String getComment_time() { return comment_time; }
        }
    }
}
