/*
 * Holds a book detail response: the BaseBean envelope wraps one ResultBean that carries book
 * metadata, full and trial media references with sizes and durations, counters, flags, reader
 * details and two lists of forum entries. Everything is plain stored data with getters and
 * setters; nothing is validated, converted or derived here.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BookReadDetailBean extends BaseBean {

    /**
     * Null until setResult is called or a deserializer fills it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Serializable, so writing it also writes the latest and hot lists; their elements must be
     * serializable as well, or writing fails.
     */
    public static class ResultBean implements Serializable {

        /**
         * Numeric fields are primitives and read 0 when never set, so a 0 cannot be told apart
         * from a missing value.
         */
        private int testNum;//快速问答题目数量
        private double videoSize;//视频文件大小
        private double audioSize;//音频文件大小
        /**
         * Durations are kept as text and are not parsed here.
         */
        private String videoDuration;//视频时长
        private String audioDuration;//音频时长

        /**
         * The latest and hot lists are declared below these accessors; either one may be null
         * rather than empty.
         */
        public List<ForumListBean.ResultBean> getLatest() {
            return latest;
        }

        public void setLatest(List<ForumListBean.ResultBean> latest) {
            this.latest = latest;
        }

        public List<ForumListBean.ResultBean> getHot() {
            return hot;
        }

        public void setHot(List<ForumListBean.ResultBean> hot) {
            this.hot = hot;
        }

        private List<ForumListBean.ResultBean> latest;  //最新回复
        private List<ForumListBean.ResultBean> hot;    //热门回答

        private String recomment;//朗读人推荐语
        private String servicePhone;//客服电话
        private String introduction;// 朗读人简介
        /**
         * Separate from the author field further down.
         */
        private String auchor;// 朗读人简名称
        /**
         * The current user's member type, as every screen reads it: 1 = normal member (trial
         * audio/video/text only), 2 = VIP (full media). Not a media-availability code.
         */
        private int type;//会员类型 1普通 2VIP

        private int likeNum;//点赞数
        private int commentNum;//评论数
        private String audio;//音频文件
        private String video;//视频文件

        private String bookImg;
        private String bookName;
        private String author;
        private String book_des;
        private String isbn;
        private String publish;
        /**
         * Both flags are strings, not booleans, so callers compare text.
         */
        private String isCollect;//是否收藏
        private String isLike; //是否点赞

        /**
         * The bean holds trial and full references side by side; it has no logic that chooses
         * between them.
         */
        private String tryAudio;
        private String tryVideo;

        private int uid;
        /**
         * An int here, while ChangeDetailBean.ResultBean keeps its bookId as a string.
         */
        private int bookId;
        private String essence;
        private String tryRead;

        public int getTestNum() {
            return testNum;
        }

        public void setTestNum(int testNum) {
            this.testNum = testNum;
        }

        public double getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(double videoSize) {
            this.videoSize = videoSize;
        }

        public double getAudioSize() {
            return audioSize;
        }

        public void setAudioSize(double audioSize) {
            this.audioSize = audioSize;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(String audioDuration) {
            this.audioDuration = audioDuration;
        }

        public String getRecomment() {
            return recomment;
        }

        public void setRecomment(String recomment) {
            this.recomment = recomment;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getAuchor() {
            return auchor;
        }

        public void setAuchor(String auchor) {
            this.auchor = auchor;
        }

        /**
         * Returns the raw code. If it was never set it is 0, which matches neither 1 nor 2, so a
         * check for either value fails.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public String getEssence() {
            return essence;
        }

        public void setEssence(String essence) {
            this.essence = essence;
        }

        public String getTryRead() {
            return tryRead;
        }

        public void setTryRead(String tryRead) {
            this.tryRead = tryRead;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getBookImg() {
            return bookImg;
        }

        public void setBookImg(String bookImg) {
            this.bookImg = bookImg;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBook_des() {
            return book_des;
        }

        public void setBook_des(String book_des) {
            this.book_des = book_des;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getTryAudio() {
            return tryAudio;
        }

        public void setTryAudio(String tryAudio) {
            this.tryAudio = tryAudio;
        }

        public String getTryVideo() {
            return tryVideo;
        }

        public void setTryVideo(String tryVideo) {
            this.tryVideo = tryVideo;
        }
    }
}
