/*
 * Describes one paid column under result.microClass together with its lesson list in video.
 * MicroClassBean and VideoBean are Serializable so the column and all its lessons can be written
 * as one object; ResultBean and the outer class are not, so only microClass can be serialized this
 * way. Most fields are read-only; the lesson list can be replaced and each lesson's play and
 * select flags changed after loading.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

/** One paid column with its lessons; the column travels in Intents. */
public class MicroClassDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The only field of ResultBean; getMicroClass returns null when it was never filled.
         */
        private MicroClassBean microClass;

        public MicroClassBean getMicroClass() {
            return microClass;
        }

        /**
         * Serializing this object also writes every VideoBean in video, so the list and its
         * elements must stay Serializable or writing throws NotSerializableException.
         */
        public static class MicroClassBean implements Serializable {

            private int uid;
            private String title;
            private String imagePath;
            private int type;
            /**
             * Parse with Integer.parseInt, e.g. "300" gives 300; null or non-integer text throws
             * NumberFormatException.
             */
            private String price;//points price, integer text
            private String money;//cash price
            private String subNum;
            /**
             * A String, so compare with "0".equals(isClassSub); == compares references, and
             * calling equals on a null isClassSub throws.
             */
            private String isClassSub;//"0" = not subscribed
            private int totalSeries;
            private String recommend;
            /**
             * An int, so a missing value reads as 0, matching neither lesson kind.
             */
            private int contentType;//1 audio lessons, 2 video lessons
            private int likeNum;
            private int commentNum;
            /**
             * isLike and isCollect are Strings here, while the comment list keeps its like flag as
             * an int, so the two cannot be compared directly.
             */
            private String isLike;
            private String isCollect;
            private List<VideoBean> video;

            public int getUid() {
                return uid;
            }

            public String getTitle() {
                return title;
            }

            public String getImagePath() {
                return imagePath;
            }

            public int getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }

            public String getMoney() {
                return money;
            }

            public String getSubNum() {
                return subNum;
            }

            public String getIsClassSub() {
                return isClassSub;
            }

            public int getTotalSeries() {
                return totalSeries;
            }

            public String getRecommend() {
                return recommend;
            }

            public int getContentType() {
                return contentType;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public String getIsLike() {
                return isLike;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public List<VideoBean> getVideo() {
                return video;
            }

            /**
             * Replaces the whole lesson list; play or select flags set on the old items are not
             * carried over to the new ones.
             */
            public void setVideo(List<VideoBean> video) {
                this.video = video;
            }

            /**
             * uid and videoId are separate ints with separate getters; use the one the receiving
             * code expects.
             */
            public static class VideoBean implements Serializable {

                private int uid;
                private int videoId;
                private String videoName;
                private String video;
                private String duration;
                private int currentSeries;
                private String content;
                private String ppt;
                /**
                 * play, down and select read false until set; down has no setter, so it keeps
                 * whatever value it was loaded with.
                 */
                private boolean play;
                private boolean down;
                private boolean select;

                public int getUid() {
                    return uid;
                }

                public int getVideoId() {
                    return videoId;
                }

                public String getVideoName() {
                    return videoName;
                }

                public String getVideo() {
                    return video;
                }

                public String getDuration() {
                    return duration;
                }

                public int getCurrentSeries() {
                    return currentSeries;
                }

                public String getContent() {
                    return content;
                }

                public String getPpt() {
                    return ppt;
                }

                public boolean isPlay() {
                    return play;
                }

                public void setPlay(boolean play) {
                    this.play = play;
                }

                public boolean isDown() {
                    return down;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
