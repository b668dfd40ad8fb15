/*
 * Maps one page of the dynamics answer with Gson. objectFromData parses the whole JSON text,
 * min_id is kept for requesting the next page, and list splits into result and top lists of the
 * same ResultBean type. Fields are matched to JSON keys by name; a key with no matching field is
 * ignored, and a field missing from the answer keeps its default of 0, false or null.
 */
package com.live.tidemedia.juxian.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * A page of the room's dynamics (NetConstant.ACT_DYNAMIC): the next page's min_id, the items and
 * the pinned ones.
 */
public class DynamicBean {
    private int min_id;
    private ListBean list;

    /**
     * A new Gson is made on each call. Malformed text makes Gson throw a JsonSyntaxException.
     */
    public static DynamicBean objectFromData(String str) {
        return new Gson().fromJson(str, DynamicBean.class);
    }

    public int getMin_id() {
        return min_id;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<ResultBean> result;
        private List<ResultBean> top;

        public List<ResultBean> getResult() {
            return result;
        }

        public List<ResultBean> getTop() {
            return top;
        }

        /**
         * The only setter, setTop, lets a caller mark an item as pinned, and DynamicAdapter then
         * shows the pinned mark for it.
         */
        public static class ResultBean {
            private String content;
            private String photo;
            private String time;
            private boolean top;

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getTime() {
                return time;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }
        }
    }
}
