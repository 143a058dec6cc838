/*
 * Wraps the e-book shop calls: listing categories and books, showing one book, listing purchases,
 * and managing the cart and orders. Each method fills form parameters, starting with the login
 * pair access_id and uniqueCode. It passes them to post with a request number and the bean class
 * the reply is parsed into. Replies and failures go unchanged to the callback handed to the
 * constructor. Unlike the other presenters here, it sends uniqueCode exactly as given and does not
 * override needLogin, so BasePre's handling applies alone.
 */
package com.rallelix.dushu.pre;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.bean.CarListBean;
import com.rallelix.dushu.bean.EBookClass;
import com.rallelix.dushu.bean.EBookDetailsBean;
import com.rallelix.dushu.bean.EBookListBean;
import com.rallelix.dushu.bean.EBookOrderBean;

import org.xutils.http.RequestParams;

public class EBookPre extends BasePre {
    public EBookPre(GActivityCallback activityCallback) {
        super(activityCallback);
    }

    /**
     * Fetches the e-book categories into EBookClass under request number 115, with no paging.
     */
    public void getEBookType(String access_id,String uniqueCode){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/getEbookType");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        post(requestParams,115, EBookClass.class);
    }
    /**
     * Loads one book by ebookId into EBookDetailsBean, under request number 117.
     */
    public void getEBookDetails(String access_id,String uniqueCode,String ebookId){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/getEbookDetail");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        requestParams.addBodyParameter("ebookId",ebookId);
        post(requestParams,117, EBookDetailsBean.class);
    }
    /**
     * Page values arrive as strings and are sent untouched, so the caller formats them. ebookType
     * and name are added as filters, and the reply is an EBookListBean under request number 116.
     */
    public void getEBookList(String access_id,String uniqueCode,String pageNumber,String pageSize,String ebookType,String name){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/getEbookList");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        requestParams.addBodyParameter("pageNumber",pageNumber);
        requestParams.addBodyParameter("pageSize",pageSize);
        requestParams.addBodyParameter("ebookType",ebookType);
        requestParams.addBodyParameter("name",name);
        post(requestParams,116, EBookListBean.class);
    }
    /**
     * Uses the same EBookListBean as getEBookList but request number 131, so the callback must
     * tell the two apart by number, not by bean type.
     */
    public void getBuyEBookList(String access_id,String uniqueCode,String pageNumber,String pageSize){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/getMyBuyEbookList");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        requestParams.addBodyParameter("pageNumber",pageNumber);
        requestParams.addBodyParameter("pageSize",pageSize);
        post(requestParams,131, EBookListBean.class);
    }
    /**
     * Adds one ebookId to the cart. Only a BaseBean status comes back, under request number 118.
     */
    public void eBookAddCar(String access_id,String uniqueCode,String ebookId){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/addEbookCart");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        requestParams.addBodyParameter("ebookId",ebookId);
        post(requestParams,118, BaseBean.class);
    }
    /**
     * The ebookIds argument is sent as a single string under the cartIds key. The reply is parsed
     * into EBookOrderBean under request number 121.
     */
    public void sCDingDan(String access_id,String uniqueCode,String ebookIds){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/makeEbookOrder");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        requestParams.addBodyParameter("cartIds",ebookIds);
        post(requestParams,121, EBookOrderBean.class);
    }
    /**
     * Here the string goes under the ebookIds key. The reply is a BaseBean under request number
     * 119.
     */
    public void eBookDeleteCar(String access_id,String uniqueCode,String ebookIds){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/deleteEbookCart");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        requestParams.addBodyParameter("ebookIds",ebookIds);
        post(requestParams,119, BaseBean.class);
    }
    /**
     * Pages through the cart into CarListBean under request number 120, with page values sent as
     * given.
     */
    public void getEBookCar(String access_id,String uniqueCode,String pageNumber,String pageSize){
        RequestParams requestParams=getParamas("http://www.reading-app.example/api/shop/ebook/getEbookCartList");
        requestParams.addBodyParameter("access_id",access_id);
        requestParams.addBodyParameter("uniqueCode",uniqueCode);
        requestParams.addBodyParameter("pageNumber",pageNumber);
        requestParams.addBodyParameter("pageSize",pageSize);
        post(requestParams,120, CarListBean.class);
    }


    /**
     * Passes every parsed reply and its request number straight to the callback.
     */
    @Override
    public void success(Object bean, int REQUEST_TYPE) {
        callback.success(bean,REQUEST_TYPE);
    }

    /**
     * Failures are forwarded as they are; no retry or logout happens here.
     */
    @Override
    public void onFaild(int REQUEST_TYPE, boolean isCancell, Throwable ex) {
        callback.onFaild(REQUEST_TYPE, isCancell, ex);
    }
}
