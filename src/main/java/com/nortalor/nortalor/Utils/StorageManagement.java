/*
 * SQLite helper for the MyKitchenManager database, which has two tables: CartItems, one row per
 * item added to the cart, and TempUser, the stored user. SQLiteOpenHelper calls onCreate the first
 * time the database is opened and onUpgrade when DATABASE_VERSION rises. Cart methods find rows by
 * the menu_id text column. createTempUser empties TempUser before inserting, so each call replaces
 * the stored user. Cursors from getMenuItem, getAllItems and getTempUser stay open until the
 * caller closes them.
 */
package com.nortalor.nortalor.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StorageManagement extends SQLiteOpenHelper{

    Context ctx;

    /**
     * Column names for TempUser. KEY_ID and COLUMN_ID are both _id.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_SOURCEID = "srcid";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_EMAIL = "usereml";
    public static final String KEY_NAME = "fullname";

    private static final String TABLE_NAME = "CartItems";

    public static final String DATABASE_NAME = "MyKitchenManager";
    /**
     * Raising this runs onUpgrade, which wipes the cart and the stored user.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_TEMPUSER = "TempUser";

    /**
     * Column names for the CartItems table.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MENU_ID = "menu_id";
    public static final String COLUMN_MENU_NAME = "name";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_ITEM_POSITION = "position";
    public static final String COLUMN_QUANTITY = "quantity";


    public StorageManagement(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // INTEGER PRIMARY KEY makes _id the rowid, so SQLite assigns it on insert. Every other
        // column has TEXT affinity, so the ints stored there read back as strings, for example
        // quantity 2 as "2".
        String CREATE_CART_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID +
                " INTEGER PRIMARY KEY, "+ COLUMN_MENU_ID + " TEXT, "+ COLUMN_MENU_NAME + " TEXT, "+ COLUMN_PRICE+ " TEXT, "+ COLUMN_ITEM_POSITION+ " TEXT, "+COLUMN_QUANTITY
                +" TEXT)";

        db.execSQL(CREATE_CART_TABLE);
        String CREATE_TEMPUSER_TABLE = "CREATE TABLE " + TABLE_TEMPUSER + "(" + KEY_ID +
                " INTEGER PRIMARY KEY,"+ KEY_NAME + " TEXT,"+ KEY_EMAIL+ " TEXT,"+ KEY_SOURCE+ " TEXT,"+ KEY_PHONE+ " TEXT,"+ KEY_SOURCEID
                +" TEXT)";
        db.execSQL(CREATE_TEMPUSER_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Both tables are dropped, since onCreate creates both again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPUSER);
        onCreate(db);
    }

    /**
     * menu_id has no unique constraint, so inserting an id already in the cart adds a second row.
     * updateMenuItem and deleteMenuItem then act on both rows, because they match on menu_id.
     */
    public boolean insertMenuItem(String name, String menuId,
                                  String price, int quantity,int position )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_MENU_NAME, name);
        contentValues.put(COLUMN_MENU_ID, menuId);
        contentValues.put(COLUMN_PRICE, price);
        contentValues.put(COLUMN_QUANTITY, quantity);
        contentValues.put(COLUMN_ITEM_POSITION, position);

        db.insert(TABLE_NAME, null, contentValues);
        return true;
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long, and the cast assumes the cart has no more than
        // Integer.MAX_VALUE rows.
        return (int)DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    /**
     * Changes price and quantity on every row with that menu_id. If no row matches, nothing
     * changes, and the method still returns true.
     */
    public boolean updateMenuItem (String id, String price, int quantity)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_PRICE, price);
        contentValues.put(COLUMN_QUANTITY, quantity);
        db.update(TABLE_NAME, contentValues, COLUMN_MENU_ID+" = ? ", new String[] { id } );
        return true;
    }

    /**
     * Returns how many rows were removed; the result is 0 when the menu id is not in the cart.
     */
    public Integer deleteMenuItem (String menuId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME,
                COLUMN_MENU_ID+" = ? ",
                new String[] { menuId });
    }

    /**
     * The int is turned into text for the comparison, so id 42 matches a menu_id stored as "42"
     * but not one stored as "042".
     */
    public Cursor getMenuItem(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        return db.rawQuery( "SELECT * FROM "+TABLE_NAME+" WHERE menu_id=?", new String[] { Integer.toString(id) } );
    }

    public Cursor getAllItems()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM "+TABLE_NAME, null );
    }

    /**
     * Removes every cart row but keeps the table.
     */
    public void deleteCart(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_NAME);
    }

    /**
     * execSQL throws on failure instead of returning a status, so this method returns true
     * whenever it returns at all.
     */
    public boolean ClearTempUser()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_TEMPUSER);
        return true;
    }

    /**
     * Clearing first means the new row replaces any earlier user rather than adding a second one.
     */
    public boolean createTempUser(String name,String email, String source, String sourceId, String phone){
        if(ClearTempUser())
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_NAME, name);
            contentValues.put(KEY_EMAIL, email );
            contentValues.put(KEY_SOURCE, source  );
            contentValues.put(KEY_SOURCEID, sourceId);
            contentValues.put(KEY_PHONE, phone  );
            db.insert(TABLE_TEMPUSER, null, contentValues);
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * The cursor comes back positioned on the first row. If TempUser is empty, moveToFirst returns
     * false and reading a column throws, so callers should check getCount first.
     */
    public Cursor getTempUser() {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor nCursor= db.query(TABLE_TEMPUSER, new String[]{KEY_ID,
                        KEY_NAME,KEY_EMAIL,KEY_SOURCE,KEY_SOURCEID,KEY_PHONE}, null, null,
                null, null, null);
        if(nCursor != null) {
            nCursor.moveToFirst();
        }
        return nCursor;
    }

    /**
     * Starts at "0", which is the result when TempUser has no rows.
     */
    public String getTempUserID(){
        String usrid="0";

        String selectQuery = "SELECT  "+KEY_SOURCEID+" FROM "+TABLE_TEMPUSER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        // The loop keeps overwriting usrid, so the srcid of the last row read is returned. With
        // one row whose srcid is "17", the method returns "17".
        if (cursor.moveToFirst()) {
            do {
                // getString gives null when srcid was stored as null, and that null replaces the
                // "0" default.
                usrid=cursor.getString(cursor.getColumnIndex(KEY_SOURCEID));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return usrid;
    }


}
