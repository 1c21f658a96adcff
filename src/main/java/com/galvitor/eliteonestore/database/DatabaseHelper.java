/*
 * Owns the app's SQLite file through OrmLite: onCreate builds one table per model class, and
 * onUpgrade drops all of them and calls onCreate again, so any version change discards stored
 * rows. Services get typed DAOs from getters that cache them lazily, each filling its field on
 * first use and returning the same instance afterwards. Alongside the DAOs, isItemExists runs a
 * raw count(*) query on its own SQLiteDatabase handle, kept in a field and reused across calls.
 * doesDatabaseExist only checks whether a database file is on disk.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.model.Currency;
import com.galvitor.eliteonestore.model.Language;
import com.galvitor.eliteonestore.model.MultipleLanguageResult;
import com.galvitor.eliteonestore.model.MultipleLanguageValue;
import com.galvitor.eliteonestore.model.RecentSearchModel;
import com.galvitor.eliteonestore.model.StoreConfig.ExtenstionAttributesStoreConfig;
import com.galvitor.eliteonestore.model.StoreConfig.StoreConfigModel;
import com.galvitor.eliteonestore.model.WishListModel;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ConfigurableProductOption;
import com.galvitor.eliteonestore.model.productModel.CustomProductDetails;
import com.galvitor.eliteonestore.model.productModel.MediaGalleryEntry;
import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.productModel.ProductsLinks;
import com.galvitor.eliteonestore.model.productModel.ProductslistMain;
import com.galvitor.eliteonestore.model.productModel.Value;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name under the app's database directory; pass it to doesDatabaseExist to test whether
     * the file has been created yet.
     */
    public static final String DATABASE_NAME = "ElitemCommerce.db";
    /**
     * Raising this value makes the framework call onUpgrade on the next open, which drops every
     * table listed there and recreates it empty, so rows of every model class are lost.
     */
    public static final int DATABASE_VERSION = 18;
    /**
     * Raw handle used only by isItemExists; opened lazily there and never closed in this class, so
     * later calls reuse it while it stays open.
     */
    private SQLiteDatabase db;

    /**
     * Each DAO field starts null and is set by its getter on the first successful getDao call; if
     * creation throws, the field stays null, the getter returns null and the next call tries
     * again.
     */
    private Dao<Language, Integer> mLanguageDao = null;
    private Dao<StoreConfigModel, Integer> mStoreConfig = null;
    private Dao<ExtenstionAttributesStoreConfig, Integer> mStoreExtension = null;
    private Dao<Currency, Integer> mCurrencyDao = null;
    private Dao<MultipleLanguageResult, Integer> mTranslationResultDao = null;
    private Dao<MultipleLanguageValue, Integer> mTranslationValueDao = null;
    private Dao<ProductslistMain, Integer> mProductlistDao = null;
    private Dao<ProductsDetail, Integer> mProductdetailDao = null;
    private Dao<RecentSearchModel, Integer> mRecentSearchModelDao = null;
    private Dao<CartImageModel, Integer> mCartImageDao = null;
    private Dao<QuantityUpdateModel, Integer> quantityUpdateModelIntegerDao = null;
    private Dao<AttributeValue, Integer> mAttributeDao = null;
    private Dao<Option, Integer> mOptionDao = null;
    private Dao<Value, Integer> mValueDao = null;
    private Dao<AttributeSelectedValues, Integer> mAttributeSelectedValuesDao = null;
    private Dao<ConfigurableProductOption, Integer> mConfigurableProductOptionsDao = null;
    private Dao<ProductsLinks, Integer> mProductsLinksDao = null;
    private Dao<MediaGalleryEntry, Integer> mMediaGalleryEntryDao = null;
    private Dao<CustomProductDetails, Integer> mCustomProductDetailsDao = null;
    private Dao<WishListModel, Integer> mWishListDao = null;


    public DatabaseHelper(Context context) {
        // The null argument selects the default cursor factory; the name and version decide
        // whether onCreate or onUpgrade runs when the database is first opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file is new. Tables are created one at a time in this order, so if
     * one createTable call throws, the classes after it are not reached. An android SQLException
     * is logged and rethrown as RuntimeException; a java.sql.SQLException, the type TableUtils
     * declares, is only printed and the method returns normally.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {

            TableUtils.createTable(connectionSource, Language.class);
            TableUtils.createTable(connectionSource, Currency.class);
            TableUtils.createTable(connectionSource, MultipleLanguageResult.class);
            TableUtils.createTable(connectionSource, MultipleLanguageValue.class);
            TableUtils.createTable(connectionSource, ProductslistMain.class);
            TableUtils.createTable(connectionSource, ProductsDetail.class);
            TableUtils.createTable(connectionSource, RecentSearchModel.class);
            TableUtils.createTable(connectionSource, CartImageModel.class);
            TableUtils.createTable(connectionSource, QuantityUpdateModel.class);
            TableUtils.createTable(connectionSource, AttributeValue.class);
            TableUtils.createTable(connectionSource, Option.class);
            TableUtils.createTable(connectionSource, Value.class);
            TableUtils.createTable(connectionSource, AttributeSelectedValues.class);
            TableUtils.createTable(connectionSource, ConfigurableProductOption.class);
            TableUtils.createTable(connectionSource, ProductsLinks.class);
            TableUtils.createTable(connectionSource, MediaGalleryEntry.class);
            TableUtils.createTable(connectionSource, CustomProductDetails.class);
            TableUtils.createTable(connectionSource, StoreConfigModel.class);
            TableUtils.createTable(connectionSource, ExtenstionAttributesStoreConfig.class);
            // WishListModel is last here and in onUpgrade; a new model class needs a createTable
            // line here, a dropTable line in onUpgrade, and a version bump before existing
            // installs get the table.
            TableUtils.createTable(connectionSource, WishListModel.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            // Only printed, so the helper keeps opening and the classes after the failing one have
            // no table.
            e.printStackTrace();
        }
    }


    /**
     * Ignores oldVersion and newVersion: every upgrade, from any earlier version, drops all model
     * tables and rebuilds them through onCreate, so no rows are migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {

            // The true argument tells TableUtils to ignore errors, so a table missing from the old
            // schema does not stop the drop sequence.
            TableUtils.dropTable(connectionSource, Language.class, true);
            TableUtils.dropTable(connectionSource, Currency.class, true);
            TableUtils.dropTable(connectionSource, MultipleLanguageResult.class, true);
            TableUtils.dropTable(connectionSource, MultipleLanguageValue.class, true);
            TableUtils.dropTable(connectionSource, ProductslistMain.class, true);
            TableUtils.dropTable(connectionSource, ProductsDetail.class, true);
            TableUtils.dropTable(connectionSource, RecentSearchModel.class, true);
            TableUtils.dropTable(connectionSource, CartImageModel.class, true);
            TableUtils.dropTable(connectionSource, QuantityUpdateModel.class, true);
            TableUtils.dropTable(connectionSource, AttributeValue.class, true);
            TableUtils.dropTable(connectionSource, Option.class, true);
            TableUtils.dropTable(connectionSource, Value.class, true);
            TableUtils.dropTable(connectionSource, AttributeSelectedValues.class, true);
            TableUtils.dropTable(connectionSource, ConfigurableProductOption.class, true);
            TableUtils.dropTable(connectionSource, ProductsLinks.class, true);
            TableUtils.dropTable(connectionSource, MediaGalleryEntry.class, true);
            TableUtils.dropTable(connectionSource, CustomProductDetails.class, true);
            TableUtils.dropTable(connectionSource, StoreConfigModel.class, true);
            TableUtils.dropTable(connectionSource, ExtenstionAttributesStoreConfig.class, true);
            TableUtils.dropTable(connectionSource, WishListModel.class, true);


            // Recreates the same set of tables from the current model definitions. Exceptions from
            // onCreate do not reach the catches below: java.sql ones are printed inside it, and
            // android ones come back wrapped in a RuntimeException that these catches do not
            // match.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only that the file exists under the context's database path, not that any table is
     * present; an exception from the lookup is swallowed and reported as false.
     */
    public boolean doesDatabaseExist(Context context, String dbName) {
        try {
            File dbFile = context.getDatabasePath(dbName);
            return dbFile.exists();
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true when at least one row matches all given column=value pairs (joined with AND),
     * or when the table has any row at all if colName is null or empty. The handle is (re)opened
     * when dbopen is true or no open handle exists, and is left open because it is shared with
     * the OrmLite DAOs. Every failure is swallowed and reported as false.
     */
    public boolean isItemExists(String TableName, boolean dbopen, String[] colName, String[] searchItem) {
        String selectString = "";
        String[] selectionArgs = null;
        boolean isItemExists = false;
        try {
            if (dbopen || db == null || db.isOpen() == false) {
                if (db == null || db.isOpen() == false) {
                    db = this.getReadableDatabase();
                }

                if (db.isReadOnly() == false) {
                    db = this.getReadableDatabase();
                }
            }

            // Values are bound as arguments; quoted literals supplied by callers are unwrapped first
            if (colName != null && colName.length != 0) {
                // Column names and the table name go into the SQL text as given; only the values
                // are bound. Example: colName {sku, store_id} with searchItem {'A1', 3} builds
                // select count(*) from T where sku=? and store_id=? with args {A1, 3}. searchItem
                // needs at least as many entries as colName, otherwise the index error is caught
                // and the result is false.
                selectString = "select count(*) from " + TableName + " where ";
                selectionArgs = new String[colName.length];
                for (int i = 0, icount = colName.length; i < icount; i++) {
                    if (i == 0) {
                        selectString += colName[i] + "=?";
                    } else {
                        selectString += " and " + colName[i] + "=?";
                    }
                    selectionArgs[i] = literalValue(searchItem[i]);
                }
            } else {
                selectString = "SELECT count(*) FROM '" + TableName + "'";
            }

            // selectionArgs is null on the no-filter branch, which matches the query text there
            // having no placeholders.
            Cursor cursor = db.rawQuery(selectString, selectionArgs);
            if (cursor != null) {

                // count(*) yields exactly one row, so after moveToFirst column 0 holds the number
                // of matching rows; any non-zero count means true.
                cursor.moveToFirst();
                int i = cursor.getInt(0);
                if (i != 0)
                    isItemExists = true;
            }
            cursor.close();

        } catch (Exception e) {
        } finally {
            // The handle is shared with the OrmLite connection source and is closed with the helper.
        }
        return isItemExists;

    }

    /**
     * Strips one pair of surrounding single quotes and turns doubled quotes inside into single
     * ones, undoing SQL literal quoting so the value can be bound. Example: 'O''Neil' becomes
     * O'Neil; a lone quote (length 1), null, or an unquoted value such as 42 comes back unchanged.
     */
    private static String literalValue(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            return value.substring(1, value.length() - 1).replace("''", "'");
        }
        return value;
    }

    /**
     * Used by LanguageService. Here and in every getter below, a failed getDao is only printed, so
     * callers must be ready for a null result.
     */
    public Dao<Language, Integer> getLanguageDao() {
        if (null == mLanguageDao) {
            try {
                mLanguageDao = getDao(Language.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mLanguageDao;
    }


    public Dao<StoreConfigModel, Integer> getStoreConfigDao() {
        if (null == mStoreConfig) {
            try {
                mStoreConfig = getDao(StoreConfigModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mStoreConfig;
    }


    public Dao<ExtenstionAttributesStoreConfig, Integer> getStoreExtensionDao() {
        if (null == mStoreExtension) {
            try {
                mStoreExtension = getDao(ExtenstionAttributesStoreConfig.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mStoreExtension;
    }


    public Dao<CartImageModel, Integer> getCartImageDao() {
        if (null == mCartImageDao) {
            try {
                mCartImageDao = getDao(CartImageModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mCartImageDao;
    }


    public Dao<QuantityUpdateModel, Integer> getQuantityUpdateDao() {
        if (null == quantityUpdateModelIntegerDao) {
            try {
                quantityUpdateModelIntegerDao = getDao(QuantityUpdateModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return quantityUpdateModelIntegerDao;
    }


    public Dao<Currency, Integer> getCurrencyDao() {
        if (null == mCurrencyDao) {
            try {
                mCurrencyDao = getDao(Currency.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mCurrencyDao;
    }

    /**
     * Used by MultipleLanguageService together with getTranslationValueDao, whose rows are the
     * ones looked up by code and key.
     */
    public Dao<MultipleLanguageResult, Integer> getTranslationResultDao() {
        if (null == mTranslationResultDao) {
            try {
                mTranslationResultDao = getDao(MultipleLanguageResult.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mTranslationResultDao;
    }

    public Dao<MultipleLanguageValue, Integer> getTranslationValueDao() {
        if (null == mTranslationValueDao) {
            try {
                mTranslationValueDao = getDao(MultipleLanguageValue.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mTranslationValueDao;
    }


    public Dao<ProductslistMain, Integer> getProductlistDao() {
        if (null == mProductlistDao) {
            try {
                mProductlistDao = getDao(ProductslistMain.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mProductlistDao;
    }


    public Dao<ProductsDetail, Integer> getProductdetailDao() {
        if (null == mProductdetailDao) {
            try {
                mProductdetailDao = getDao(ProductsDetail.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mProductdetailDao;
    }

    public Dao<ConfigurableProductOption, Integer> getConfigurableProductOptionDao() {
        if (null == mConfigurableProductOptionsDao) {
            try {
                mConfigurableProductOptionsDao = getDao(ConfigurableProductOption.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mConfigurableProductOptionsDao;
    }

    public Dao<RecentSearchModel, Integer> getmRecentSearchModelDao() {
        if (null == mRecentSearchModelDao) {
            try {
                mRecentSearchModelDao = getDao(RecentSearchModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mRecentSearchModelDao;
    }

    public Dao<AttributeValue, Integer> getmAttributeDao() {
        if (null == mAttributeDao) {
            try {
                mAttributeDao = getDao(AttributeValue.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mAttributeDao;
    }

    /**
     * OptionService uses this with getmValueDao to attach values to options by label and product
     * id.
     */
    public Dao<Option, Integer> getmOptionModelDao() {
        if (null == mOptionDao) {
            try {
                mOptionDao = getDao(Option.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mOptionDao;
    }


    public Dao<Value, Integer> getmValueDao() {
        if (null == mValueDao) {
            try {
                mValueDao = getDao(Value.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mValueDao;
    }


    public Dao<AttributeSelectedValues, Integer> getmAttributeSelectedValuesDao() {
        if (null == mAttributeSelectedValuesDao) {
            try {
                mAttributeSelectedValuesDao = getDao(AttributeSelectedValues.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mAttributeSelectedValuesDao;
    }


    public Dao<ProductsLinks, Integer> getmProductsLinksDao() {
        if (null == mProductsLinksDao) {
            try {
                mProductsLinksDao = getDao(ProductsLinks.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mProductsLinksDao;
    }

    /**
     * Used by MediaGalleryEntryService, whose delete filters on the productId column.
     */
    public Dao<MediaGalleryEntry, Integer> getmMediaGalleryEntryDao() {
        if (null == mMediaGalleryEntryDao) {
            try {
                mMediaGalleryEntryDao = getDao(MediaGalleryEntry.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mMediaGalleryEntryDao;
    }


    public Dao<CustomProductDetails, Integer> getmCustomProductDetailsDao() {
        if (null == mCustomProductDetailsDao) {
            try {
                mCustomProductDetailsDao = getDao(CustomProductDetails.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mCustomProductDetailsDao;
    }


    public Dao<WishListModel, Integer> getmWishListDao() {
        if (null == mWishListDao) {
            try {
                mWishListDao = getDao(WishListModel.class);

            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mWishListDao;
    }


}
