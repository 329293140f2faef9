/*
 * Filled from the reply through its private fields; the flag and the list stay null when the reply
 * leaves them out, and setInfoList lets a caller replace the news.
 */
package futr.twnt.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The news reply: a flag ("01" signs out) or the list of news.
 */
public class NewsItem {
    private String flag;
    /**
     * SerializedName maps the reply's info key onto infoList, so renaming the field keeps the key.
     */
    @SerializedName("info")
    private List<NewsInfo> infoList;

    public String getFlag() {
        return flag;
    }

    public List<NewsInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<NewsInfo> infoList) {
        this.infoList = infoList;
    }

    public static class NewsInfo {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
