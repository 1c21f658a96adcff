/*
 * Keeps the local copy of cart items in the QuantityUpdateModel table and derives cart figures
 * from it. Rows are upserted from a response list, then patched in place: quantity by sku or by
 * item_id, item_id by sku, and the two stock fields by sku. The money total is computed by reading
 * every row in Java, while counts come either from the list size or from a COUNT query. Update and
 * delete errors are printed, not thrown, so callers cannot tell a failed write from a write that
 * matched no row.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.util.Log;

import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class QuantityUpdateService {

    private DatabaseManager databaseManager = new DatabaseManager();
    private DatabaseHelper databaseHelper;
    private Dao<QuantityUpdateModel, Integer> quantityUpdateModelIntegerDao;

    public QuantityUpdateService(Context ctx) {
        databaseHelper = databaseManager.getHelper(ctx);
        quantityUpdateModelIntegerDao = databaseHelper.getQuantityUpdateDao();
    }

    /*insert AddTocartResponce*/
    public void insertAddtoCartResponse(List<QuantityUpdateModel> modelList) {
        try {
            for (QuantityUpdateModel updateModel : modelList) {
                // createOrUpdate keys on the model id. The first failing row stops the loop, and
                // the rows after it are not written.
                quantityUpdateModelIntegerDao.createOrUpdate(updateModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*update the qty item */
    public void updatecartItemQty(double mtotalQty, String sku) {
        UpdateBuilder<QuantityUpdateModel, Integer> updateBuilder = quantityUpdateModelIntegerDao.updateBuilder();
        try {
            // Sets quantity on every row with this sku. If several rows share the sku, all get the
            // same value; if none match, nothing changes.
            updateBuilder.updateColumnValue("quantity", mtotalQty);
            updateBuilder.where().eq("sku", sku);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /*update the qty by id */
    public void updatecartItemQtyById(double mtotalQty, int itemid) {
        UpdateBuilder<QuantityUpdateModel, Integer> updateBuilder = quantityUpdateModelIntegerDao.updateBuilder();
        try {
            updateBuilder.updateColumnValue("quantity", mtotalQty);
            // Matches on item_id instead of sku, for rows that already carry an item id.
            updateBuilder.where().eq("item_id", itemid);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /* update the cart items in local db */
    public void updatecartItemsId(int itemId, String sku) {
        UpdateBuilder<QuantityUpdateModel, Integer> updateBuilder = quantityUpdateModelIntegerDao.updateBuilder();
        try {
            // Copies the given item_id onto every row with this sku, which lets
            // updatecartItemQtyById and deleteRecordbyItemid find those rows afterwards.
            updateBuilder.updateColumnValue("item_id", itemId);
            updateBuilder.where().eq("sku", sku);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /* update the custom stock and custom quantity , in local db */
    public void updateStock(int stock, int customqty, String sku) {
        UpdateBuilder<QuantityUpdateModel, Integer> updateBuilder = quantityUpdateModelIntegerDao.updateBuilder();
        try {
            updateBuilder.updateColumnValue("customStock", stock);
            // Both columns are set in one UPDATE statement, so this call never leaves a row with
            // the new stock and the old custom quantity.
            updateBuilder.updateColumnValue("customQty", customqty);
            updateBuilder.where().eq("sku", sku);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*get data from AddtoCartResponse by single sku*/
    public List<QuantityUpdateModel> retrieveBySKU(Context context, String sku) throws SQLException {
        List<QuantityUpdateModel> updateModelList = new ArrayList<>();
        updateModelList = quantityUpdateModelIntegerDao.queryBuilder().where().eq("sku", sku).query();
        // Returns null when the sku has no rows.
        if (updateModelList.size() > 0)
            return updateModelList;
        else
            return null;
    }

    /*get data from AddtoCartResponse full data*/
    public List<QuantityUpdateModel> retrieveData() throws SQLException {
        List<QuantityUpdateModel> updateModelList = new ArrayList<>();
        // Unlike retrieveBySKU, an empty table gives an empty list, never null; the loop below
        // only logs each sku.
        updateModelList = quantityUpdateModelIntegerDao.queryBuilder().query();
        if (updateModelList.size() > 0) {
            for (int i = 0; i < updateModelList.size(); i++) {
                Log.e("sku ", updateModelList.get(i).getSku() + "  value");
            }
        }
        return updateModelList;
    }

    /*get the total of cart */
    public double getCartTotals() throws SQLException {
        double total = 0;
        List<QuantityUpdateModel> AddtoCartResponseList = new ArrayList<>();
        AddtoCartResponseList = quantityUpdateModelIntegerDao.queryBuilder().query();
        if (AddtoCartResponseList.size() > 0) {

            for (int i = 0; i < AddtoCartResponseList.size(); i++) {
                // Worked example: rows (quantity 2, price "10.5") and (quantity 1, price "") give
                // 2 × 10.5 + 1 × 0 = 21.0.
                double qtyNo = AddtoCartResponseList.get(i).getQuantity();
                double price = 0;
                // A null or empty price counts as 0. Any other text that is not a number makes
                // parseDouble throw NumberFormatException out of this method.
                if (AddtoCartResponseList.get(i).getPrice() != null) {
                    if (!AddtoCartResponseList.get(i).getPrice().equals("")) {
                        price = Double.parseDouble(AddtoCartResponseList.get(i).getPrice());
                    }
                }
                total = total + (qtyNo * price);
            }
        }

        return total;
    }


    public int retrieveQty() throws SQLException {
        List<QuantityUpdateModel> updateModelList = new ArrayList<>();
        updateModelList = quantityUpdateModelIntegerDao.queryBuilder().query();
        // Returns the number of cart rows, not the sum of their quantities; an empty table gives
        // 0.
        if (updateModelList.size() > 0)
            return updateModelList.size();
        else
            return 0;
    }

    /*delete single cart item from local db */
    public void deleteRecordbyItemid(int itemid) {
        try {
            DeleteBuilder<QuantityUpdateModel, Integer> deleteBuilder = quantityUpdateModelIntegerDao.deleteBuilder();
            // Deletes every row with this item_id, and does nothing if none match.
            deleteBuilder.where().eq("item_id", itemid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* delete all cart items from cart item table */
    public void deleteAllRecords() {
        try {
            quantityUpdateModelIntegerDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*find the total count of items in cart */
    public long totalCartCount() {
        long count = 0;
        try {
            // countOf runs a COUNT over the whole table. On an SQL error the method returns 0, the
            // same value as an empty cart.
            count = quantityUpdateModelIntegerDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

}
