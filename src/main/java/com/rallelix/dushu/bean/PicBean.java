/*
 * Holds three image slots, each a path string paired with a boolean flag, plus a list of strings.
 */
package com.rallelix.dushu.bean;

import java.util.List;

/** The three image slots of a new forum post. */
public class PicBean {

    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * Each fileN pairs with the picN of the same number; the flags read false until set, so a new
     * PicBean has all three flags off and all three paths null.
     */
    private boolean file1;
    private boolean file2;
    private boolean file3;
    private List<String> list;

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public boolean isFile1() {
        return file1;
    }

    public void setFile1(boolean file1) {
        this.file1 = file1;
    }

    public boolean isFile2() {
        return file2;
    }

    public void setFile2(boolean file2) {
        this.file2 = file2;
    }

    public boolean isFile3() {
        return file3;
    }

    public void setFile3(boolean file3) {
        this.file3 = file3;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
