/*
 * Builds and sends the note requests: listing notes, listing collected notes, publishing a note
 * with images, deleting a note and the fishingNotes call. Each method fills form body fields, then
 * hands them to the inherited post together with a fixed request code (70 to 74) and the bean
 * class to parse into. Results come back through success or onFaild, which pass them on unchanged
 * with the same code, so the caller tells the responses apart by that code. When the server asks
 * for login, needLogin clears the saved session and opens the login screen.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.CollectNoteListBean;
import com.rallelix.dushu.bean.GetNoteListBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class NoteBookPre extends BasePre {

    @Override
    public void success(Object obj, int requestCode) {
        callback.success(obj, requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        callback.onFaild(requestCode, isCancell, ex);
    }

    /**
     * Runs the base handling first, then uses the activity currently shown as the Context. It
     * blanks access_id and userName, starts LoginActivity, and marks isLogin false, so a later
     * read of those preferences sees a logged-out user.
     */
    @Override
    public void needLogin() {
        super.needLogin();
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        SharePreferenceUtil.setSharedStringData(context, "access_id", "");
        SharePreferenceUtil.setSharedStringData(context, "userName", "");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }

    public NoteBookPre(GActivityCallback callback) {
        super(callback);
    }

    /**
     * The page is chosen by pageNumber and pageSize. Both ints are turned into strings with + "",
     * so 2 and 20 are sent as "2" and "20". The reply is parsed as GetNoteListBean under code 70.
     */
    public void getNoteList(String access_id, String uniqueCode, int pageNumber, int pageSize) {
        RequestParams params = getParamas("http://www.bookapp.example/api/notes/getNotesList");
        params.addBodyParameter("access_id", access_id);
            // A guest call is one with access_id equal to "". It sends uniqueCode "0" whatever was
            // passed, and a logged-in call sends the given uniqueCode. access_id must not be null,
            // because equals is called on it.
            if (access_id.equals("")){
                params.addBodyParameter("uniqueCode", "0");
            }else {
                params.addBodyParameter("uniqueCode", uniqueCode);
            }
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        post(params, 70, GetNoteListBean.class);
    }

    /**
     * This works like getNoteList but also sends type, and it reuses GetNoteListBean for the
     * parsed reply, tagged 71.
     */
    public void getCollectNoteList(String access_id, String uniqueCode, String type, int pageNumber, int pageSize) {
        RequestParams params = getParamas("http://www.bookapp.example/api/notes/getCollectNotesList");
        params.addBodyParameter("access_id", access_id);
            if (access_id.equals("")){
                params.addBodyParameter("uniqueCode", "0");
            }else {
                params.addBodyParameter("uniqueCode", uniqueCode);
            }
        params.addBodyParameter("type", type);
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        post(params, 71, GetNoteListBean.class);
    }

    /**
     * title, content and address are taken from titlename, contenttext and locl. The reply is only
     * checked as a BaseBean under code 72.
     */
    public void releaseNotes(String access_id, String uniqueCode, List<String> files, String titlename, String
            contenttext, String locl) {
        RequestParams params = getParamas("http://www.bookapp.example/api/notes/releaseNotes");
        params.addBodyParameter("access_id", access_id);
            if (access_id.equals("")){
                params.addBodyParameter("uniqueCode", "0");
            }else {
                params.addBodyParameter("uniqueCode", uniqueCode);
            }
        // Each path becomes a File under the same repeated key imageFiles, so three paths give
        // three imageFiles parts. An empty list sends no image part, and files must not be null.
        if (files.size()>0){
            for (int i=0;i<files.size();i++){
                params.addBodyParameter("imageFiles", new File(files.get(i)));
            }
        }
        params.addBodyParameter("title", titlename);
        params.addBodyParameter("content", contenttext);
        params.addBodyParameter("address", locl);
        post(params, 72, BaseBean.class);
    }
    /**
     * Only notesId names the note to remove, and the reply under code 73 is parsed as BaseBean.
     */
    public void deleteNotes(String access_id, String uniqueCode, String notesId) {
        RequestParams params = getParamas("http://www.bookapp.example/api/notes/deleteNotes");
        params.addBodyParameter("access_id", access_id);
            if (access_id.equals("")){
                params.addBodyParameter("uniqueCode", "0");
            }else {
                params.addBodyParameter("uniqueCode", uniqueCode);
            }
        params.addBodyParameter("notesId", notesId);
        post(params, 73, BaseBean.class);
    }

    /**
     * Sends only the session fields, and the reply under code 74 is parsed as CollectNoteListBean.
     */
    public void fishingNotes(String access_id, String uniqueCode) {
        RequestParams params = getParamas("http://www.bookapp.example/api/notes/fishingNotes");
        params.addBodyParameter("access_id", access_id);
            if (access_id.equals("")){
                params.addBodyParameter("uniqueCode", "0");
            }else {
                params.addBodyParameter("uniqueCode", uniqueCode);
            }
        post(params, 74, CollectNoteListBean.class);
    }
}
