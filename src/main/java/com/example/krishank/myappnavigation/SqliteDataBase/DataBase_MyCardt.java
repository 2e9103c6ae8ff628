/*
 * Keeps a shopping-cart table in a local SQLite database behind one lazily created shared
 * instance, whose static db handle every query and delete method uses. getInstance must run first:
 * it opens the writable database through the inner SQLiteOpenHelper, which creates the table on
 * first open and drops and recreates it when DATABASE_VERSION changes. insertProduct_new adds one
 * row per call. The delete methods remove rows by time, by product id, by product id plus size id,
 * by the auto-increment data key, or all at once. getCart and getCartitem turn rows into
 * Addtocartdatalist_modal objects, and getProfilesCount counts rows.
 */
package com.example.krishank.myappnavigation.SqliteDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal;

import java.util.ArrayList;

public class DataBase_MyCardt {

    /**
     * Column names used both by the CREATE TABLE statements in DatabaseHelper and by the queries
     * below, so renaming one changes the schema and every query together.
     */
    public static final String KEY_id = "id";
    public static final String Key_qty = "qty";
    public static final String KEY_title = "title";
    public static final String KEY_old_price = "old_price";
    public static final String KEY_new_price = "new_price";
    public static final String KEY_product_image = "product_image";
    public static final String KEY_color_name = "color_name";
    public static final String Key_color_code = "color_code";
    public static final String Key_color_id = "color_id";
    public static final String KEY_size_name = "size_name";
    public static final String KEY_size_id = "size_id";
    public static final String KEY_time= "time";
    /**
     * The real column name is the literal string "KEY_sizeType". The schema and the reads both go
     * through this constant, so they stay in step.
     */
    public static final String KEY_sizeType = "KEY_sizeType";
    /**
     * Name of the INTEGER PRIMARY KEY AUTOINCREMENT column, which identifies a single cart row.
     */
    public static final String KEY_data= "data";

    public static final String TABLE_Product_cartlist = "Product_cartlist";



    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and that
     * drops the cart table with all saved rows.
     */
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "BookStore";
    private static String DB_PATH = "D:\\Database";

    /**
     * Static handle shared by all instance methods. It is assigned only inside getInstance, and
     * the query methods read it directly.
     */
    public static SQLiteDatabase db;
    public static DataBase_MyCardt ref;
    static Context context;

    /**
     * On the first call this creates the instance and opens the writable database through the
     * inner helper. The helper needs the ref.new form because it is a non-static inner class.
     * Later calls return the same ref and ignore ctx.
     */
    public static DataBase_MyCardt getInstance(Context ctx) {
        if (ref == null) {
            ref = new DataBase_MyCardt();
            DatabaseHelper helper = ref.new DatabaseHelper(ctx);
            db = helper.getWritableDatabase();
            context = ctx;
        }
        return ref;
    }

    /**
     * Only the shared handle is closed; ref and db keep their values, so a later getInstance
     * returns this same instance holding that handle.
     */
    public void close() {
        db.close();
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Matches the time column, which insertProduct_new fills with System.currentTimeMillis(). The
     * argument must therefore be that stored millisecond value, for example the string getCart
     * passes to setTime.
     */
    public void delete(String time) {

        String deleteQuery = "Delete FROM "

                + DataBase_MyCardt.TABLE_Product_cartlist + " WHERE time = ?";

        db.execSQL(deleteQuery, new Object[]{String.valueOf(time)});
    }

    /**
     * Removes every row for the product id, whatever its size or colour.
     */
    public void deletepop(String id) {

        String deleteQuery = "Delete FROM "

                + DataBase_MyCardt.TABLE_Product_cartlist + " WHERE " + DataBase_MyCardt.KEY_id + " = ?";

        db.execSQL(deleteQuery, new Object[]{String.valueOf(id)});
    }

    /**
     * Narrower than deletepop: a row goes only when both the product id and the size id match, so
     * other sizes of the same product stay.
     */
    public void deletepopSize(String id, String size) {

        String deleteQuery = "Delete FROM "

                + DataBase_MyCardt.TABLE_Product_cartlist + " WHERE " + DataBase_MyCardt.KEY_id + " = ?" + " AND " + DataBase_MyCardt.KEY_size_id + " = ?";

        db.execSQL(deleteQuery, new Object[]{String.valueOf(id), String.valueOf(size)});
    }
    /**
     * Targets the row whose data primary key equals dat, the value getCart hands to setRowId. The
     * int is concatenated into the SQL text instead of being bound.
     */
    public void deletepopSize_with_row(String id, String size,int dat) {

        String deleteQuery = "Delete FROM "

                + DataBase_MyCardt.TABLE_Product_cartlist + " WHERE " + DataBase_MyCardt.KEY_data + " ='" + dat + "'";

        db.execSQL(deleteQuery);
    }

    /**
     * Empties the cart table but keeps the table and its AUTOINCREMENT counter.
     */
    public void deleteAllProducts() {

        String deleteQuery = "Delete FROM "

                + DataBase_MyCardt.TABLE_Product_cartlist;

        db.execSQL(deleteQuery);
    }

    /**
     * Static result of the last insert: the new rowid, or -1 when SQLiteDatabase.insert fails.
     */
    public static long insert_status = 0;


    /**
     * Adds a new row on every call, even for the same id, size and colour, because only the data
     * column is a key. The qty int goes into a column declared TEXT, so SQLite stores it as text.
     */
    public long insertProduct_new(int id, int qty, String color_name, String size_name, String color_id, String color_code, String size_id, String title, String new_price, String old_price, String product_image,String time,String sizeType) {
        ContentValues values = new ContentValues();
        values.put(KEY_id, id);
        values.put(Key_qty, qty);
        Log.e(":libbsy_size_id", "" + size_id);

        values.put(KEY_title, title);
        values.put(KEY_new_price, new_price);
        values.put(KEY_old_price, old_price);
        values.put(KEY_product_image, product_image);
        values.put(KEY_color_name, color_name);
        values.put(Key_color_id, color_id);
        values.put(Key_color_code, color_code);
        values.put(KEY_size_id, size_id);
        values.put(KEY_size_name, size_name);
        // the stored time is always the current time, not the passed one
        values.put(KEY_time,System.currentTimeMillis());
        values.put(KEY_sizeType, sizeType);


        // Because data is an INTEGER PRIMARY KEY, it aliases the rowid. The value returned here
        // therefore equals the new row's data key, or -1 on error.
        insert_status = db.insert(TABLE_Product_cartlist, null, values);

        System.out.println("total no. of rows inserted in user list :n  "
                + insert_status);
        return insert_status;
    }


    /**
     * Reads every row in the order SQLite returns them (no ORDER BY) and copies each column into a
     * new model. An empty table gives an empty list.
     */
    public ArrayList<Addtocartdatalist_modal> getCart() {
        ArrayList<Addtocartdatalist_modal> addtocartdatalist_modal = new ArrayList<>();
        String selectQuery = "Select * FROM " + DataBase_MyCardt.TABLE_Product_cartlist;
        Cursor c = DataBase_MyCardt.db.rawQuery(selectQuery, null);
        // If getCount throws, count stays 0 and the method returns the empty list instead of
        // failing.
        int count = 0;
        try {
            count = c.getCount();
        } catch (Exception e) {
        }

        // moveToFirst is checked as well, so the do-while body only runs when a first row exists.
        if (count > 0 && c.moveToFirst()) {

            do {
                Log.e("@@@@@", c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_title)) + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_new_price))

                        + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_old_price)) + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_product_image))

                        + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_size_name)) + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.Key_color_code))+ "===" +
                        c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_time)));
                Addtocartdatalist_modal cartdatalist_modal = new Addtocartdatalist_modal();

                cartdatalist_modal.setTitle(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_title)));
                // The auto-increment key. Only getCart sets it, and deletepopSize_with_row expects
                // it as dat.
                cartdatalist_modal.setRowId(c.getInt(c.getColumnIndex(DataBase_MyCardt.KEY_data)));
                cartdatalist_modal.setSize(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_size_name)));
                cartdatalist_modal.setSizeId(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_size_id)));
                cartdatalist_modal.setColorId(c.getString(c.getColumnIndex(DataBase_MyCardt.Key_color_id)));
                cartdatalist_modal.setProduct_image(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_product_image)));
                cartdatalist_modal.setOld_price(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_old_price)));
                cartdatalist_modal.setColor(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_color_name)));
                cartdatalist_modal.setId(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_id)));

                cartdatalist_modal.setNew_price(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_new_price)));
                cartdatalist_modal.setColorCode(c.getString(c.getColumnIndex(DataBase_MyCardt.Key_color_code)));
                cartdatalist_modal.setTime(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_time)));
                cartdatalist_modal.setSizeType(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_sizeType)));
                // qty is stored with TEXT affinity, and getInt converts the stored text such as
                // "2" back into the number 2.
                cartdatalist_modal.setQty(c.getInt(c.getColumnIndex(DataBase_MyCardt.Key_qty)));

                addtocartdatalist_modal.add(cartdatalist_modal);

            } while (c.moveToNext());
        }
        return addtocartdatalist_modal;
    }

    /**
     * Uses the same row-to-model mapping as getCart, but bound to one product id, so it returns
     * one entry per added size or colour row. Unlike getCart it does not set the row id.
     */
    public ArrayList<Addtocartdatalist_modal> getCartitem(String uid) {
        ArrayList<Addtocartdatalist_modal> addtocartdatalist_modal = new ArrayList<>();
        String selectQuery = "Select * FROM " + DataBase_MyCardt.TABLE_Product_cartlist + " WHERE " + DataBase_MyCardt.KEY_id + " = ?";
        Cursor c = DataBase_MyCardt.db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        int count = 0;
        try {
            count = c.getCount();
        } catch (Exception e) {
        }

        if (count > 0 && c.moveToFirst()) {

            do {
                Log.e("@@@@@", c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_title)) + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_new_price))

                        + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_old_price)) + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_product_image))

                        + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_size_name)) + "===" + c.getString(c.getColumnIndex(DataBase_MyCardt.Key_color_code))+ "===" +
                        c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_time)));
                Addtocartdatalist_modal cartdatalist_modal = new Addtocartdatalist_modal();

                cartdatalist_modal.setTitle(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_title)));
                cartdatalist_modal.setSize(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_size_name)));
                cartdatalist_modal.setSizeId(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_size_id)));
                cartdatalist_modal.setColorId(c.getString(c.getColumnIndex(DataBase_MyCardt.Key_color_id)));
                cartdatalist_modal.setProduct_image(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_product_image)));
                cartdatalist_modal.setOld_price(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_old_price)));
                cartdatalist_modal.setColor(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_color_name)));
                cartdatalist_modal.setId(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_id)));

                cartdatalist_modal.setNew_price(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_new_price)));
                cartdatalist_modal.setColorCode(c.getString(c.getColumnIndex(DataBase_MyCardt.Key_color_code)));
                cartdatalist_modal.setTime(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_time)));
                cartdatalist_modal.setSizeType(c.getString(c.getColumnIndex(DataBase_MyCardt.KEY_sizeType)));
                cartdatalist_modal.setQty(c.getInt(c.getColumnIndex(DataBase_MyCardt.Key_qty)));

                addtocartdatalist_modal.add(cartdatalist_modal);

            } while (c.moveToNext());
        }
        return addtocartdatalist_modal;
    }

    /**
     * Counts rows by running a full select and calling getCount. The cursor is closed before the
     * count is returned.
     */
    public int getProfilesCount() {
        String countQuery = "SELECT  * FROM " + DataBase_MyCardt.TABLE_Product_cartlist;
        Cursor cursor = DataBase_MyCardt.db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * A non-static inner class, so each instance is tied to a DataBase_MyCardt instance, which
     * getInstance supplies.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // With AUTOINCREMENT, data values only increase and are never reused after deletes.
            // Every other column, including qty and time, is TEXT.
            String save_data = "CREATE TABLE IF NOT EXISTS " + TABLE_Product_cartlist + " ( " +KEY_data+ " INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 ,"  + KEY_id + " TEXT," + KEY_title + " TEXT, " + KEY_new_price + " TEXT, " + KEY_old_price + " TEXT, " + KEY_product_image + " TEXT, " + KEY_size_name + " TEXT, " + KEY_size_id + " TEXT, "
                    + KEY_color_name + " TEXT, " + Key_color_code + " TEXT, " + Key_color_id + " TEXT, " + Key_qty + " TEXT, " + KEY_time + " TEXT, " + KEY_sizeType + " TEXT)";
            db.execSQL(save_data);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // An upgrade throws away all cart rows and then rebuilds the same schema as onCreate,
            // so any column change must be made in both CREATE statements.
            db.execSQL("DROP TABLE " + TABLE_Product_cartlist);
            String save_data = "CREATE TABLE IF NOT EXISTS " + TABLE_Product_cartlist + " ( " +KEY_data+ " INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0, "  + KEY_id + " TEXT," + KEY_title + " TEXT, " + KEY_new_price + " TEXT, " + KEY_old_price + " TEXT, " + KEY_product_image + " TEXT, " + KEY_size_name + " TEXT, " + KEY_size_id + " TEXT, "
                    + KEY_color_name + " TEXT, " + Key_color_code + " TEXT, " + Key_color_id + " TEXT, "  + Key_qty + " TEXT, " + KEY_time + " TEXT, " + KEY_sizeType + " TEXT)";
            db.execSQL(save_data);

        }


    }


}
