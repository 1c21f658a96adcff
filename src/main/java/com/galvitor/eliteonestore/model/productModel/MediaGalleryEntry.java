package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One image of a product; file is the path under the media URL. ORMLite keeps it by the server's
 * id under the product's id.
 */
@DatabaseTable(tableName = "MediaGalleryEntry")
public class MediaGalleryEntry {

    /**
     * The server image id is the primary key, so one image id keeps one row with a single
     * productId.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true)
    private int id;

    @Expose
    @SerializedName("file")
    @DatabaseField
    private String file;

    @DatabaseField(columnName = "productId")
    private Integer productId;

    public String getFile() {
        return file;
    }
}
