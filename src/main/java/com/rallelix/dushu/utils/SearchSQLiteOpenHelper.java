/*
 * Keeps search-history strings and a per-user list of saved music in SQLite, one database file per
 * instance, with onCreate choosing the table from the file name. Queries turn cursor rows into
 * Bean or Music objects. Inserts first run an existence query and insert only when it finds
 * nothing, and deletes run plain SQL. Each method reopens the database into the shared db field,
 * so when an insert calls a query, db is replaced by the query's own call.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallelix.dushu.bean.Bean;
import com.rallelix.dushu.model.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchSQLiteOpenHelper extends SQLiteOpenHelper {

    private static Integer version = 1;
    /**
     * Reassigned at the start of every method, so it refers only to the database of the latest
     * call.
     */
    private SQLiteDatabase db;
	/**
	 * Decremented after each query and after insertMusicList, which close the database only when a
	 * decrement lands exactly on zero.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();

	/**
	 * The result list is a field and is cleared at the start of each queryData call.
	 */
	private List<Bean> list = new ArrayList<Bean>();
	/**
	 * The database file name from the constructor, where it is also passed to SQLiteOpenHelper;
	 * onCreate compares it with search.db and music.db.
	 */
	private String name;

    public SearchSQLiteOpenHelper(Context context, String tabname) {

        super(context, tabname, null, version);
        name = tabname;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // A helper opened on any other file name gets no table from this method.
        if (name.equals("search.db"))
            sqLiteDatabase.execSQL("create table if not exists history(id integer primary key autoincrement,name varchar(200))");
		else if (name.equals("music.db"))
			sqLiteDatabase.execSQL("create table if not exists basemusic(id integer primary key autoincrement,uid varchar(50),mid varchar(50),title varchar(200),path varchar(300),trypath varchar(300),type varchar(200),album varchar(200),duration varchar(300),author varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {


    }

    /**
     * 查询记录
     *
     */
    public List<Bean> queryData(String tempName) {
		Cursor cursor = null;
		// The same list object is returned every time, so a list kept from an earlier call is
		// emptied and refilled here.
		list.clear();
        db = this.getReadableDatabase();
        try{
            String sql = "select id as _id,name from history where name like ? order by id desc ";
             // Matches any stored name containing the text, e.g. "ab" matches "cab"; % or _ typed
             // in tempName also act as wildcards. Newest rows come first.
             cursor = db.rawQuery(sql, new String[]{"%" + tempName + "%"});
            while (cursor.moveToNext()) {
                Bean bean = new Bean();
                bean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")).toString());
                list.add(bean);
            }
        }catch (Exception e){

        }finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
            if (mOpenCounter.decrementAndGet() == 0) {
                // Closing database
                db.close();
            }
        }
        return list;
    }
	/**
	 * 查询记录是否已存在
	 *
	 */
	public boolean queryDataByName(String tempName) {
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try{
			String sql = "select id as _id,name from history where name = ?";
			// Exact match, unlike queryData's LIKE search; a null tempName becomes the text
			// "null".
			cursor = db.rawQuery(sql, new String[]{String.valueOf(tempName)});
			if (cursor.moveToNext()) {
				return true;
			}
		}catch (Exception e){

		}finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
			if (mOpenCounter.decrementAndGet() == 0) {
				// Closing database
				db.close();
			}
		}
		return false;
	}

	/**
	 * 查询音乐是否已存在
	 *
	 */
	public boolean queryMusicByName(int id,String access_id,int type) {
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try{
			// mid and type are compared as text, matching insertMusicList, which stores them as
			// decimal strings, e.g. id 42 as "42".
			cursor = db.rawQuery("select mid as _id from basemusic where mid = ? and uid = ? and type = ?",
					new String[]{String.valueOf(id), String.valueOf(access_id), String.valueOf(type)});
			if (cursor.moveToNext()) {
				return true;
			}
		}catch (Exception e){

		}finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
			if (mOpenCounter.decrementAndGet() == 0) {
				// Closing database
				db.close();
			}
		}
		return false;
	}
    /**
     * 添加数据
     *
     * @param tempName
     */
    public void insertData(String tempName) {
        db = this.getWritableDatabase();
		// Inserted only when no identical entry exists, so repeating a search keeps one row.
		if(!queryDataByName(tempName)) {
			db.execSQL("insert into history(name) values(?)", new Object[]{String.valueOf(tempName)});
			db.close();
		}
    }

    /**
     * 添加音乐数据
     *
     * @param music
     */
    public void insertMusicList(Music music,String access_id) {

        db = this.getWritableDatabase();
		// One row per id, user id and type; the same id under another user or type gets its own
		// row.
		if(queryMusicByName(music.getId(),access_id,music.getType()) ==false){
			try {
				String mid = music.getId()+"";
				String title = music.getTitle();
				String path = music.getPath();
				String tryPath = music.getTryPath();
				String album = music.getAlbum();
				String author = music.getArtist();
				long duration = music.getDuration();
				int type = music.getType();
				// Everything is stored as text: a null field becomes "null", and duration is
				// written as decimal text that queryMusicData reads back with getLong.
				db.execSQL("insert into basemusic(mid,uid,title,path,trypath,type,album,duration,author) values(?,?,?,?,?,?,?,?,?)",
						new Object[]{mid, String.valueOf(access_id), String.valueOf(title), String.valueOf(path),
								String.valueOf(tryPath), String.valueOf(type), String.valueOf(album),
								String.valueOf(duration), String.valueOf(author)});
			} catch (Exception e) {

			} finally {
				if (mOpenCounter.decrementAndGet() == 0) {
					// Closing database
					db.close();
				}
			}
		}
    }
    /**
     * 查询音频记录
     * @param access_id
     * @return
     */
    public List<Music> queryMusicData(String access_id) {
		List<Music> list = new ArrayList<>();
        StringBuffer stbuff = new StringBuffer();
        String sql = "select mid as _id,title,path,trypath,type,album,duration,author from basemusic";
        stbuff.append(sql);
        String[] args = null;
        // An empty access_id selects only rows saved with an empty uid, with nothing bound.
        if(!access_id.equals("")){
        	stbuff.append(" where uid = ?");
        	args = new String[]{access_id};
		}else{
			stbuff.append(" where uid = ''");
		}
        stbuff.append(" order by id desc");

		Cursor cursor = null;
        db = this.getReadableDatabase();
        try{
             cursor = getReadableDatabase().rawQuery(stbuff.toString(), args);
            while (cursor.moveToNext()) {
				Music music = new Music();
				// _id is the mid column aliased in the query, read back as an int.
				music.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				music.setTitle(cursor.getString(cursor.getColumnIndex("title")).toString());
				music.setPath(cursor.getString(cursor.getColumnIndex("path")).toString());
				music.setTryPath(cursor.getString(cursor.getColumnIndex("trypath")).toString());
				music.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
				music.setArtist(cursor.getString(cursor.getColumnIndex("author")));
				music.setType(cursor.getInt(cursor.getColumnIndex("type")));
				music.setAlbum(cursor.getString(cursor.getColumnIndex("album")).toString());
                list.add(music);
            }
        }catch (Exception e){
			// The finally block still runs, and the list returned holds the rows read before the
			// exception.
			return list;
        }finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
            if (mOpenCounter.decrementAndGet() == 0) {
                // Closing database
                db.close();
            }

        }
        return list;
    }

	/**
	 * 根据id删除音频记录
	 * @param mid
	 * @param access_id
	 */
	public void deleteMusicById(String mid,String access_id) {
		db = this.getWritableDatabase();
		StringBuffer sb = new StringBuffer();
		// The trailing space separates the placeholder from the appended and-clause.
		String sql = "delete from basemusic where mid = ? ";
		sb.append(sql);
		List<Object> args = new ArrayList<>();
		args.add(String.valueOf(mid));
		// With an empty access_id only rows saved with an empty uid are deleted.
		if(!access_id.equals("")){
			sb.append("and uid = ?");
			args.add(access_id);
		}else{
			sb.append("and uid = ''");
		}
		db.execSQL(sb.toString(), args.toArray());
		db.close();
	}

	/**
	 * 删除音频所有记录
	 *
	 */
	public void deleteMusicData() {
		db = this.getWritableDatabase();
		// Removes saved tracks of every user at once.
		db.execSQL("delete from basemusic");
		db.close();
	}
    /**
     * 删除
     *
     */
    public void deleteData() {
        db = this.getWritableDatabase();
        db.execSQL("delete from history");
        db.close();
    }
}
