/*
 * SQLite helper that keeps download records in one table, ysf_down, looked up by user id (uid) and
 * download id. insertDown skips the insert when queryDownByName already finds a row with the same
 * download id, user and down_type. getDownLoadList reads rows back into DownLoadBean objects
 * filtered by state and user, updDownLoadById rewrites state and size through the generic update
 * helper, and two delete methods remove rows by state or by id. insertDown, update and the delete
 * methods share the db field, while the two query methods use a local handle.
 */
package com.rallelix.dushu.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallelix.dushu.bean.DownLoadBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DownLoadSqlite extends SQLiteOpenHelper {
    private static Integer version = 1;
    private static String data_name = "ysf_down.db";
    private SQLiteDatabase db;
    private AtomicInteger mOpenCounter = new AtomicInteger();
    public DownLoadSqlite(Context context) {
        super(context, data_name, null, version);//创建数据库
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; every column is text except the
        // autoincrement id, down_state and the two size columns, which are int.
        db.execSQL("create table if not exists ysf_down(id integer primary key autoincrement,uid varchar(50),type varchar(50),down_id varchar(50),down_title varchar(200),down_type varchar(100),"
              + "down_album varchar(100),down_author varchar(200),down_fileurl varchar(300),down_state int,down_filesize int,down_filesizeing int,down_duration varchar(50))");

    }

    /**
     * downType is used only for the duplicate check against down_type; the stored down_type comes
     * from bean.getType() and the type column from bean.getDownType().
     */
    public void insertDown(DownLoadBean bean,String access_id,String downType) {
        db = getWritableDatabase();
        if(!queryDownByName(bean.getId(),access_id,downType)){
            // down_state is always written as '0' for a new row; the other eleven values are bound
            // through String.valueOf, so a null field is stored as the text "null".
            db.execSQL("insert into ysf_down(uid,type,down_id,down_title,down_type,down_album,down_author,down_fileurl,down_state,down_filesize,down_filesizeing,down_duration) values(?,?,?,?,?,?,?,?,'0',?,?,?)",
                    new Object[]{String.valueOf(access_id), String.valueOf(bean.getDownType()), String.valueOf(bean.getId()), String.valueOf(bean.getTitle()),
                            String.valueOf(bean.getType()), String.valueOf(bean.getAlbum()), String.valueOf(bean.getAuthor()), String.valueOf(bean.getUrl()),
                            String.valueOf(bean.getFileSize()), String.valueOf(bean.getCurrentSize()), String.valueOf(bean.getDuration())});
            db.close();
        }


    }
    /**
     * An empty access_id drops the WHERE clause and returns every row whatever downstate is;
     * otherwise rows must match both. For example access_id "u1" and downstate 2 give "select *
     * from ysf_down  where down_state = 2 and uid = ?" with "u1" bound.
     */
    public ArrayList<DownLoadBean> getDownLoadList(String access_id,int downstate){
        ArrayList<DownLoadBean> list = new ArrayList<>();
        StringBuffer stbuff = new StringBuffer();
        String sql = "select * from ysf_down ";
        stbuff.append(sql);
        String[] selectionArgs = null;
        if(!access_id.equals("")){
            stbuff.append(" where down_state = "+downstate+" and uid = ?");
            selectionArgs = new String[]{access_id};
        }
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(stbuff.toString(), selectionArgs);
            // Each row becomes one DownLoadBean; the int type column goes to downType while the
            // down_type text goes to type.
            while (cursor.moveToNext()) {
                DownLoadBean bean = new DownLoadBean();
                bean.setAccess_id(cursor.getString(cursor.getColumnIndex("uid")));
                bean.setId(cursor.getString(cursor.getColumnIndex("down_id")));
                bean.setTitle(cursor.getString(cursor.getColumnIndex("down_title")).toString());
                bean.setType(cursor.getString(cursor.getColumnIndex("down_type")).toString());
                bean.setAlbum(cursor.getString(cursor.getColumnIndex("down_album")).toString());
                bean.setAuthor(cursor.getString(cursor.getColumnIndex("down_author")));
                bean.setDownType(cursor.getInt(cursor.getColumnIndex("type")));
                bean.setDuration(cursor.getString(cursor.getColumnIndex("down_duration")));
                bean.setUrl(cursor.getString(cursor.getColumnIndex("down_fileurl")));
                bean.setDownloadState(cursor.getInt(cursor.getColumnIndex("down_state")));
                bean.setFileSize(cursor.getLong(cursor.getColumnIndex("down_filesize")));
                bean.setCurrentSize(cursor.getLong(cursor.getColumnIndex("down_filesizeing")));
                list.add(bean);
            }
            return list;
        }catch (Exception e){
            return list;
        } finally{
            if (mOpenCounter.decrementAndGet() == 0) {
                db.close();
            }
        }

    }

    /**
     * Rewrites down_state, uid and down_filesize on rows matching the bean's id and access_id,
     * then closes the helper through update(true, ...). The result is true whenever the database
     * was open, even when no row matched.
     */
    public boolean updDownLoadById(DownLoadBean bean,String access_id){

        String[] titles = {"down_state","uid","down_filesize"};
        String[] values = {""+bean.getDownloadState(),""+access_id,""+bean.getFileSize()};
        boolean result = update(true,"ysf_down",titles,values,"down_id =? and uid=?",new String[]{bean.getId(),access_id});
        return result;

    }


    /**
     * Pairs titles[i] with values[i] in ContentValues; returns false without writing when the
     * arrays differ in length or the handle is not open. needClose closes the whole helper after
     * the write.
     */
    public boolean update(boolean needClose, String table, String[] titles, String[] values, String conditions, String[] whereValues) {
        if (titles.length != values.length) return false;
        // Drops any cached handle, so the next check always opens a fresh writable database.
        if (db != null) db = null;
        if (db == null || db.isReadOnly())
            db = getWritableDatabase();

        if(db.isOpen()) {
            ContentValues values1;
            values1 = new ContentValues();
            for (int i = 0; i < titles.length; i++) {
                values1.put(titles[i], values[i]);
            }
            db.update(table, values1, conditions, whereValues);
            if (needClose)
                close();
        }else{
            return false;
        }
        return true;
    }

    /**
     * True when at least one row matches download id, user and down_type; each argument passes
     * through String.valueOf, so null is matched as the text "null". Any exception reads as false,
     * which makes insertDown go ahead and insert.
     */
    public boolean queryDownByName(String id,String access_id,String downType){
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            String sql = "select uid as _id from ysf_down where down_id =? and uid=? and down_type=?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id), String.valueOf(access_id), String.valueOf(downType)});
            if(cursor.moveToNext()){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }  finally{
            if (mOpenCounter.decrementAndGet() == 0) {
                db.close();
            }
        }
    }
    /**
     * Removes every row for the user in the given state; downState is concatenated into the SQL as
     * an int while access_id is bound.
     */
    public void deleteDown(String access_id,int downState){
        db = getWritableDatabase();
        db.execSQL("delete from ysf_down where uid=? and down_state="+downState+"", new Object[]{String.valueOf(access_id)});
        db.close();
    }
    /**
     * Removes the rows for one user and one download id.
     */
    public void deleteDownById(String access_id,String down_id){
        db = getWritableDatabase();
        db.execSQL("delete from ysf_down where uid=? and down_id =?", new Object[]{String.valueOf(access_id), String.valueOf(down_id)});
        db.close();
    }







    /**
     * Empty, so a version change leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
