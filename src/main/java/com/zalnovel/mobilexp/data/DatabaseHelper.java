/*
 * Stores the app's local data in one SQLite database with six tables: reservation and offer items,
 * coupons, saved coupons, schedule entries, a user address and saved business locations. Callers
 * pass either maps whose keys match the column names or model objects (BusinessLocation,
 * UserAddress), and reads return the same shapes. Most public methods open the database through
 * the helper, run one statement and close it, so no connection is held between calls. Several
 * readers take columns by position, so they depend on the column order written in onCreate; the
 * others look columns up by name.
 */
package com.zalnovel.mobilexp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.UserAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * One SQLiteOpenHelper for the whole database. Every table created here shares KEY_ID ("savedid")
 * as its autoincrement primary key, and the map-returning readers expose that key under "savedid".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 8;
    // Database Name
    private static final String DATABASE_NAME = "ilikeitinmobiledatabase";
    // Table names
    private static final String TABLE_RESERVATION_OFFER = "tablereservationandofferChanged";
    private static final String TABLE_SAVED_LOCATION = "SavedLocation";
    private static final String TABLE_COUPON = "coupons";
    private static final String TABLE_COUPON_SAVED = "couponssaved";
    private static final String TABLE_SCHEDULE = "schedule";
    public static final String USER_TABLE_ADDRESS = "address";


    // Reservation and offer table column names
    public static final String KEY_ID = "savedid";
    public static final String KEY_ITEMDATE = "itemdate";
    public static final String KEY_TABLERESERVATIONID = "tablereservationid";
    public static final String KEY_ITEMID = "itemid";
    public static final String KEY_ITEMIMAGE = "itemimage";
    public static final String KEY_ITEMTYPE = "type";
    public static final String KEY_ITEMNAME = "itemname";
    public static final String KEY_END_DATE = "end_date";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_NEW_PRICE = "new_price";
    public static final String KEY_DESCRIPTION = "description";


    /**
     * Public string constants that no method in this class reads.
     */
    public static final String ITEMTYPE1 = "localoffer";
    public static final String ITEMTYPE2 = "tablereservation";

    /**
     * Column names of the saved location table. The text column "id" is separate from the savedid
     * primary key; removeExperience and checkExperienceInList match on it. Methods with a
     * parameter named id shadow this field.
     */
    public static final String id = "id";
    public static final String desc = "desc";
    public static final String address = "address";
    public static final String tag = "tag";
    public static final String description = "description";
    public static final String notify_distance = "notify_distance";
    public static final String name = "name";
    public static final String has_room_services = "has_room_services";
    public static final String image_2 = "image_2";
    public static final String venue_id = "venue_id";
    public static final String image_1 = "image_1";
    public static final String longitude = "longitude";
    public static final String latitude = "latitude";
    public static final String has_reservations = "has_reservations";
    public static final String has_recommended_experiences = "has_recommended_experiences";
    /**
     * Declared INTEGER with default 0 and written as 0 or 1 through convertBoolToInt.
     */
    public static final String isCurrentLocation = "isCurrentLocation";


    /**
     * Column names of the coupon table; addCoupon and getAllCoupons use the same strings as map
     * keys.
     */
    public static final String couponName = "cname";
    public static final String couponDate = "cdate";
    public static final String couponDesc = "cdesc";
    public static final String couponId = "couponid";
    public static final String couponImage = "couponimage";
    /**
     * Holds the column name "couponpercentage". addCoupon fills it from the map key
     * "couponpercentage", and getAllCoupons returns it under that key.
     */
    public static final String couponSavedDate = "couponpercentage";

    /**
     * Column names of the saved coupon table. saved_id is a text column "id", separate from
     * savedid, and getClickedSavedCoupons looks rows up by it.
     */
    public static final String saved_campaignuid = "campaignuid";
    public static final String saved_id = "id";
    public static final String saved_campaign = "campaign";
    public static final String saved_coupon_code = "coupon_code";
    public static final String saved_campaign_name = "campaign_name";
    public static final String saved_coupon_name = "coupon_name";
    public static final String saved_description = "description";
    public static final String saved_terms = "terms";
    public static final String saved_category = "category";
    public static final String saved_total = "total";
    public static final String saved_discount_type = "discount_type";
    public static final String saved_discount = "discount";
    public static final String saved_start_date = "start_date";
    public static final String saved_end_date = "end_date";
    public static final String saved_max_use_amount = "max_use_amount";
    public static final String saved_total_coupon_available = "total_coupon_available";
    public static final String saved_barcode = "barcode";
    public static final String saved_barcode_type = "barcode_type";
    public static final String saved_amount_currency = "amount_currency";
    public static final String saved_image = "image";
    public static final String saved_user_id = "user_id";
    public static final String saved_status = "status";
    public static final String saved_date_added = "date_added";
    public static final String saved_last_modified = "last_modified";
    public static final String saved_type = "type";
    /**
     * getClickedSavedCoupons splits this column on commas into the coupon's image list; image_2
     * and image_3 are written but not read back there.
     */
    public static final String saved_image_1 = "image_1";
    public static final String saved_image_2 = "image_2";
    public static final String saved_image_3 = "image_3";
    public static final String saved_lat = "lat";
    public static final String saved_lng = "lng";
    public static final String saved_distance = "distance";


    /**
     * Column names of the schedule table, all TEXT. getSchedule reads them by position in the
     * order onCreate declares them.
     */
    public static final String sch_name = "sch_name";
    public static final String sch_date = "sch_date";
    public static final String sch_time = "sch_time";
    public static final String sch_type = "sch_type";
    public static final String sch_detail = "sch_detail";
    public static final String sch_total = "sch_total";
    public static final String sch_itemCount = "sch_itemCount";
    public static final String sch_shipping = "sch_shipping";


    // Address table column names
    public static final String userAddress1 = "address1";
    public static final String userAddress2 = "address2";
    public static final String userCity = "city";
    public static final String userState = "state";
    public static final String userCountry = "country";
    public static final String userZipCode = "zipCode";
    public static final String userPhoneNumber = "phoneNumber";
    /**
     * Declared in onCreate for new databases and also added by onUpgrade for databases below
     * version 8. In upgraded databases they sit after the other columns, so getAddress reads them
     * by name.
     */
    public static final String firstName = "firstName";
    public static final String lastName = "lastName";



    /**
     * Does not open the database. SQLiteOpenHelper creates or upgrades it on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes positions 0 to 9: savedid, itemdate, itemid, itemimage,
        // type, itemname, end_date, distance, new_price, tablereservationid. get, getByItemId,
        // getAll and getAlarm read by these positions; for example, position 4 is type and 9 is
        // tablereservationid. Inserting a column in the middle would shift every later position
        // those methods read.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RESERVATION_OFFER + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + KEY_ITEMDATE
                + " TEXT, " + KEY_ITEMID + " TEXT, " + KEY_ITEMIMAGE
                + " TEXT, " + KEY_ITEMTYPE
                + " TEXT, " + KEY_ITEMNAME
                + " TEXT," + KEY_END_DATE
                + " TEXT,  " + KEY_DISTANCE + " TEXT," + KEY_NEW_PRICE
                + " TEXT, " + KEY_TABLERESERVATIONID + " TEXT)";

        // Positions 0 to 6 are savedid, cdate, couponimage, cdesc, couponpercentage, cname,
        // couponid; getAllCoupons reads them by index in exactly this order.
        String CREATE_COUPON_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COUPON + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + couponDate
                + " TEXT, " + couponImage + " TEXT, " + couponDesc
                + " TEXT, " + couponSavedDate
                + " TEXT, " + couponName
                + " TEXT," + couponId
                + " TEXT)";

        // Every column, including lat, lng and distance, is TEXT. getClickedSavedCoupons reads
        // this table by column name, so the order here does not affect it.
        String CREATE_COUPON_SAVED_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COUPON_SAVED + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + saved_campaignuid
                + " TEXT, " + saved_id + " TEXT, " + saved_campaign
                + " TEXT, " + saved_coupon_code
                + " TEXT, " + saved_campaign_name
                + " TEXT, " + saved_coupon_name
                + " TEXT, " + saved_description
                + " TEXT, " + saved_terms
                + " TEXT, " + saved_category
                + " TEXT, " + saved_total
                + " TEXT, " + saved_discount_type
                + " TEXT, " + saved_discount
                + " TEXT, " + saved_start_date
                + " TEXT, " + saved_end_date
                + " TEXT, " + saved_max_use_amount
                + " TEXT, " + saved_total_coupon_available
                + " TEXT, " + saved_barcode
                + " TEXT, " + saved_barcode_type
                + " TEXT, " + saved_amount_currency
                + " TEXT, " + saved_image
                + " TEXT, " + saved_user_id
                + " TEXT, " + saved_status
                + " TEXT, " + saved_date_added
                + " TEXT, " + saved_last_modified
                + " TEXT, " + saved_type
                + " TEXT, " + saved_image_1
                + " TEXT, " + saved_image_2
                + " TEXT, " + saved_image_3
                + " TEXT, " + saved_lat
                + " TEXT, " + saved_lng
                + " TEXT," + saved_distance

                + " TEXT)";

        // Positions 0 to 8 are savedid, sch_name, sch_date, sch_time, sch_type, sch_detail,
        // sch_total, sch_itemCount, sch_shipping, as getSchedule reads them.
        String CREATE_SCHEDULE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SCHEDULE + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + sch_name
                + " TEXT, " + sch_date + " TEXT, " + sch_time
                + " TEXT, " + sch_type
                + " TEXT, " + sch_detail
                + " TEXT, " + sch_total
                + " TEXT, " + sch_itemCount
                + " TEXT, " + sch_shipping + " TEXT)";

        // Each addAddress call adds a row here; getAddress reads only the first row the query
        // returns.
        String CREATE_SHIPPING_TABLE = "CREATE TABLE IF NOT EXISTS " + USER_TABLE_ADDRESS + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + firstName
                + " TEXT, " + lastName + " TEXT, " + userAddress1
                + " TEXT, " + userAddress2
                + " TEXT, " + userCity
                + " TEXT, " + userCountry
                + " TEXT, " + userState
                + " TEXT," + userZipCode
                + " TEXT," + userPhoneNumber + " TEXT)";

        // isCurrentLocation falls back to 0 when an insert leaves it out. addExperience sets it on
        // every insert.
        String CREATE_SAVED_LOCATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SAVED_LOCATION + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + id
                + " TEXT, " + desc + " TEXT, " + address
                + " TEXT, " + tag
                + " TEXT, " + description
                + " TEXT," + notify_distance
                + " TEXT," + name
                + " TEXT," + has_room_services
                + " TEXT," + image_2
                + " TEXT," + venue_id
                + " TEXT," + image_1
                + " TEXT," + longitude
                + " TEXT," + latitude
                + " TEXT," + has_reservations
                + " TEXT," + has_recommended_experiences
                + " TEXT," + isCurrentLocation
                + " INTEGER DEFAULT 0)";


        // Each statement uses IF NOT EXISTS, so running onCreate against tables that already exist
        // does not fail.
        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_COUPON_TABLE);
        db.execSQL(CREATE_COUPON_SAVED_TABLE);
        db.execSQL(CREATE_SCHEDULE_TABLE);
        db.execSQL(CREATE_SHIPPING_TABLE);
        db.execSQL(CREATE_SAVED_LOCATION_TABLE);

    }

    // Upgrading Database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is below DATABASE_VERSION,
        // so this branch runs on every upgrade. It drops three table names that onCreate does not
        // create.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS tablereservationandoffer");
            db.execSQL("DROP TABLE IF EXISTS experience");
            db.execSQL("DROP TABLE IF EXISTS experience2");
        }
        // A database created at version 8 already has these columns from onCreate and never
        // reaches this branch, which is what keeps ADD COLUMN from failing on a duplicate. For
        // example, an upgrade from 7 to 8 runs both ALTERs, and each appends its column at the end
        // of the table.
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE address ADD COLUMN firstName TEXT;");
            db.execSQL("ALTER TABLE address ADD COLUMN lastName TEXT;");
        }
    }


    // Adding new reservation or offer item
    public void add(Map<String, String> user) {
        // Each writer opens the database and closes it when done; the helper opens a new
        // connection on the next call.
        SQLiteDatabase db = this.getWritableDatabase();

        // The map keys match the column names. A key missing from the map gives null, which is
        // stored as NULL.
        ContentValues values = new ContentValues();
        values.put(KEY_ITEMDATE, user.get("itemdate"));
        values.put(KEY_ITEMID, user.get("itemid"));
        values.put(KEY_ITEMIMAGE, user.get("itemimage"));
        values.put(KEY_ITEMTYPE, user.get("type"));
        values.put(KEY_ITEMNAME, user.get("itemname"));
        values.put(KEY_END_DATE, user.get("end_date"));
        values.put(KEY_DISTANCE, user.get("distance"));
        values.put(KEY_NEW_PRICE, user.get("new_price"));
        values.put(KEY_TABLERESERVATIONID, user.get("tablereservationid"));

        // Inserting Row
        db.insert(TABLE_RESERVATION_OFFER, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Each call inserts one more row with no check for an existing couponid, so saving the same
     * coupon twice gives two rows; removeCoupon deletes all rows with that couponid.
     */
    public void addCoupon(Map<String, String> coupon) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(couponName, coupon.get("cname"));
        values.put(couponDate, coupon.get("cdate"));
        values.put(couponDesc, coupon.get("cdesc"));
        values.put(couponId, coupon.get("couponid"));
        values.put(couponImage, coupon.get("couponimage"));
        values.put(couponSavedDate, coupon.get("couponpercentage"));

        // Inserting Row
        db.insert(TABLE_COUPON, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Copies 31 keys into 31 columns, with no duplicate check. If two rows share an id,
     * getClickedSavedCoupons returns the last one its cursor yields.
     */
    public void addSavedCoupon(Map<String, String> coupon) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(saved_campaignuid, coupon.get("campaignuid"));
        values.put(saved_id, coupon.get("id"));
        values.put(saved_campaign, coupon.get("campaign"));
        values.put(saved_coupon_code, coupon.get("coupon_code"));
        values.put(saved_campaign_name, coupon.get("campaign_name"));
        values.put(saved_coupon_name, coupon.get("coupon_name"));
        values.put(saved_description, coupon.get("description"));
        values.put(saved_terms, coupon.get("terms"));
        values.put(saved_category, coupon.get("category"));
        values.put(saved_total, coupon.get("total"));
        values.put(saved_discount_type, coupon.get("discount_type"));
        values.put(saved_discount, coupon.get("discount"));
        values.put(saved_start_date, coupon.get("start_date"));
        values.put(saved_end_date, coupon.get("end_date"));
        values.put(saved_max_use_amount, coupon.get("max_use_amount"));
        values.put(saved_total_coupon_available, coupon.get("total_coupon_available"));
        values.put(saved_barcode, coupon.get("barcode"));
        values.put(saved_barcode_type, coupon.get("barcode_type"));
        values.put(saved_amount_currency, coupon.get("amount_currency"));
        values.put(saved_image, coupon.get("image"));
        values.put(saved_user_id, coupon.get("user_id"));
        values.put(saved_status, coupon.get("status"));
        values.put(saved_date_added, coupon.get("date_added"));
        values.put(saved_last_modified, coupon.get("last_modified"));
        values.put(saved_type, coupon.get("type"));
        values.put(saved_image_1, coupon.get("image_1"));
        values.put(saved_image_2, coupon.get("image_2"));
        values.put(saved_image_3, coupon.get("image_3"));
        values.put(saved_lat, coupon.get("lat"));
        values.put(saved_lng, coupon.get("lng"));
        values.put(saved_distance, coupon.get("distance"));

        // Inserting Row
        db.insert(TABLE_COUPON_SAVED, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Builds the row from the BusinessLocation getters and inserts it without a duplicate check;
     * checkExperienceInList reports whether a row with a given id is already stored.
     */
    public void addExperience(BusinessLocation experience) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(id, experience.getId());
        values.put(desc, experience.getDesc());
        values.put(address, experience.getAddress());
        values.put(tag, experience.getTag());
        values.put(description, experience.getDescription());
        values.put(notify_distance, experience.getNotify_distance());
        values.put(has_room_services, experience.getHas_room_services());
        values.put(name, experience.getName());
        values.put(image_2, experience.getImage_2());
        values.put(venue_id, experience.getVenue_id());
        values.put(image_1, experience.getImage_1());
        values.put(longitude, experience.getLongitude());
        values.put(latitude, experience.getLatitude());
        // Stored as text, so a value of 1 becomes "1"; getExperience turns it back into an int
        // with Integer.parseInt.
        values.put(has_reservations, String.valueOf(experience.getHas_reservations()));
        values.put(has_recommended_experiences, experience.getHas_recommended_experiences());
        // Stores the boolean as 1 or 0 in the INTEGER column.
        values.put(isCurrentLocation, convertBoolToInt(experience.isCurrentLocation()));

        // Inserting Row
        db.insert(TABLE_SAVED_LOCATION, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Map keys match the schedule column names; absent keys become NULL columns.
     */
    public void addSchedule(Map<String, String> schedule) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(sch_name, schedule.get("sch_name"));
        values.put(sch_date, schedule.get("sch_date"));
        values.put(sch_time, schedule.get("sch_time"));
        values.put(sch_type, schedule.get("sch_type"));
        values.put(sch_detail, schedule.get("sch_detail"));
        values.put(sch_total, schedule.get("sch_total"));
        values.put(sch_itemCount, schedule.get("sch_itemCount"));
        values.put(sch_shipping, schedule.get("sch_shipping"));

        // Inserting Row
        db.insert(TABLE_SCHEDULE, null, values);
        db.close(); // Closing database connection
    }

    // Track data is not persisted
    public void saveTrackData(Map<String, String> trackdata) {
    }

    // Getting single item by saved id
    public HashMap<String, String> get(String id) {

        // Matches on the savedid primary key, so at most one row can match. If none matches, the
        // method returns null.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RESERVATION_OFFER, new String[]{KEY_ID,
                        KEY_ITEMDATE, KEY_ITEMID, KEY_ITEMIMAGE, KEY_ITEMTYPE, KEY_ITEMNAME, KEY_END_DATE, KEY_DISTANCE, KEY_NEW_PRICE, KEY_TABLERESERVATIONID}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // A positive count means the row exists; the map is then filled by position from the
        // onCreate column order.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            HashMap<String, String> user = new HashMap<String, String>();
            user.put("savedid", cursor.getString(0));
            user.put("itemdate", cursor.getString(1));
            user.put("itemid", cursor.getString(2));
            user.put("itemimage", cursor.getString(3));
            user.put("type", cursor.getString(4));
            user.put("itemname", cursor.getString(5));
            user.put("end_date", cursor.getString(6));
            user.put("distance", cursor.getString(7));
            user.put("new_price", cursor.getString(8));
            user.put("tablereservationid", cursor.getString(9));
            // return item
            return user;
        }
        db.close();
        return null;
    }

    // Getting single item by item id
    public HashMap<String, String> getByItemId(String id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RESERVATION_OFFER, new String[]{KEY_ID,
                        KEY_ITEMDATE, KEY_ITEMID, KEY_ITEMIMAGE, KEY_ITEMTYPE, KEY_ITEMNAME, KEY_END_DATE, KEY_DISTANCE, KEY_NEW_PRICE, KEY_TABLERESERVATIONID}, KEY_ITEMID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // The map is created before the check, so when no row has this itemid the caller gets an
        // empty map rather than null (unlike get). When several rows share the itemid, only the
        // first in cursor order is returned.
        HashMap<String, String> user = new HashMap<String, String>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            user.put("savedid", cursor.getString(0));
            user.put("itemdate", cursor.getString(1));
            user.put("itemid", cursor.getString(2));
            user.put("itemimage", cursor.getString(3));
            user.put("type", cursor.getString(4));
            user.put("itemname", cursor.getString(5));
            user.put("end_date", cursor.getString(6));
            user.put("distance", cursor.getString(7));
            user.put("new_price", cursor.getString(8));
            user.put("tablereservationid", cursor.getString(9));
            // return item
            return user;
        }
        db.close();
        return user;
    }

    // Checks whether an item with the given item id is stored
    public boolean existsID(String id) {

        // Matches on itemid, not savedid, and returns true for one or more matching rows.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RESERVATION_OFFER, new String[]{KEY_ID,
                        KEY_ITEMDATE, KEY_ITEMID, KEY_ITEMIMAGE, KEY_ITEMTYPE, KEY_ITEMNAME, KEY_END_DATE, KEY_DISTANCE, KEY_NEW_PRICE, KEY_TABLERESERVATIONID}, KEY_ITEMID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        }
        db.close();
        return false;
    }

    public Coupons getClickedSavedCoupons(String id) {

        // The "id" in this query is the saved_id text column, not the savedid primary key.
        final String selectQuery = "select  * from " + TABLE_COUPON_SAVED + " where  " + saved_id + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        Coupons coupon = null;
        // Each matching row replaces coupon, so the result is the last matching row. The method
        // returns null when no row matches.
        if (cursor.moveToFirst()) {
            do {
                coupon = new Coupons();

                coupon.setCampaignuid(cursor.getString(cursor.getColumnIndex(saved_campaignuid)));
                coupon.setId(cursor.getString(cursor.getColumnIndex(saved_id)));
                coupon.setCampaign(cursor.getString(cursor.getColumnIndex(saved_campaign)));
                coupon.setCoupon_code(cursor.getString(cursor.getColumnIndex(saved_coupon_code)));
                coupon.setCampaign_name(cursor.getString(cursor.getColumnIndex(saved_campaign_name)));
                coupon.setCoupon_name(cursor.getString(cursor.getColumnIndex(saved_coupon_name)));
                coupon.setDescription(cursor.getString(cursor.getColumnIndex(saved_description)));
                coupon.setTerms(cursor.getString(cursor.getColumnIndex(saved_terms)));
                coupon.setCategory(cursor.getString(cursor.getColumnIndex(saved_category)));
                coupon.setTotal(cursor.getString(cursor.getColumnIndex(saved_total)));
                coupon.setDiscount_type(cursor.getString(cursor.getColumnIndex(saved_discount_type)));
                coupon.setDiscount(cursor.getString(cursor.getColumnIndex(saved_discount)));
                coupon.setStart_date(cursor.getString(cursor.getColumnIndex(saved_start_date)));
                coupon.setEnd_date(cursor.getString(cursor.getColumnIndex(saved_end_date)));
                coupon.setMax_use_amount(cursor.getString(cursor.getColumnIndex(saved_max_use_amount)));
                coupon.setTotal_coupon_available(cursor.getString(cursor.getColumnIndex(saved_total_coupon_available)));
                coupon.setBarcode(cursor.getString(cursor.getColumnIndex(saved_barcode)));
                coupon.setBarcode_type(cursor.getString(cursor.getColumnIndex(saved_barcode_type)));
                coupon.setAmount_currency(cursor.getString(cursor.getColumnIndex(saved_amount_currency)));
                coupon.setImage(cursor.getString(cursor.getColumnIndex(saved_image)));
                coupon.setUser_id(cursor.getString(cursor.getColumnIndex(saved_user_id)));
                coupon.setStatus(cursor.getString(cursor.getColumnIndex(saved_status)));
                coupon.setDate_added(cursor.getString(cursor.getColumnIndex(saved_date_added)));
                coupon.setLast_modified(cursor.getString(cursor.getColumnIndex(saved_last_modified)));
                coupon.setType(cursor.getString(cursor.getColumnIndex(saved_type)));
                coupon.setLat(cursor.getString(cursor.getColumnIndex(saved_lat)));
                coupon.setLng(cursor.getString(cursor.getColumnIndex(saved_lng)));
                coupon.setDistance(cursor.getString(cursor.getColumnIndex(saved_distance)));

                // image_1 holds a comma separated list of image URLs
                String images = cursor.getString(cursor.getColumnIndex(saved_image_1));
                // StringTokenizer splits on commas and skips empty tokens, and each token is
                // trimmed. For example, "a.jpg, b.jpg,,c.jpg" gives [a.jpg, b.jpg, c.jpg].
                StringTokenizer st2 = new StringTokenizer(images, ",");

                ArrayList<String> imageURL = new ArrayList<>();
                while (st2.hasMoreTokens()) {
                    imageURL.add(st2.nextToken().trim());
                }

                coupon.setImages(imageURL);

            } while (cursor.moveToNext());
        }
        db.close();
        // return coupon
        return coupon;
    }

    // Getting all items
    public List<HashMap<String, String>> getAll() {
        // Returns every row of the reservation and offer table in cursor order, or an empty list
        // when the table is empty. Columns are read by their onCreate positions.
        List<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
        // Select All Query
        String selectQuery = "select  * from " + TABLE_RESERVATION_OFFER;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("savedid", cursor.getString(0));
                user.put("itemdate", cursor.getString(1));
                user.put("itemid", cursor.getString(2));
                user.put("itemimage", cursor.getString(3));
                user.put("type", cursor.getString(4));
                user.put("itemname", cursor.getString(5));
                user.put("end_date", cursor.getString(6));
                user.put("distance", cursor.getString(7));
                user.put("new_price", cursor.getString(8));
                user.put("tablereservationid", cursor.getString(9));
                // Adding item to list
                userList.add(user);
            } while (cursor.moveToNext());
        }
        db.close();
        // return item list
        return userList;
    }


    public List<HashMap<String, String>> getAllCoupons() {
        // Returns every stored coupon as a map keyed by column name, or an empty list when there
        // are none. Values are read by position using the order in CREATE_COUPON_TABLE.
        List<HashMap<String, String>> couponsList = new ArrayList<HashMap<String, String>>();
        // Select All Query
        String selectQuery = "select  * from " + TABLE_COUPON;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> coupon = new HashMap<String, String>();
                coupon.put("savedid", cursor.getString(0));
                coupon.put("cdate", cursor.getString(1));
                coupon.put("couponimage", cursor.getString(2));
                coupon.put("cdesc", cursor.getString(3));
                coupon.put("couponpercentage", cursor.getString(4));
                coupon.put("cname", cursor.getString(5));
                coupon.put("couponid", cursor.getString(6));
                // Adding coupon to list
                couponsList.add(coupon);
            } while (cursor.moveToNext());
        }
        db.close();
        // return coupon list
        return couponsList;
    }

    // Updating single item by saved id
    public void update(Map<String, String> user, String id) {
        // Rewrites all nine data columns of the row with this savedid; keys absent from the map
        // overwrite those columns with NULL. No row changes when the id matches nothing.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ITEMDATE, user.get("itemdate"));
        values.put(KEY_ITEMID, user.get("itemid"));
        values.put(KEY_ITEMIMAGE, user.get("itemimage"));
        values.put(KEY_ITEMTYPE, user.get("type"));
        values.put(KEY_ITEMNAME, user.get("itemname"));
        values.put(KEY_END_DATE, user.get("end_date"));
        values.put(KEY_DISTANCE, user.get("distance"));
        values.put(KEY_NEW_PRICE, user.get("new_price"));
        values.put(KEY_TABLERESERVATIONID, user.get("tablereservationid"));

        // updating row
        db.update(TABLE_RESERVATION_OFFER, values, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    // Updating single item by item id
    public void updateByItemID(Map<String, String> user, String id) {
        // Matches on itemid, so every row with that itemid is rewritten. If the map carries a
        // different itemid, the rows take that new value.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ITEMDATE, user.get("itemdate"));
        values.put(KEY_ITEMID, user.get("itemid"));
        values.put(KEY_ITEMIMAGE, user.get("itemimage"));
        values.put(KEY_ITEMTYPE, user.get("type"));
        values.put(KEY_ITEMNAME, user.get("itemname"));
        values.put(KEY_END_DATE, user.get("end_date"));
        values.put(KEY_DISTANCE, user.get("distance"));
        values.put(KEY_NEW_PRICE, user.get("new_price"));
        values.put(KEY_TABLERESERVATIONID, user.get("tablereservationid"));

        // updating row
        db.update(TABLE_RESERVATION_OFFER, values, KEY_ITEMID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    // Delete single item
    public void delete(String id) {
        // Deletes by savedid through a bound argument. An id that matches nothing leaves the table
        // unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_RESERVATION_OFFER + " where  " + KEY_ID + " = ?", new Object[]{String.valueOf(id)});
        db.close();
    }

    public void removeCoupon(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by the couponid column, not savedid, so every row saved with that couponid goes.
        db.execSQL("DELETE FROM " + TABLE_COUPON + " where  " + couponId + " = ?", new Object[]{String.valueOf(id)});
        db.close();
    }

    public void removeExperience(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The parameter id shadows the static column-name field, so DatabaseHelper.id is needed to
        // get the column name "id". Plain id would splice the argument value into the SQL as a
        // column name.
        db.execSQL("DELETE FROM " + TABLE_SAVED_LOCATION + " where  " + DatabaseHelper.id + " = ?", new Object[]{String.valueOf(id)});
        db.close();
    }

    // Getting item count
    public int getCount() {
        // Counts rows by fetching the whole table and reading the cursor's row count.
        String countQuery = "select * from " + TABLE_RESERVATION_OFFER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return count;
    }

    // Getting saved location count
    public int getCountExperience() {
        // Same full-table count as getCount, for the saved location table.
        String countQuery = "select * from " + TABLE_SAVED_LOCATION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return count;
    }

    // Delete all items
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row of the reservation and offer table only; other
        // tables are left as they are.
        db.delete(TABLE_RESERVATION_OFFER, null, null);
        db.close();
    }

    /**
     * Looks up the first row whose itemdate text equals the argument exactly, so the caller's
     * string must have the same format as the stored one. It returns only positions 0, 1, 2, 4, 5
     * and 9; itemimage, end_date, distance and new_price are not included. The method returns null
     * when nothing matches.
     */
    public HashMap<String, String> getAlarm(String itemdate) {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select * from " + TABLE_RESERVATION_OFFER + " where " + KEY_ITEMDATE + " = ?";
        // Prints the query template with its placeholder, not the bound itemdate.
        System.out.println("Alarm query " + query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(itemdate)});
        HashMap<String, String> user = null;

        if (cursor.moveToFirst()) {
            cursor.moveToFirst();

            user = new HashMap<String, String>();
            user.put("savedid", cursor.getString(0));
            user.put("itemdate", cursor.getString(1));
            user.put("itemid", cursor.getString(2));
            user.put("type", cursor.getString(4));
            user.put("itemname", cursor.getString(5));
            user.put("tablereservationid", cursor.getString(9));
        } else {
            db.close();
            return null;
        }

        // return item
        return user;
    }

    // Updating single item by table reservation id
    public void updateTableReservation(Map<String, String> user, String id) {
        // Updates only five columns of the rows whose tablereservationid equals id; itemimage,
        // end_date, distance and new_price keep their stored values. The map's tablereservationid
        // also replaces the matched id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ITEMDATE, user.get("itemdate"));
        values.put(KEY_ITEMID, user.get("itemid"));
        values.put(KEY_ITEMNAME, user.get("itemname"));
        values.put(KEY_ITEMTYPE, user.get("type"));
        values.put(KEY_TABLERESERVATIONID, user.get("tablereservationid"));
        // updating row
        db.update(TABLE_RESERVATION_OFFER, values, KEY_TABLERESERVATIONID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Maps true to 1 and false to 0 for the isCurrentLocation INTEGER column.
     */
    private int convertBoolToInt(boolean val) {
        if (val)
            return 1;
        else
            return 0;
    }

    /**
     * Only 1 maps to true; 0 and any other value, such as 2, give false.
     */
    private boolean convertIntToBool(int val) {
        return val == 1;
    }

    /**
     * Each call adds another address row. getAddress then returns whichever row the query yields
     * first, and deleteAddress clears them all.
     */
    public void addAddress(UserAddress address) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(firstName, address.getFirstName());
        values.put(lastName, address.getLastName());
        values.put(userAddress1, address.getUserAddress1());
        values.put(userAddress2, address.getUserAddress2());
        values.put(userCity, address.getUserCity());
        values.put(userCountry, address.getUserCountry());
        values.put(userState, address.getUserState());
        values.put(userZipCode, address.getUserZipCode());
        values.put(userPhoneNumber, address.getUserPhoneNumber());

        // Inserting Row
        db.insert(USER_TABLE_ADDRESS, null, values);
        db.close(); // Closing database connection
    }

    // Getting the stored address
    public UserAddress getAddress() {
        // Returns a new UserAddress filled from the first address row and marked as existing. On
        // an empty table the cursor has no row, so the first getString throws, the catch prints
        // the trace, and the object comes back with no setter called, including setAddressExist.
        UserAddress userAddress = new UserAddress();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selectQuery = "select  * from address";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The value is not kept. On an empty table this is the call that throws, before
                // any setter runs.
                cursor.getString(cursor.getColumnIndex(KEY_ID));
                // Columns are looked up by name, because on upgraded databases firstName and
                // lastName come after the other columns.
                userAddress.setFirstName(cursor.getString(cursor.getColumnIndex(firstName)));
                userAddress.setLastName(cursor.getString(cursor.getColumnIndex(lastName)));
                userAddress.setUserAddress1(cursor.getString(cursor.getColumnIndex(userAddress1)));
                userAddress.setUserAddress2(cursor.getString(cursor.getColumnIndex(userAddress2)));
                userAddress.setUserCity(cursor.getString(cursor.getColumnIndex(userCity)));
                userAddress.setUserCountry(cursor.getString(cursor.getColumnIndex(userCountry)));
                userAddress.setUserState(cursor.getString(cursor.getColumnIndex(userState)));
                userAddress.setUserZipCode(cursor.getString(cursor.getColumnIndex(userZipCode)));
                userAddress.setUserPhoneNumber(cursor.getString(cursor.getColumnIndex(userPhoneNumber)));
                userAddress.setAddressExist(true);
                cursor.close();
            }
            db.close();
            // return address
            return userAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAddress;
    }

    // Delete all addresses
    public void deleteAddress() {
        // Removes every address row; getAddress then takes the empty-table path.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM address");
        db.close();
    }

    /**
     * Reads every saved location into BusinessLocation objects, looking columns up by name. The
     * catch covers all steps, so an exception partway through stops reading and returns the rows
     * collected up to then; an empty table gives an empty list.
     */
    public List<BusinessLocation> getExperience() {
        List<BusinessLocation> userList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selectQuery = "select  * from " + TABLE_SAVED_LOCATION;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        BusinessLocation experience = new BusinessLocation();
                        experience.setId(cursor.getString(cursor.getColumnIndex(id)));
                        experience.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                        experience.setAddress(cursor.getString(cursor.getColumnIndex(address)));
                        experience.setTag(cursor.getString(cursor.getColumnIndex(tag)));
                        experience.setDescription(cursor.getString(cursor.getColumnIndex(description)));
                        experience.setNotify_distance(cursor.getString(cursor.getColumnIndex(notify_distance)));
                        experience.setName(cursor.getString(cursor.getColumnIndex(name)));
                        experience.setHas_room_services(cursor.getString(cursor.getColumnIndex(has_room_services)));
                        experience.setImage_2(cursor.getString(cursor.getColumnIndex(image_2)));
                        experience.setVenue_id(cursor.getString(cursor.getColumnIndex(venue_id)));
                        experience.setImage_1(cursor.getString(cursor.getColumnIndex(image_1)));
                        experience.setLongitude(cursor.getString(cursor.getColumnIndex(longitude)));
                        experience.setLatitude(cursor.getString(cursor.getColumnIndex(latitude)));
                        // Parses the text written by addExperience back to an int. Text that is
                        // not a number throws NumberFormatException, which ends the loop through
                        // the outer catch.
                        experience.setHas_reservations(Integer.parseInt(cursor.getString(cursor.getColumnIndex(has_reservations))));
                        experience.setHas_recommended_experiences(cursor.getString(cursor.getColumnIndex(has_recommended_experiences)));
                        // The 0 or 1 stored by addExperience becomes false or true.
                        experience.setCurrentLocation(convertIntToBool(cursor.getInt(cursor.getColumnIndex(isCurrentLocation))));

                        userList.add(experience);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Matches the text column "id" against businessId and returns true when one or more rows
     * match.
     */
    public boolean checkExperienceInList(String businessId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_SAVED_LOCATION + " where id=?", new String[]{businessId}, null);
        if (res.getCount() == 0) {
            db.close();
            return false;
        } else {
            db.close();
            return true;
        }
    }

    /**
     * Returns every schedule row as a map keyed by column name, read by position in onCreate's
     * order. An exception returns the rows gathered so far, and an empty table gives an empty
     * list.
     */
    public List<HashMap<String, String>> getSchedule() {
        List<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selectQuery = "select  * from " + TABLE_SCHEDULE;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        HashMap<String, String> schedule = new HashMap<String, String>();
                        schedule.put("savedid", cursor.getString(0));
                        schedule.put("sch_name", cursor.getString(1));
                        schedule.put("sch_date", cursor.getString(2));
                        schedule.put("sch_time", cursor.getString(3));
                        schedule.put("sch_type", cursor.getString(4));
                        schedule.put("sch_detail", cursor.getString(5));
                        schedule.put("sch_total", cursor.getString(6));
                        schedule.put("sch_itemCount", cursor.getString(7));
                        schedule.put("sch_shipping", cursor.getString(8));

                        userList.add(schedule);
                    } while (cursor.moveToNext());
                }
            }

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }
}
