/*
 * Holds the version-check reply: info carries the highest version string and the url to fetch it
 * from, with no err or msg status.
 */
package io.students.langrui.bean;

/**
 * The newest version of the app (ver/android).
 */
public class UpdateBean {
    private InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String highVer;
        private String highVerUrl;

        public String getHighVer() { return highVer; }
        public String getHighVerUrl() { return highVerUrl; }
    }
}
