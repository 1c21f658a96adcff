/*
 * Shows a row of product tiles whose price, image and add-to-cart controls are bound from a list
 * of ProductsDetail items, and keeps each tile's cart quantity in step with a local quantity
 * table. On binding, the local record for the product's SKU picks the control to show: the add
 * button, or the plus/minus stepper with its count. Add and plus clicks go through
 * addTocartMethod, and minus clicks go through removeCartMethod or deleteCartMethod. Each
 * request's callback rewrites the local record on a 200 response, rebinds every tile and asks for
 * the cart total. Other responses and request failures end in cartFailure.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.DatabaseUtil;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for product tiles that also acts as the cart client for them. Its three VolleyCallback
 * fields update the local quantity table after the server replies.
 */
public class BestSellerProductsListAdapter extends RecyclerView.Adapter<BestSellerProductsListAdapter.BestSellerViewHolder> {
    private Context mContext;
    private List<ProductsDetail> mItems;
    private CartImageService cartImageService;
    /**
     * Same object as mContext, cast once in the constructor. The adapter therefore needs a
     * MainActivity context, or construction throws ClassCastException.
     */
    private MainActivity mMainActivity;
    /**
     * Item id of the last remove or quantity-update request. cartRemoveResponse reads it rather
     * than taking the id from the reply.
     */
    private int mProductItemId;
    /**
     * Read once at construction, so a currency change in preferences shows only in a new adapter.
     */
    private String currencySymbol;
    /**
     * Single-element holder for the quantity currently being worked on. It is shared by all rows
     * and replaced on every bind by quantityIdentifier.
     */
    private int[] mCount = new int[]{1};
    /**
     * Assigned the same array as mCount, so writing finalMCount[0] also changes mCount[0] until
     * mCount is given a new array.
     */
    private int[] finalMCount = mCount;
    private QuantityUpdateService quantityUpdateService;
    /**
     * Last rows read from the quantity table for a SKU. Several methods overwrite it, so its
     * contents belong to whichever SKU was looked up most recently.
     */
    private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<>();
    private MyCartController myCartController;

    public BestSellerProductsListAdapter(Context context, List<ProductsDetail> mItems) {
        this.mMainActivity = ((MainActivity) context);
        this.mContext = context;
        this.mItems = mItems;
        this.quantityUpdateService = new QuantityUpdateService(context);
        this.cartImageService = new CartImageService(context);
        this.myCartController = new MyCartController(context);
        this.currencySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
    }

    public class BestSellerViewHolder extends RecyclerViewHolders {
        public ImageView mHomeProductImage;
        public PlaceholderTextView mHomeCategoryName;
        public PlaceholderTextView mHomeProductName, mHomeProductAddToCart;
        public PlaceholderTextView mHomeProductPrice;
        public PlaceholderTextView mHomeSpecialPrice;
        public PlaceholderTextView mHomeProductDescription;
        public PlaceholderTextView mQuantityText, mQuantityPlusText, mQuantityMinusText;
        public LinearLayout mAddCartLayout, mQuantityLayout, mRootLay;

        public BestSellerViewHolder(View mItemView) {
            super(mItemView);
            this.mHomeProductImage = mItemView.findViewById(R.id.product_image);
            this.mHomeProductName = mItemView.findViewById(R.id.product_name);
            this.mHomeProductAddToCart = mItemView.findViewById(R.id.product_addToCart);
            this.mHomeProductPrice = mItemView.findViewById(R.id.product_price);
            this.mHomeSpecialPrice = mItemView.findViewById(R.id.special_price);
            this.mHomeProductDescription = mItemView.findViewById(R.id.product_description);
            this.mAddCartLayout = mItemView.findViewById(R.id.addcartlay);
            this.mQuantityPlusText = mItemView.findViewById(R.id.quantity_plus_text);
            this.mQuantityMinusText = mItemView.findViewById(R.id.quantity_minus_text);
            this.mQuantityText = mItemView.findViewById(R.id.quantity_text);
            this.mQuantityLayout = mItemView.findViewById(R.id.quantity_layout);
            this.mRootLay = mItemView.findViewById(R.id.root_lay);
        }
    }

    @Override
    public BestSellerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view to the parent
        // itself.
        View layoutView = LayoutInflater.from(this.mContext).inflate(R.layout.home_products_two_tiles, parent, false);
        BestSellerViewHolder mViewHolder = new BestSellerViewHolder(layoutView);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(BestSellerViewHolder holder, final int position) {

        //Todo: When not in grid mode, tile width is the screen width divided by 2.5
        if(!SharedPreference.getInstance().getBoolean(mContext,"is_best_sellers_grid")) {
            // Tile width is taken from the display, not the parent. For a 1080 px wide screen,
            // 1080 / 2.5 = 432.0, so each tile is 432 px wide and about two and a half tiles show
            // at once.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            double productWidth = width/2.5;
            // Height matches the parent row. In grid mode this step is skipped and the inflated
            // layout's own size is used.
            holder.mRootLay.setLayoutParams(new RecyclerView.LayoutParams((int) productWidth,RecyclerView.LayoutParams.MATCH_PARENT));
        }
        // The typeface comes from the hosting MainActivity's fields, which is one more reason the
        // context must be a MainActivity.
        CustomBackground.setTextPropertyWithColor(holder.mHomeProductName, mItems.get(position).getName(), mMainActivity.robotoRegular, CustomBackground.mDKGrayColor);

        //Todo: Check Final Price is Lower Than Price
        double mFinalPrice = mItems.get(position).getFinalPrice() != null && !mItems.get(position).getFinalPrice().equals("") ? Double.parseDouble(mItems.get(position).getFinalPrice()) : 0.0;
        // A null or empty final price becomes 0.0, which falls to the else branch. For example,
        // price 50 and final price "40" give 40 > 0 and 40 < 50. The special-price view then shows
        // 50 struck through in gray, and the main price shows 40 in red.
        if (mFinalPrice > 0 && mFinalPrice < mItems.get(position).getPrice()) {
            // The flag is ORed onto the existing paint flags so other flags stay set.
            holder.mHomeSpecialPrice.setPaintFlags(holder.mHomeSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            CustomBackground.setTextPropertyWithColor(holder.mHomeSpecialPrice, currencySymbol + " "
                    + AppConstants.convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat +"f",mItems.get(position).getPrice())),
                    mMainActivity.robotoRegular, CustomBackground.mNormalGray);
            holder.mHomeSpecialPrice.setVisibility(View.VISIBLE);

            // The format string is built from mPriceFormat. If that is 2, 40.0 prints as "40.00",
            // and convertNumberArabicToEnglish is then applied to the formatted text.
            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice, currencySymbol + " "
                    + AppConstants.convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat +"f",mFinalPrice)),
                    mMainActivity.robotoRegular, CustomBackground.mRedColor);

        } else {
            // Hidden rather than only emptied, so a recycled view that showed a discount for
            // another product does not keep showing the struck-through price.
            holder.mHomeSpecialPrice.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice, currencySymbol + " "
                    + AppConstants.convertNumberArabicToEnglish(String.format("%."+ CustomBackground.mPriceFormat +"f",mItems.get(position).getPrice())),
                    mMainActivity.robotoRegular, CustomBackground.mBlackColor);
        }

        // Todo : Set Add Cart Button Background
        CustomBackground.setCartTileButtonBackground(holder.mAddCartLayout);

        // The image path is relative and gets the media base URL prefixed. The same full URL is
        // stored for the cart image in addTocartMethod.
        String mImagePath = AppConstants.mMediaUrl + mItems.get(position).getImageUrl();
        // fit() scales the image to the view's measured size. The placeholder shows until loading
        // finishes.
        Picasso.with(mContext).load(mImagePath).placeholder(R.drawable.place_holder).fit().into(holder.mHomeProductImage);

        //Todo : Show Quantity Number Based On SKU
        quantityIdentifier(holder.mAddCartLayout, holder.mQuantityLayout, holder.mQuantityText, mItems.get(position).getSku());
        // quantityIdentifier has just chosen between the add button and the stepper for this SKU.
        // It has also reset the shared mCount to this row's stored quantity.
        holder.mQuantityText.setTypeface(mMainActivity.opensansRegular);
        CustomBackground.setRoundButtonBackground(holder.mQuantityText);
        CustomBackground.setRoundButtonBackground1(holder.mQuantityMinusText);
        CustomBackground.setRoundButtonBackground1(holder.mQuantityPlusText);

        //Todo : Check IF Configurable Product Then Go To Product Details If Simple Product Add To Cart
        holder.mAddCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Configurable products, or products whose check option is "1", open a detail
                // screen instead of being added directly. All other products are added with one
                // request.
                if (mItems.get(position).getTypeId().equals("configurable")||mItems.get(position).getcheckoption().equals("1")) {
                    Intent mIntent = null;
                    // Which detail screen opens depends on the stored "product_detail_layout"
                    // value, "1" to "5".
                    if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                        mIntent = new Intent(mContext, ProductdetailActivity.class);
                    } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                        mIntent = new Intent(mContext, ProductsDetailsSecond.class);
                    } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                        mIntent = new Intent(mContext, ProductsDetailsThird.class);
                    } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                        mIntent = new Intent(mContext, ProductsDetailsFourth.class);
                    } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                        mIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                    }

                    // The detail screen receives the product through the "sku" and "name" extras.
                    mIntent.putExtra("sku", mItems.get(position).getSku());
                    mIntent.putExtra("name", mItems.get(position).getName());
                    mContext.startActivity(mIntent);
                } else {
                    // A direct add sends the row's SKU and also passes the whole item, whose name
                    // and image URL are used for the local cart image record.
                    addTocartMethod(mItems.get(position).getSku(), mItems.get(position));
                }
            }
        });

        // Every bind re-points finalMCount at the current mCount array, which quantityIdentifier
        // has just replaced for this row.
        finalMCount = mCount;
        holder.mQuantityPlusText.setTag(position);
        holder.mQuantityPlusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItems.get(position).getSku().equals(mItems.get(position).getSku())) {
                    // mCount may hold another row's count by now, because each bind overwrites it.
                    // This call reloads it for this SKU before it is incremented.
                    getQtyValue(mItems.get(position).getSku());
                    finalMCount = mCount;
                    // The count is raised by one in the shared array. For example, 2 becomes 3.
                    // The add request below still passes a fixed 1, and the stored quantity is
                    // taken from the server reply in cartResponse.
                    finalMCount[0] += 1;
                    /*Update 'quantity' value in cart on server side*/
                    addTocartMethod(mItems.get(position).getSku(), mItems.get(position));
                }
            }
        });

        holder.mQuantityMinusText.setTag(position);
        holder.mQuantityMinusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the shared count for this SKU, as the plus handler does. The item id is
                // then read from the first row of that SKU's local records.
                getQtyValue(mItems.get(position).getSku());
                finalMCount = mCount;
                try {
                    // The progress indicator is shown before the requests. It is hidden in
                    // cartFailure.
                    mMainActivity.iOSProgressShow();
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext,
                            mItems.get(position).getSku());
                    // The item id is read from the local record. If there is no record for this
                    // SKU, get(0) throws, and only SQLException is caught here.
                    int mItemId[] = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};

                    /*If the count is 1 and user again hit the decrement then remove the item from the cart*/
                    if (finalMCount[0] != 0) {
                        // A stored count of 0 skips both requests. Otherwise the count goes down
                        // by one. For example, 3 becomes 2 and the quantity update is sent with 2.
                        finalMCount[0] -= 1;
                        if (finalMCount[0] == 0) {
                            // A count of 1 would reach 0, so it is set back to 1 in memory and the
                            // whole cart item is removed instead of being updated to 0.
                            finalMCount[0] += 1;

                            // The remove request takes the item id straight from the local record.
                            // mItemId[0] holds the same value.
                            removeCartMethod(quantityUpdateModels.get(0).getItem_id());
                        } else {
                            /*Update the reduced quantity*/
                            deleteCartMethod(mItemId[0], finalMCount[0]);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per product, so an empty list shows no tiles.
        return this.mItems.size();
    }

    /*To retrieve Product data from database*/
    public void getQtyValue(String SKU) {
        // The same SKU is queried up to four times here. Any exception, including a failed query,
        // leaves mCount as it was.
        try {
            if ((quantityUpdateService.retrieveBySKU(mContext, SKU) != null) && (!quantityUpdateService.retrieveBySKU(mContext, SKU).isEmpty()) &&
                    (!quantityUpdateService.retrieveBySKU(mContext, SKU).equals("0"))) {
                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, SKU);
                // The stored quantity is first cast to int, truncating any fraction.
                // changeQtyType's result replaces it only when that result is -1 or more, so a
                // negative result keeps the cast value.
                int height = (int) quantityUpdateModels.get(0).getQuantity();
                if (AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1) {
                    height = AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity());
                }

                // Installs a new array rather than writing into the old one, so finalMCount keeps
                // pointing at the previous array until a handler re-assigns it.
                mCount = new int[]{height};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks which cart control a tile shows from the local quantity record for the product SKU. As
     * a side effect, it sets the shared count to that quantity.
     */
    private void quantityIdentifier(LinearLayout addLayout, View quantitySelectionLayout, PlaceholderTextView mQuantityText,
                                    String mProductSku) {
        try {
            if ((quantityUpdateService.retrieveBySKU(mContext, mProductSku) != null)
                    && (!quantityUpdateService.retrieveBySKU(mContext, mProductSku).isEmpty())
                    && (!quantityUpdateService.retrieveBySKU(mContext, mProductSku).equals("0"))) {
                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, mProductSku);
                // The quantity is cast to int here without the changeQtyType step that getQtyValue
                // applies.
                mCount = new int[]{(int) quantityUpdateModels.get(0).getQuantity()};

                // A stored record means the product is already in the cart, so the stepper
                // replaces the add button. The count text shows the stored quantity, truncated to
                // int.
                addLayout.setVisibility(View.GONE);
                quantitySelectionLayout.setVisibility(View.VISIBLE);
                mQuantityText.setText("" + (int) quantityUpdateModels.get(0).getQuantity());
            } else {
                // With no record, the add button shows. If the query throws SQLException, neither
                // visibility is changed and the recycled view keeps its previous state.
                addLayout.setVisibility(View.VISIBLE);
                quantitySelectionLayout.setVisibility(View.GONE);
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the product's cart image locally if needed, then sends the add request. The progress
     * indicator is shown first and is hidden in cartFailure.
     */
    private void addTocartMethod(String mProductSKU, ProductsDetail mDetailModel) {
        List<CartImageModel> cartImageModels = new ArrayList<CartImageModel>();
        mMainActivity.iOSProgressShow();
        CartImageModel cartImageModel = new CartImageModel();
        // The product name passed through baseString is the key for the image record, and the same
        // key is used for the lookup below.
        cartImageModel.setProductId(AppConstants.baseString(mDetailModel.getName()));
        cartImageModel.setSku(mProductSKU);
        cartImageModel.setUrl(AppConstants.mMediaUrl + mDetailModel.getImageUrl());
        cartImageModels.add(cartImageModel);
        try {
            // The image is inserted only when no URL is stored for that key, so repeated adds of
            // one product do not create more image rows. A failure here is printed and the add
            // request still goes out.
            String mCartImageUrl = cartImageService.retrieveImageByName(AppConstants.baseString(mDetailModel.getName()));
            if (mCartImageUrl == null || mCartImageUrl.trim().length() == 0) {
                cartImageService.insertCartImages(cartImageModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         // The reply is handled by cartResponse, and the quantity argument is always 1.
         myCartController.addToCartitems(mProductSKU, 1, cartResponse);
    }

    /**
     * Handles the add-to-cart reply and makes the local quantity table match the item the server
     * returns.
     */
    VolleyCallback cartResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            // Only status 200 updates local data. Any other status is reported with the reply's
            // "message" field when the body parses as JSON.
            if (responseCode == 200) {
                try {
                    JSONObject mJsonObj = new JSONObject(result);
                    QuantityUpdateModel quantityUpdateModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<QuantityUpdateModel>();
                    quantityUpdateModel.setItem_id(mJsonObj.getInt("item_id"));
                    quantityUpdateModel.setSku(mJsonObj.getString("sku"));
                    quantityUpdateModel.setQuantity(mJsonObj.getInt("qty"));
                    quantityUpdateModel.setProduct_name(mJsonObj.getString("name"));
                    quantityUpdateModel.setPrice(mJsonObj.getString("price"));
                    quantityUpdateModel.setProduct_type(mJsonObj.getString("product_type"));
                    quantityUpdateModel.setQuote_id(mJsonObj.getInt("quote_id"));
                    quantityUpdateModels.add(quantityUpdateModel);
                    // The old row for this item id is deleted before the new one is inserted, so
                    // each cart item keeps one local row carrying the server's current quantity.
                    quantityUpdateService.deleteRecordbyItemid(mJsonObj.getInt("item_id"));
                    quantityUpdateService.insertAddtoCartResponse(quantityUpdateModels);
                    // The database is copied after every change to the local cart table.
                    DatabaseUtil.copyDatabaseToExtStg(mContext);
                    // Rebinding every tile runs quantityIdentifier again, so the added product
                    // switches from the add button to the stepper with the new count.
                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on any 200 reply, even when parsing or storing the reply failed above.
                myCartController.getCartTotal();
            } else {
                // On a non-200 status the body is expected to be JSON with a "message" field. If
                // it is not, the raw body is passed to cartFailure instead.
                JSONObject mObj;
                try {
                    mObj = new JSONObject(result);
                    String mMessage = mObj.getString("message");
                    cartFailure(mMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    cartFailure(result);
                }
            }
        }

        @Override
        public void Failure(String result) {
            cartFailure(result);
        }
    };

    /**
     * Records the item id before sending the remove request, because cartRemoveResponse deletes
     * the local row by that field rather than by anything in the reply.
     */
    private void removeCartMethod(int mItemId) {
        // A second remove or quantity update started before the reply would overwrite this id.
        mProductItemId = mItemId;
        myCartController.deleteCartItemsHome(mItemId, cartRemoveResponse);
    }

    /**
     * Handles the reply to a cart item removal. Its body is not read on success.
     */
    VolleyCallback cartRemoveResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                try {
                    // Deleting the local row makes the next bind show the add button again for
                    // that SKU.
                    quantityUpdateService.deleteRecordbyItemid(mProductItemId);
                    DatabaseUtil.copyDatabaseToExtStg(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rebinding and the cart-total request run even if the local delete failed.
                notifyDataSetChanged();
                myCartController.getCartTotal();
            } else {
                JSONObject mObj;
                try {
                    mObj = new JSONObject(result);
                    String mMessage = mObj.getString("message");
                    cartFailure(mMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    cartFailure(result);
                }
            }
        }

        @Override
        public void Failure(String result) {
            cartFailure(result);
        }
    };

    /*Update cart item quantity method*/
    private void deleteCartMethod(int mProductItemId, int mQuantity) {
        // Stored as for a removal. cartDeleteResponse itself takes the item id from the reply.
        this.mProductItemId = mProductItemId;
        myCartController.removeCartItemHome(mProductItemId, mQuantity, cartDeleteResponse);
    }

    /*Quantity update web service response*/
    VolleyCallback cartDeleteResponse = new VolleyCallback() {
        // Handles the quantity-update reply. It saves the quote id and replaces the local row for
        // the returned item.
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                JSONObject mJsonObj;
                try {
                    mJsonObj = new JSONObject(result);
                    // The quote id from the reply is saved in preferences before the other fields
                    // are read.
                    SharedPreference.getInstance().saveString(mContext, "quote_id", mJsonObj.getString("quote_id"));
                    QuantityUpdateModel quantityUpdateModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<QuantityUpdateModel>();
                    quantityUpdateModel.setItem_id(mJsonObj.getInt("item_id"));
                    quantityUpdateModel.setQuantity(mJsonObj.getInt("qty"));
                    quantityUpdateModel.setProduct_name(mJsonObj.getString("name"));
                    quantityUpdateModel.setPrice(mJsonObj.getString("price"));
                    quantityUpdateModel.setProduct_type(mJsonObj.getString("product_type"));
                    quantityUpdateModel.setQuote_id(mJsonObj.getInt("quote_id"));

                    /*Products with options get the item id appended to the sku*/
                    String mSku = mJsonObj.getString("sku");
                    if (mJsonObj.has("product_option")) {
                        mJsonObj.getJSONObject("product_option");
                        // Only the key's presence matters, after getJSONObject has checked that it
                        // is an object. For example, sku "ABC" with item_id 57 is stored as
                        // "ABC57". If product_option is not an object, the outer catch skips the
                        // local update.
                        mSku = mSku + mJsonObj.getInt("item_id");
                    }

                    quantityUpdateModel.setSku(mSku);
                    quantityUpdateModels.add(quantityUpdateModel);
                    
                    try {
                        // Delete-then-insert by item id, as in cartResponse, so the local row
                        // holds the reduced quantity.
                        quantityUpdateService.deleteRecordbyItemid(mJsonObj.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(quantityUpdateModels);
                        DatabaseUtil.copyDatabaseToExtStg(mContext);
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rebinding shows the new count in the stepper, and the cart-total request
                // follows.
                notifyDataSetChanged();
                myCartController.getCartTotal();
            } else {
                JSONObject mObj;
                try {
                    mObj = new JSONObject(result);
                    String mMessage = mObj.getString("message");
                    cartFailure(mMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    cartFailure(result);
                }
            }
        }

        @Override
        public void Failure(String result) {
            cartFailure(result);
        }
    };

    /*On failure of cart request*/
    public void cartFailure(String message) {
        // Shared end of every failed request: the progress indicator shown by the add, plus or
        // minus actions is hidden, and the message is shown in a snackbar.
        MainActivity.iOSProgressHide();
        mMainActivity.snackBar(message);
    }
}
